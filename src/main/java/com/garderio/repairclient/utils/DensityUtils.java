package com.garderio.repairclient.utils;

import android.content.Context;

/**
 * dp to whole pixels.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel. Example: 12 dp at density 2.75 gives 33.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
