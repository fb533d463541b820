// Stand-in for XUtil's entry point (no registry serves XUtil): keeps the application context
// that the other XUtil stand-ins work with.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public class XUtil {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
