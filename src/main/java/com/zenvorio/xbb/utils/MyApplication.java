/*
 * Sets up the xUtils and XUtil libraries at process start, and keeps the Application in a static
 * field for code that has no Context.
 */
package com.zenvorio.xbb.utils;

import android.app.Application;

import com.xuexiang.xutil.XUtil;

import org.xutils.x;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        XUtil.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dp2px(int dp) {
        // For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dp * instance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
