/*
 * The window fills the screen's width and half its height, inflates popup_coupon and wires the
 * close label to dismiss. setAdapter attaches the caller's CouponAdapter and turns a tapped row
 * into callback.onSelect with that row's SubmitInfo.UserTic. Closing after a selection is left to
 * the callback.
 */
package com.garderio.repairclient.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.adapter.CouponAdapter;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.SubmitInfo;

/**
 * Bottom pop-up listing the coupons usable for an order. Tapping one hands it to the callback,
 * which dismisses the window; the callback also hears when the window shows and is dismissed.
 */
public class CouponPopupWindow extends PopupWindow {

    private final CouponCallback callback;
    private final RecyclerView recyclerView;

    public CouponPopupWindow(Context context, CouponCallback callback) {
        super(context);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_coupon, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a display 1920 px high gives a window 960 px high.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f));
        // Focusable and outside-touchable with a background set lets the back key or a tap outside
        // dismiss the window; the transparent drawable leaves the layout's own background visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        recyclerView = view.findViewById(R.id.coupon_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        view.findViewById(R.id.tv_coupon_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The callback may be null; every use checks it.
                if (CouponPopupWindow.this.callback != null) {
                    CouponPopupWindow.this.callback.onDismiss();
                }
            }
        });
    }

    public void setAdapter(final CouponAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // The adapter is captured so the tapped position is looked up in the same adapter that
        // reported it.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                if (callback != null) {
                    callback.onSelect(CouponPopupWindow.this, adapter.getItem(position));
                }
            }
        });
    }

    /**
     * Only this overload reports onShow; showing through showAsDropDown would not.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (callback != null) {
            callback.onShow();
        }
    }

    public interface CouponCallback {
        void onSelect(CouponPopupWindow window, SubmitInfo.UserTic data);

        void onDismiss();

        void onShow();
    }
}
