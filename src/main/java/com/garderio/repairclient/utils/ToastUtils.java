/*
 * Builds every toast with Toast.LENGTH_SHORT; showErrorMessage reads the app's net_error string
 * resource and shows it through showTextToast, while showCustomToast only adds centring.
 */
package com.garderio.repairclient.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.garderio.repairclient.R;

/**
 * Short toasts: plain text, centred text, and the network error message.
 */
public class ToastUtils {

    public static void showTextToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Offsets of 0, 0 leave the toast at the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showErrorMessage(Context context) {
        showTextToast(context, context.getString(R.string.net_error));
    }
}
