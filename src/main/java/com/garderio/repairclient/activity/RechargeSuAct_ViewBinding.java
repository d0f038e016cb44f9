/*
 * Links RechargeSuAct's four title and amount TextViews to its fields, and routes taps on ll_back
 * and btn_finish to RechargeSuAct.onClick. The target is kept until unbind, which clears both the
 * fields and the listeners. Unbind may run only once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

/**
 * Binds RechargeSuAct's views and sends taps on back and the finish button to its onClick.
 */
public class RechargeSuAct_ViewBinding implements Unbinder {
  private RechargeSuAct target;

  private View llBackView;

  private View btnFinishView;

  @UiThread
  public RechargeSuAct_ViewBinding(RechargeSuAct target) {
    // The window's decor view is used as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuAct_ViewBinding(final RechargeSuAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, so a layout
    // change fails here, not later on use.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.tv_in_money = Utils.findRequiredViewAsType(source, R.id.tv_in_money, "field 'tv_in_money'", TextView.class);
    target.tv_give_money = Utils.findRequiredViewAsType(source, R.id.tv_give_money, "field 'tv_give_money'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    btnFinishView = view;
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
    RechargeSuAct target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.tv_in_money = null;
    target.tv_give_money = null;
    target.tv_balance = null;

    // Removing the listeners stops the two views from holding the activity through the anonymous
    // classes.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
