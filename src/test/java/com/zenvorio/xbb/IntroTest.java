/*
 * Checks the first-run path. A fresh MainActivity starts AppIntroActivity and finishes itself. The
 * four-page intro ends with its done label, which stores first_open as false. After that, the next
 * MainActivity stays open and builds its bottom bar.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zenvorio.xbb.activity.AppIntroActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IntroTest extends AppTest {

    @Test
    public void firstOpenShowsFourSlidesThenHomeAndIsRemembered() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intro = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The launcher is finishing right after starting the intro, so it does not stay open
        // beneath the slides.
        assertTrue(first.get().isFinishing());

        AppIntroActivity slides = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        // The pager is found as the parent of its page counter, which reads 1 / 4 on the first of
        // four pages.
        ViewPager pager = (ViewPager) withText(slides.getWindow().getDecorView(), "1 / 4").getParent();
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // On the last page (index 3) the skip label is gone and only the done label is left.
        assertNull(withText(slides.getWindow().getDecorView(), "跳过"));
        withText(slides.getWindow().getDecorView(), "完成").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so the check passes only if false was really stored, not if the key
        // is just absent.
        assertFalse(SpUtils.getBoolean(app, "first_open", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With first_open stored as false there is no redirect, so this launch is not finishing
        // and its radio group exists.
        assertFalse(again.isFinishing());
        assertNotNull(again.findViewById(R.id.radioGroup));
    }
}
