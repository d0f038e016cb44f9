package com.garderio.repairclient.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.garderio.repairclient.R;

/**
 * First step of a refund or withdrawal: OrderDialog's tip and buttons under the title "申请退款".
 * Sure calls OrderCallback.onSure, where the caller asks for the reason.
 */
public class OrderRefundDialog extends OrderDialog {

    public OrderRefundDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.tv_order_dialog_title)).setText("申请退款");
    }
}
