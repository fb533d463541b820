package com.zenvorio.xbb.component;

import android.content.Context;
import android.util.AttributeSet;

import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * The focus / home / area tab row of fragment_main.
 */
public class MyEasyIndicator extends EasyIndicator {

    public MyEasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
