/*
 * Shows a title-less custom dialog whose views are bound once in the constructor. The setters
 * write straight into those views, and the single button closes the dialog before handing control
 * back to the caller.
 */
package com.garderio.repairclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.dialog.AlertHelper;

/**
 * Red-packet dialog: a title and the amount won (the tip). Its button dismisses the dialog and
 * calls OrderCallback.onSure.
 */
public class RewardMDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvTip;
    private OrderCallback callback;

    public RewardMDialog(Context context) {
        super(context);
        // The feature request must come before setContentView or Android throws. Binding the views
        // right after lets the setters work even before show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward);
        tvTitle = findViewById(R.id.tv_reward_title);
        tvTip = findViewById(R.id.tv_reward_tip);
        findViewById(R.id.tv_reward_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs while the dialog is already closing, so
                // it can open another dialog. With a null callback the button only closes.
                dismiss();
                if (callback != null) {
                    callback.onSure();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertHelper.fitWindow(this, 0.75f);
    }

    /**
     * Fills the layout's own title view instead of a window title, since the window has no title
     * bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * The amount, as styled text.
     */
    public void setTip(CharSequence tip) {
        tvTip.setText(tip);
    }

    /**
     * Shows or hides the amount.
     */
    public void setVisibility(int visibility) {
        // Only the amount view changes; the title, the button and the dialog itself stay as they
        // are.
        tvTip.setVisibility(visibility);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public interface OrderCallback {
        void onSure();
    }
}
