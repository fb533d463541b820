/*
 * Builds the home screen: a header of four recommendation rows (each a caption and two images) and
 * five category labels, above a two-column staggered grid of goods fetched page by page over HTTP.
 * onCreateView builds the header, starts the category request and the first goods request, then
 * wires up the grid, its load-more footer and pull-to-refresh. The category JSON is parsed into
 * the static mainCategory, which fills the header and which every header click handler reads when
 * tapped. Goods pages are parsed into mainGoods and either replace the grid's items (reloadGoods)
 * or are appended to them (loadMoreGoods), with current_page shared between the two as the next
 * page to ask for. Tapping any header image or category label opens WebActivity with that entry's
 * URL.
 */
package com.zenvorio.xbb.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.adapter.GoodsRecyclerAdapter;
import com.zenvorio.xbb.component.SpacesItemDecoration;
import com.zenvorio.xbb.entity.main.category.MainCategory;
import com.zenvorio.xbb.entity.main.goods.ListG;
import com.zenvorio.xbb.entity.main.goods.MainGoods;
import com.zenvorio.xbb.utils.MyApplication;
import com.google.gson.Gson;
import com.xuexiang.xui.widget.toast.XToast;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainIndexFragment extends Fragment {

    private StaggeredGridLayoutManager layoutManager;

    View view = null;

    /**
     * Static, so one value is shared by every instance of this fragment; getHomeCategory replaces
     * it with each parsed response, and the header's click handlers look it up at tap time, so
     * they always use the latest response.
     */
    public static MainCategory mainCategory = new MainCategory();

    /**
     * Holds the most recently parsed goods page, whether it came from a reload or a load-more.
     */
    MainGoods mainGoods = new MainGoods();

    List<ListG> list = null;

    private List<ListG> mainGoodsListItems = null;

    private GoodsRecyclerAdapter goodsRecyclerAdapter;

    private SwipeRecyclerView wrapRecyclerView;

    /**
     * Next page number to request. reloadGoods resets it to 1 and each successful response adds
     * one, so after a reload that succeeds, the first load-more asks for page 2, the next for page
     * 3, and so on.
     */
    private int current_page = 1;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageView img_tuijian1_1,img_tuijian1_2,img_tuijian2_1,img_tuijian2_2,img_tuijian3_1,img_tuijian3_2,img_tuijian4_1,img_tuijian4_2;
    private TextView tv_tuijian1,tv_tuijian2,tv_tuijian3,tv_tuijian4,tv_fenlei1,tv_fenlei2,tv_fenlei3,tv_fenlei4,tv_fenlei5;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main_index2, container, false);

        list = new LinkedList<>();

        mainGoodsListItems = new LinkedList<>();

        // initHeaderView also looks up wrapRecyclerView, so it has to run before any line below
        // that uses the recycler.
        initHeaderView();
        // Both requests are asynchronous and only start here; their results arrive in callbacks
        // after the view has been returned.
        getHomeCategory();

        // The success handler of this request calls goodsRecyclerAdapter, which is assigned
        // further down in this method; true keeps the "refreshed" toast from showing on the first
        // load.
        reloadGoods(true);


        wrapRecyclerView.setHasFixedSize(true);

        // Two vertical columns whose cells keep their own heights, so goods tiles of different
        // sizes pack without gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        wrapRecyclerView.setLayoutManager(layoutManager);

        // With no item animator, refreshing or appending items takes effect straight away instead
        // of animating the changed cells.
        wrapRecyclerView.setItemAnimator(null);

