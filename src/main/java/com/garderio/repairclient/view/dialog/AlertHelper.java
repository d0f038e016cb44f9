package com.garderio.repairclient.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds the app's plain message dialogs, and sizes the windows of its own dialogs.
 */
public class AlertHelper {

    /**
     * A message dialog with a positive and a negative button; an empty title shows none.
     */
    public static AlertDialog getMessageDialog(Context context, String title, String message,
                                               String positiveText, String negativeText, boolean cancelable,
                                               DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    /**
     * Gives a dialog's window a transparent background, the given share of the screen's width and
     * the height of its content.
     */
    public static void fitWindow(Dialog dialog, float widthShare) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * widthShare);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
