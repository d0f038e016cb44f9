/*
 * Gives each screen a fixed start-up order and shared helpers. The exit receiver is registered
 * before any hook runs, and the views are bound before the hooks that follow setContentView.
 * onDestroy releases the dialog, the receiver and the bindings. Every hook except getLayoutId is
 * empty by default, so a screen overrides only the ones it needs.
 */
package com.garderio.repairclient.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the screens: it sets the layout, binds the views and calls the hooks in order
 * (setStateBeforeView, setStateBarColor, initState, initView, initData). Every screen finishes on the
 * "action.exit" broadcast.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder unbinder;
    private ProgressDialog waitDialog;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        registerReceiver(exitReceiver, new IntentFilter("action.exit"));
        // Runs before setContentView, so anything that must be set before the window content
        // exists belongs in this hook.
        setStateBeforeView();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setStateBarColor();
        initState(savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void setStateBeforeView() {
    }

    protected void setStateBarColor() {
    }

    protected void initState(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void showWaitDialog(String message) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(message);
        // One dialog is reused; when it is already up, only its text changes. Showing is skipped
        // while the screen is finishing.
        if (!waitDialog.isShowing() && !isFinishing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * True when the field holds nothing but blanks.
     */
    protected boolean checkEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not stay attached to the closing window. The
        // receiver is unregistered to balance the registration in onCreate.
        hideWaitDialog();
        unregisterReceiver(exitReceiver);
        unbinder.unbind();
        super.onDestroy();
    }
}
