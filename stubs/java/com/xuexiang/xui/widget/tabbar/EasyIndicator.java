// Stand-in for XUI's EasyIndicator (no registry serves XUI): a row of tab titles bound to a
// ViewPager both ways; a tap tells the listener, then turns to that page.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class EasyIndicator extends LinearLayout {
    private ViewPager viewPager;
    private onTabClickListener listener;
    private int selected;

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabClick(titles[position], position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(selected);
    }

    public void setViewPager(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabClickListener(onTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Selection shows only as a fixed text colour here; XUI's EasyIndicator also draws an
     * indicator line under the selected tab and takes its colours from layout attributes.
     */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#009ad6") : Color.DKGRAY);
        }
    }

    public interface onTabClickListener {
        void onTabClick(String title, int position);
    }
}
