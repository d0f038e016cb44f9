/*
 * Connects LifeCommonActivity to its layout. The constructor looks up the title, the tab strip and
 * the pager by id and stores them in the activity's fields, then routes taps on the back area to
 * its onClick. unbind undoes all of it, exactly once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garderio.repairclient.R;

public class LifeCommonActivity_ViewBinding implements Unbinder {
  private LifeCommonActivity target;

  /**
   * Kept only so unbind can detach the listener from the back area.
   */
  private View view7f090150;

  @UiThread
  public LifeCommonActivity_ViewBinding(LifeCommonActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeCommonActivity_ViewBinding(final LifeCommonActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090150 = view;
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
    LifeCommonActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view7f090150.setOnClickListener(null);
    view7f090150 = null;
  }
}
