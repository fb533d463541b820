/*
 * Shows a four-page introduction built with the AppIntro library. Skip and Done take the same
 * path: they open MainActivity, store false under "first_open" through SpUtils, and then close
 * this screen.
 */
package com.zenvorio.xbb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.fragment.SlideFragment;
import com.zenvorio.xbb.utils.SpUtils;
import com.github.paolorotolo.appintro.AppIntro;

public class AppIntroActivity extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide( SlideFragment.newInstance(R.layout.intro1) );
        addSlide( SlideFragment.newInstance(R.layout.intro2) );
        addSlide( SlideFragment.newInstance(R.layout.intro3) );
        addSlide( SlideFragment.newInstance(R.layout.intro4) );

        setVibrateIntensity(30);
        // A fully transparent ARGB colour, so the separator line above the buttons does not show.
        setSeparatorColor(Color.parseColor("#00000000"));

        setSkipText("跳过");
        setDoneText("完成");
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Marks the intro as passed; finish() then removes this activity so Back from MainActivity
        // cannot return to it.
        SpUtils.putBoolean(this, "first_open", false);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done repeats the skip path exactly.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        SpUtils.putBoolean(this, "first_open", false);
        finish();
    }
}
