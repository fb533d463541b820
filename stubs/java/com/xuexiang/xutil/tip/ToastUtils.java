// Stand-in for XUtil's ToastUtils (no registry serves XUtil): a short Toast on the app's context.
package com.xuexiang.xutil.tip;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public class ToastUtils {

    public static void toast(String text) {
        Toast.makeText(XUtil.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
