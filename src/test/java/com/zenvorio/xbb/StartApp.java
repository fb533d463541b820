package com.zenvorio.xbb;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.xbb.activity.AppIntroActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.fragment.main.MainAreaFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xutils.image.AsyncDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Stream;

/**
 * The README's start: opens the launcher as a first-time user would (intro, consent), hands the
 * location stand-in a GPS fix, waits for the shop stand-in's answers and saves the home screen as
 * target/home.png. Not part of the test run; run it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        AppIntroActivity slides = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        withText(slides.getWindow().getDecorView(), "跳过").performClick();

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(slides).getNextStartedActivity()).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        gpsFix();
        SwipeRecyclerView goods = main.findViewById(R.id.wrapRecyclerView);
        awaitMain(() -> goods.getOriginAdapter().getItemCount() > 0 && MainAreaFragment.mainMerchAdapter.getCount() > 0);
        // Then the shop's pictures: the category icons and every picture on the screen.
        View screen = main.getWindow().getDecorView();
        awaitMain(() -> Stream.of("生鲜", "美食", "日用", "数码", "服饰").allMatch(name -> withText(screen, name) != null
                && ((TextView) withText(screen, name)).getCompoundDrawables()[1] != null) && !withoutPicture(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + png.getAbsolutePath());
    }

    /** Whether a shown ImageView under root has no picture yet, or one that is still loading. */
    private static boolean withoutPicture(View root) {
        return find(root, view -> view instanceof ImageView && view.isShown() && (((ImageView) view).getDrawable() == null
                || ((ImageView) view).getDrawable() instanceof AsyncDrawable)) != null;
    }
}
