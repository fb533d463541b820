// Stand-in for XUI's XToast (no registry serves XUI): a short Toast whose colour tells success,
// warning and error apart.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class XToast {

    public static Toast success(Context context, CharSequence text) {
        return make(context, text, "#2e7d32");
    }

    public static Toast warning(Context context, CharSequence text) {
        return make(context, text, "#ef6c00");
    }

    public static Toast error(Context context, CharSequence text) {
        return make(context, text, "#c62828");
    }

    /**
     * Unlike XUI's XToast, no icon shows beside the text, and the background is a plain rectangle.
     */
    private static Toast make(Context context, CharSequence text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor(color));
        view.setPadding(32, 16, 32, 16);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }
}
