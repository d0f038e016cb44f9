package com.garderio.repairclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.dialog.AlertHelper;

/**
 * Asks for the referrer's phone number at login. The sure button hands the entered text to
 * OrderCallback.onSure; the caller checks it and dismisses the dialog on success.
 */
public class LoginYaoQDialog extends Dialog {

    private final EditText etPhone;
    private OrderCallback callback;

    public LoginYaoQDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_yaoq);
        etPhone = findViewById(R.id.et_yaoq_phone);
        findViewById(R.id.tv_yaoq_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSure(etPhone.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.85f);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public interface OrderCallback {
        void onSure(String data);
    }
}
