// Stand-in for AppIntro (the served 4.1.0 takes only the old support library's Fragment): pages the
// slides given to addSlide; skip, or done on the last slide, calls back with the current slide.
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private View separator;
    private Button skip, done;
    private int vibrateIntensity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showButtons();
            }
        });
        separator = new View(this);
        LinearLayout buttons = new LinearLayout(this);
        skip = new Button(this);
        done = new Button(this);
        skip.setOnClickListener(v -> press(false));
        done.setOnClickListener(v -> press(true));
        buttons.addView(skip);
        buttons.addView(done);
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        layout.addView(buttons);
        setContentView(layout);
    }

    private void press(boolean isDone) {
        // This vibrates whenever the intensity is above zero, while AppIntro vibrates only after
        // setVibrate(true) has been called.
        if (vibrateIntensity > 0) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateIntensity);
        }
        Fragment current = slides.get(pager.getCurrentItem());
        if (isDone) {
            onDonePressed(current);
        } else {
            onSkipPressed(current);
        }
    }

    /**
     * Only skip and done exist here; AppIntro also has a next button, shown with skip on every
     * slide but the last, and a row of page dots.
     */
    private void showButtons() {
        boolean last = pager.getCurrentItem() == slides.size() - 1;
        skip.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        showButtons();
    }

    public void setVibrateIntensity(int intensity) {
        vibrateIntensity = intensity;
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setSkipText(CharSequence text) {
        skip.setText(text);
    }

    public void setDoneText(CharSequence text) {
        done.setText(text);
    }

    public abstract void onSkipPressed(Fragment currentFragment);

    public abstract void onDonePressed(Fragment currentFragment);
}
