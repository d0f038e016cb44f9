package com.garderio.repairclient.utils;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class MyStatusBarUtils {

    /**
     * The height of the system status bar in pixels (the framework's status_bar_height), 0 if the
     * framework has none.
     */
    public static int getStatusbarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
