/*
 * Binds TotalRecordActivity's title text, refresh layout and recycler fields from a view tree, and
 * routes clicks on the back control to the activity's onClick through a debouncing listener.
 * unbind later nulls those fields and detaches the listener, and it can succeed only once per
 * binding object.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

public class TotalRecordActivity_ViewBinding implements Unbinder {
    private TotalRecordActivity target;

    private View view7f09015c;

    @UiThread
    public TotalRecordActivity_ViewBinding(TotalRecordActivity target) {
        // Binding against the window's decor view only finds these views if the activity's content
        // has already been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TotalRecordActivity_ViewBinding(final TotalRecordActivity target, View source) {
        this.target = target;

        View view;
        target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
        target.mTotalRecordRecycler = Utils.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'mTotalRecordRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // The back view is kept so that unbind can remove its click listener later.
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalRecordActivity target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sameTopTitle = null;
        target.mRefreshLayout = null;
        target.mTotalRecordRecycler = null;

        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
    }
}
