package com.garderio.repairclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.dialog.AlertHelper;

/**
 * Shown for a moment after a rescue order is placed, while the order screen waits before opening
 * the confirmation screen; the caller dismisses it. It has no buttons.
 */
public class RescueDialog extends Dialog {

    public RescueDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rescue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.75f);
    }
}
