/*
 * Binds ActiveActivity's views. The two-argument constructor finds the title TextView and the
 * WebView in the given root and assigns them to the activity's fields. It also routes clicks on
 * the back bar to target.onClick through a debouncing listener. The one-argument constructor uses
 * the activity's decor view as that root. unbind clears the fields and the listener and works once
 * only; a second call throws IllegalStateException.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class ActiveActivity_ViewBinding implements Unbinder {
    private ActiveActivity target;

    /**
     * The back-bar view, kept so unbind can remove the listener from the same view it was set on.
     */
    private View view7f09015c;

    @UiThread
    public ActiveActivity_ViewBinding(ActiveActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so binding fails at once instead of leaving a null field.
        target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
        target.webAllPage = Utils.findRequiredViewAsType(source, R.id.web_all_page, "field 'webAllPage'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sameTopTitle = null;
        target.webAllPage = null;

        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
    }
}