// 设置分割线，RecyclerView.ItemDecoration。

        if (wrapRecyclerView.getItemDecorationCount() == 0) {

            // Spacing is added only when the recycler has no decoration yet, so the gap of 4 dp,
            // converted to pixels, is never doubled.
            wrapRecyclerView.addItemDecoration(new SpacesItemDecoration(getActivity(), MyApplication.dp2px(4)));
        }


        // The adapter keeps mainGoodsListItems, which starts empty; the grid stays blank until the
        // first goods response arrives.
        goodsRecyclerAdapter = new GoodsRecyclerAdapter(mainGoodsListItems);

        wrapRecyclerView.setAdapter(goodsRecyclerAdapter);

        wrapRecyclerView.setVerticalScrollBarEnabled(false);

        SwipeRecyclerView.LoadMoreListener loadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多监听
                loadMoreGoods();
            }
        };


        // Shows the library's standard load-more footer; the listener set on the next line fires
        // when the list is scrolled to its end.
        wrapRecyclerView.useDefaultLoadMore();
        wrapRecyclerView.setLoadMoreListener(loadMoreListener);


        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The spinner cycles through these five colors while it is shown.
        swipeRefreshLayout.setColorSchemeColors(0xFF0099CC,0xFFFF4444,0xFF669900,0xFFAA66CC,0xFFFF8800);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull shows the spinner, and loadData reloads page 1 after a short delay.
                loadData();

            }
        });

        return view;
    }

    /**
     * Inflates the header layout and keeps references to its four captions, five category labels
     * and eight images, so that updateHeaderView can fill them once the category data arrives. The
     * layout is inflated with no parent, because the header is attached by addHeaderView rather
     * than by a parent view group.
     */
    private void initHeaderView() {

        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.header_list_goods_main, null);

        tv_tuijian1 = headerView.findViewById(R.id.tv_tuijian1);
        tv_tuijian2 = headerView.findViewById(R.id.tv_tuijian2);
        tv_tuijian3 = headerView.findViewById(R.id.tv_tuijian3);
        tv_tuijian4 = headerView.findViewById(R.id.tv_tuijian4);

        tv_fenlei1 = headerView.findViewById(R.id.tv_fenlei1);
        tv_fenlei2 = headerView.findViewById(R.id.tv_fenlei2);
        tv_fenlei3 = headerView.findViewById(R.id.tv_fenlei3);
        tv_fenlei4 = headerView.findViewById(R.id.tv_fenlei4);
        tv_fenlei5 = headerView.findViewById(R.id.tv_fenlei5);

        img_tuijian1_1 = headerView.findViewById(R.id.img_tuijian1_1);
        img_tuijian1_2 = headerView.findViewById(R.id.img_tuijian1_2);
        img_tuijian2_1 = headerView.findViewById(R.id.img_tuijian2_1);
        img_tuijian2_2 = headerView.findViewById(R.id.img_tuijian2_2);
        img_tuijian3_1 = headerView.findViewById(R.id.img_tuijian3_1);
        img_tuijian3_2 = headerView.findViewById(R.id.img_tuijian3_2);
        img_tuijian4_1 = headerView.findViewById(R.id.img_tuijian4_1);
        img_tuijian4_2 = headerView.findViewById(R.id.img_tuijian4_2);

        wrapRecyclerView = view.findViewById(R.id.wrapRecyclerView);
        wrapRecyclerView.addHeaderView(headerView);

    }

    /**
     * Fills the header from mainCategory and attaches its click handlers; it runs only after a
     * successful category response. It expects the category list to hold at least five entries and
     * each of the four recommendation lists at least two, since it reads those indexes directly.
     * Labels 1 to 5 map to list indexes 0 to 4, and images n_1 and n_2 map to indexes 0 and 1 of
     * recommendation list n.
     */
    private void updateHeaderView() {

        tv_tuijian1.setText(mainCategory.getTuijianOneTxt());
        tv_tuijian2.setText(mainCategory.getTuijianTwoTxt());
        tv_tuijian3.setText(mainCategory.getTuijianThreeTxt());
        tv_tuijian4.setText(mainCategory.getTuijianFourTxt());

        tv_fenlei1.setText(mainCategory.getList().get(0).getName());
        tv_fenlei2.setText(mainCategory.getList().get(1).getName());
        tv_fenlei3.setText(mainCategory.getList().get(2).getName());
        tv_fenlei4.setText(mainCategory.getList().get(3).getName());
        tv_fenlei5.setText(mainCategory.getList().get(4).getName());

        // Each handler starts WebActivity with the entry's URL under the "url" extra, and reads
        // mainCategory when tapped rather than when it is set up.
        tv_fenlei1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getList().get(0).getUrl());
                startActivity(intent);
            }
        });
        tv_fenlei2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getList().get(1).getUrl());
                startActivity(intent);
            }
        });
        tv_fenlei3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getList().get(2).getUrl());
                startActivity(intent);
            }
        });
        tv_fenlei4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getList().get(3).getUrl());
                startActivity(intent);
            }
        });
        tv_fenlei5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getList().get(4).getUrl());
                startActivity(intent);
            }
        });

        // Starts the asynchronous icon downloads for the five category labels; the labels already
        // show their text and get their icons only when each download finishes.
        loadDrawable();

        // x.image().bind loads each image URL into its ImageView asynchronously.
        x.image().bind(img_tuijian1_1,mainCategory.getTuijianOne().get(0).getImg());
        x.image().bind(img_tuijian1_2,mainCategory.getTuijianOne().get(1).getImg());

        x.image().bind(img_tuijian2_1,mainCategory.getTuijianTwo().get(0).getImg());
        x.image().bind(img_tuijian2_2,mainCategory.getTuijianTwo().get(1).getImg());

        x.image().bind(img_tuijian3_1,mainCategory.getTuijianThree().get(0).getImg());
        x.image().bind(img_tuijian3_2,mainCategory.getTuijianThree().get(1).getImg());

        x.image().bind(img_tuijian4_1,mainCategory.getTuijianFour().get(0).getImg());
        x.image().bind(img_tuijian4_2,mainCategory.getTuijianFour().get(1).getImg());

        // Image n_1 opens the URL at index 0 of recommendation list n, and image n_2 opens the URL
        // at index 1.
        img_tuijian1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianOne().get(0).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianOne().get(1).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianTwo().get(0).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianTwo().get(1).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianThree().get(0).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianThree().get(1).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianFour().get(0).getUrl());
                startActivity(intent);
            }
        });
        img_tuijian4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", mainCategory.getTuijianFour().get(1).getUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * Downloads the icon for each of the five category labels and puts it above the label's text;
     * a failed or cancelled download leaves that label with text only.
     */
    private void loadDrawable() {

        x.image().loadDrawable(mainCategory.getList().get(0).getAdvimg(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                // setCompoundDrawables draws a drawable within its own bounds, so without this it
                // would not appear; 90 by 90 is in pixels, so its on-screen size depends on the
                // screen density.
                drawable.setBounds(0, 0, 90, 90);
                // The second argument is the top slot, which puts the icon above the text.
                tv_fenlei1.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The same steps as above, for the second category label and list index 1.
        x.image().loadDrawable(mainCategory.getList().get(1).getAdvimg(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                drawable.setBounds(0, 0, 90, 90);
                tv_fenlei2.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The same steps again, for the third label and list index 2.
        x.image().loadDrawable(mainCategory.getList().get(2).getAdvimg(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                drawable.setBounds(0, 0, 90, 90);
                tv_fenlei3.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The same steps again, for the fourth label and list index 3.
        x.image().loadDrawable(mainCategory.getList().get(3).getAdvimg(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                drawable.setBounds(0, 0, 90, 90);
                tv_fenlei4.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The same steps again, for the fifth label and list index 4.
        x.image().loadDrawable(mainCategory.getList().get(4).getAdvimg(), null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                drawable.setBounds(0, 0, 90, 90);
                tv_fenlei5.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Shows the refresh spinner from code, as a pull gesture would, then runs the same delayed
     * reload.
     */
    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * Waits 1000 ms on the calling thread's looper, then hides the spinner and reloads page 1 with
     * the toast turned on. The spinner is hidden when the request is sent, not when its response
     * arrives.
     */
    private void loadData() {
        //加载数据

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check guards the delayed runnable, which runs a second after it is
                // posted.
                if (swipeRefreshLayout !=  null) {
                    swipeRefreshLayout.setRefreshing(false);
                    reloadGoods(false);
                }

            }},1000);
    }


    /**
     * Fetches the header's category data and rebuilds the header on success; on error or
     * cancellation the header keeps whatever the layout shows, and no retry is made.
     */
    private void getHomeCategory(){
        RequestParams params = new RequestParams("https://api.mall.example/app/ewei_shopv2_api.php?i=1&r=home.index.getHomeCategory");

        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {

                Gson gson =new Gson();
                // The parsed object replaces the static field, so every instance of this fragment
                // sees it.
                mainCategory = gson.fromJson(result, MainCategory.class);


                updateHeaderView();

            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Requests the page held in current_page and appends its goods to the grid. The page number is
     * read when the request is built, and advances only in the success handler.
     */
    private void loadMoreGoods(){
        String url = "https://api.mall.example/app/ewei_shopv2_api.php?i=1&r=home.index.getGoodsList&page="+current_page;
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                mainGoods = gson.fromJson(response, MainGoods.class);

                // Later pages are appended to the items already shown, while the first page goes
                // through refresh in reloadGoods.
                goodsRecyclerAdapter.addAll(mainGoods.getList());

                // An empty page is past the last one: the footer then shows that there is no
                // more, and scrolling to the end asks for nothing further.
                wrapRecyclerView.loadMoreFinish(false, !mainGoods.getList().isEmpty());

                // Moving on only after success means a failed page is asked for again on the next
                // scroll to the end.
                current_page++;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the footer's loading, so that the next scroll to the end asks again.
                wrapRecyclerView.loadMoreFinish(false, true);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches page 1 again and replaces all items in the grid with it; it is used for the first
     * load and for pull-to-refresh. On error nothing changes, and current_page stays at 1, so the
     * next load-more requests page 1.
     */
    private void reloadGoods(boolean isFirst){

        current_page = 1;

        String url = "https://api.mall.example/app/ewei_shopv2_api.php?i=1&r=home.index.getGoodsList&page="+current_page;
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                mainGoods = gson.fromJson(response, MainGoods.class);

                // refresh replaces the adapter's items instead of appending them, so a
                // pull-to-refresh drops any pages loaded earlier.
                goodsRecyclerAdapter.refresh(mainGoods.getList());

                // This also resets the load-more footer: if page 1 is empty, the footer shows that
                // there is nothing more to load.
                wrapRecyclerView.loadMoreFinish(false, !mainGoods.getList().isEmpty());

                // The success toast shows only for a pull-to-refresh, never for the first load
                // from onCreateView.
                if (!isFirst){

                    XToast.success(MyApplication.getInstance(),"数据已刷新").show();
                }


                // After a successful reload this is 2, so the next load-more asks for the second
                // page.
                current_page++;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
