/*
 * Binds SplashActivity's ad image and enter button. The constructor looks up each view under a
 * root, stores it in the activity's field, and sends its clicks through a debouncing listener to
 * the activity's shared onClick. The binding also keeps its own reference to each clickable view,
 * so unbind can later detach the listeners and null the activity fields.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;
    private View view2131296363;
    private View view2131296961;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity splashActivity) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set or the required lookups below will throw.
        this(splashActivity, splashActivity.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // findRequiredView throws, naming this description, when no view has this id. castView
        // then throws if the view found is not an ImageView.
        View findRequiredView = Utils.findRequiredView(view, R.id.img_appAD, "field 'img_appAD' and method 'onClick'");
        splashActivity.img_appAD = Utils.castView(findRequiredView, R.id.img_appAD, "field 'img_appAD'", ImageView.class);
        this.view2131296363 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.bt_guide, "field 'btEnter' and method 'onClick'");
        splashActivity.btEnter = Utils.castView(findRequiredView2, R.id.bt_guide, "field 'btEnter'", Button.class);
        this.view2131296961 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                splashActivity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity splashActivity = this.target;
        if (splashActivity != null) {
            this.target = null;
            splashActivity.img_appAD = null;
            splashActivity.btEnter = null;
            // Clearing the listener drops the anonymous listener that captured the activity, so
            // the view no longer keeps the activity reachable.
            this.view2131296363.setOnClickListener(null);
            this.view2131296363 = null;
            this.view2131296961.setOnClickListener(null);
            this.view2131296961 = null;
            return;
        }
        // A second unbind reaches this throw, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
