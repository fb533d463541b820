package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.shop.ShopServer;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public class HomeIndexTest extends AppTest {

    @Test
    public void headerGoodsPagesAndPullToRefresh() throws Exception {
        MainActivity main = startMain(null);
        View home = main.getWindow().getDecorView();
        awaitMain(() -> withText(home, "今日特价") != null);
        String[] categories = {"生鲜", "美食", "日用", "数码", "服饰"};
        // Each category's icon comes from the shop and is drawn above its name at 90×90.
        awaitMain(() -> Arrays.stream(categories).allMatch(name -> ((TextView) withText(home, name)).getCompoundDrawables()[1] != null));
        for (int i = 0; i < categories.length; i++) {
            assertEquals(new Rect(0, 0, 90, 90), ((TextView) withText(home, categories[i])).getCompoundDrawables()[1].getBounds());
            withText(home, categories[i]).performClick();
            assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=" + (i + 1),
                    shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        for (String pair : new String[]{"今日特价", "人气好店", "新品上架", "猜你喜欢"}) {
            assertNotNull(withText(home, pair));
        }
        main.findViewById(R.id.img_tuijian4_2).performClick();
        Intent recommended = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=42",
                recommended.getStringExtra("url"));

        SwipeRecyclerView grid = main.findViewById(R.id.wrapRecyclerView);
        RecyclerView.Adapter<?> goods = grid.getOriginAdapter();
        awaitMain(() -> goods.getItemCount() == 10);
        // 23 goods at 10 a page: pages 2 and 3 append.
        loadMore(grid);
        awaitMain(() -> goods.getItemCount() >= 20);
        assertEquals(20, goods.getItemCount());
        // A failed load-more ends the footer's loading, so that scrolling to the end asks again.
        ShopServer.stop();
        loadMore(grid);
        awaitMain(() -> withText(home, main.getString(com.yanzhenjie.recyclerview.x.R.string.x_recycler_load_more_message)) == null);
        ShopServer.start();
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        loadMore(grid);
        awaitMain(() -> goods.getItemCount() >= 23);
        assertEquals(23, goods.getItemCount());
        // Page 4 is empty, so the footer tells that there is no more.
        loadMore(grid);
        awaitMain(() -> withText(home, main.getString(com.yanzhenjie.recyclerview.x.R.string.x_recycler_more_not)) != null);

        // A pull ends in the layout's refresh listener, which reloads page 1 a second later.
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitMain(() -> "数据已刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, goods.getItemCount());
    }

    /** Scrolls to the end of the grid, which asks for the next page, and lets that request finish. */
    private static void loadMore(SwipeRecyclerView grid) throws InterruptedException {
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
    }
}
