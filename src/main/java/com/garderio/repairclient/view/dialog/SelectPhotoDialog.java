/*
 * Shows a dialog with no title, pinned to the bottom of the screen at full width, with gallery,
 * camera and cancel rows. The constructor inflates R.layout.dialog_select_photo and sends the taps
 * of all three rows to the one onClick. The two ImageViews are kept only so they can be handed to
 * the listener. onCreate runs when the dialog is first shown and styles its window, and the
 * listener set through setOnPhotoSelectListener receives the row that was chosen.
 */
package com.garderio.repairclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garderio.repairclient.R;

/**
 * Bottom dialog to pick a photo from the gallery or take one with the camera. A choice dismisses
 * the dialog and calls the listener with the tapped icon.
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

    private final ImageView ivLocal;
    private final ImageView ivCamera;
    private onPhotoSelect listener;

    public SelectPhotoDialog(Context context) {
        super(context);
        // The feature request must come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_photo);
        ivLocal = findViewById(R.id.iv_photo_local);
        ivCamera = findViewById(R.id.iv_photo_camera);
        findViewById(R.id.ll_photo_local).setOnClickListener(this);
        findViewById(R.id.ll_photo_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own background is drawn,
            // with no default dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setOnPhotoSelectListener(onPhotoSelect listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cancel row also lands here: it dismisses and matches neither row id, so nothing is
        // called. With no listener set, every tap only dismisses.
        dismiss();
        int id = v.getId();
        if (listener == null) {
            return;
        }
        if (id == R.id.ll_photo_local) {
            listener.onLocal(ivLocal);
        } else if (id == R.id.ll_photo_camera) {
            listener.onCamera(ivCamera);
        }
    }

    public interface onPhotoSelect {
        void onLocal(ImageView imageView);

        void onCamera(ImageView imageView);
    }
}
