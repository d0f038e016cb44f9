/*
 * Builds a title-less two-button dialog whose behavior depends on the type given at construction.
 * Only the "xieyi" type shows and wires the two link views, and it blocks closing by the back key
 * or an outside touch. The text setters write into the bound views. onClick sorts each click by
 * view id into cancel, sure, or opening a web page.
 */
package com.garderio.repairclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.activity.MySettingWebViewActivity;

/**
 * Two-button notice dialog: a title, a tip and a left (cancel) and right (sure) button.
 * type "xieyi" is the privacy-policy dialog of the first start (it also links the agreement and
 * privacy pages and can't be dismissed without an answer); "zhuxiao" is the account closure notice.
 * Either button dismisses the dialog and then calls the callback.
 */
public class SplashDialog extends Dialog implements View.OnClickListener {

    private final String type;
    private final TextView tvTitle;
    private final TextView tvTip;
    private final TextView tvLeft;
    private final TextView tvRight;
    private OrderCallback callback;

    public SplashDialog(Context context, String type) {
        super(context);
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_splash);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvTip = findViewById(R.id.tv_dialog_tip);
        tvLeft = findViewById(R.id.tv_dialog_left);
        tvRight = findViewById(R.id.tv_dialog_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        View links = findViewById(R.id.ll_dialog_links);
        // Only this type registers the link views, so their ids can reach onClick only here.
        if ("xieyi".equals(type)) {
            links.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_dialog_xieyi).setOnClickListener(this);
            findViewById(R.id.tv_dialog_yinsi).setOnClickListener(this);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            // Other types hide the links and keep the default cancelable state. There the back key
            // closes the dialog without calling onCancel or onSure.
            links.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.85f);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setLeftBtnTxt(String text) {
        tvLeft.setText(text);
    }

    public void setRightBtnTxt(String text) {
        tvRight.setText(text);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons dismiss before calling back, so the callback can open the next screen or
        // dialog. With a null callback the buttons only close.
        if (id == R.id.tv_dialog_left) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        } else if (id == R.id.tv_dialog_right) {
            dismiss();
            if (callback != null) {
                callback.onSure();
            }
        } else if (id == R.id.tv_dialog_xieyi || id == R.id.tv_dialog_yinsi) {
            // Link clicks leave the dialog open and start the web page with webType "xieyi" or
            // "yinsi", so going back returns the user to the same choice.
            Intent intent = new Intent(getContext(), MySettingWebViewActivity.class);
            intent.putExtra("webType", id == R.id.tv_dialog_xieyi ? "xieyi" : "yinsi");
            getContext().startActivity(intent);
        }
    }

    /**
     * onCancel comes only from the left button, never from closing by back key or outside touch.
     */
    public interface OrderCallback {
        void onSure();

        void onCancel();
    }
}
