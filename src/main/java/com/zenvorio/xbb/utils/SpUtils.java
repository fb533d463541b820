package com.zenvorio.xbb.utils;

import android.content.Context;

/**
 * Flags kept in the app's own preferences file, such as first_open and agree_deal.
 */
public class SpUtils {

    private static final String NAME = "xbb";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
