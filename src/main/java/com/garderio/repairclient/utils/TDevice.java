package com.garderio.repairclient.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Device unit conversions.
 */
public class TDevice {

    /**
     * dp to pixels with the given resources' display metrics.
     */
    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * dp to pixels with the context's display metrics. Example: 50 dp at density 3 gives 150.
     */
    public static float dp2px(Context context, float dp) {
        return dipToPx(context.getResources(), dp);
    }
}
