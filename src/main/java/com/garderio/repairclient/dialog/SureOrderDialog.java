package com.garderio.repairclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.dialog.AlertHelper;

/**
 * Notice shown on opening the confirm-order screen, asking the user to check the order before
 * confirming. Its button dismisses it.
 */
public class SureOrderDialog extends Dialog {

    public SureOrderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_order);
        findViewById(R.id.tv_sure_order_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.8f);
    }
}
