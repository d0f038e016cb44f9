/*
 * Looks up main_tabs in the given root and stores it in MainActivity; unbind sets it back to null.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

/**
 * Binds MainActivity's bottom tab bar.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainTabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mainTabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabs = null;
  }
}
