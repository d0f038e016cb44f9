/*
 * Shows a confirmation dialog with no title, built from R.layout.dialog_order, with a tip the
 * caller sets and a callback that the sure button fires. The constructor inflates the layout and
 * routes both buttons to the one onClick, so setTip and setCallback work right after construction,
 * before show. onCreate runs when the dialog is first shown and sizes its window to 80% of the
 * screen width through AlertHelper.fitWindow.
 */
package com.garderio.repairclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garderio.repairclient.R;

/**
 * Confirmation for an order action (call, cancel, delete, confirm finished work): the tip and a
 * cancel and a sure button. Either button dismisses it; sure then calls OrderCallback.onSure.
 */
public class OrderDialog extends Dialog implements View.OnClickListener {

    private final TextView tvTip;
    private OrderCallback callback;

    public OrderDialog(Context context) {
        super(context);
        // Android only accepts a window feature request before content is added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order);
        tvTip = findViewById(R.id.tv_order_dialog_tip);
        findViewById(R.id.tv_order_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_order_dialog_sure).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.8f);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Because dismiss runs first, onSure runs after the dialog has closed.
        dismiss();
        if (v.getId() == R.id.tv_order_dialog_sure && callback != null) {
            callback.onSure();
        }
    }

    public interface OrderCallback {
        void onSure();
    }
}
