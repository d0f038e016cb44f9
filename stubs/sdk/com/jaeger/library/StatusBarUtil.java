/*
 * Stand-in for com.jaeger.library.StatusBarUtil (the StatusBarUtil library), which no registry
 * serves. A small working replacement: it colours the status bar through
 * Window.setStatusBarColor. setColor darkens the colour with the default alpha of 112 (a
 * semi-transparent black over the colour); setColorNoTranslucent uses the colour as it is.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        apply(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        apply(activity, color, 0);
    }

    private static void apply(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** The colour seen through a black layer of the given alpha (0 = the colour itself). */
    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.rgb(red, green, blue);
    }
}
