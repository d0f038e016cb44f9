/*
 * Binds a CouponListActivity to its title, a RecyclerRefreshLayout, the list RecyclerView and an
 * empty-page group made of a layout, image and text. Each is found by id in the source view and
 * cast to the declared type, so a missing id or wrong type throws during construction. Only
 * ll_back receives a click listener, which passes the clicked view to the activity's onClick;
 * unbind nulls the fields and detaches that listener once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  private View mLlBackView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // The cast is checked against RecyclerRefreshLayout, so the layout must use that class for
    // refresh_layout or binding fails here.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", RecyclerRefreshLayout.class);
    // The field is named mTotalRecycler but is bound to the id user_total_recycler; renaming
    // either one means updating this line.
    target.mTotalRecycler = Utils.findRequiredViewAsType(source, R.id.user_total_recycler, "field 'mTotalRecycler'", RecyclerView.class);
    target.ll_empty_page = Utils.findRequiredViewAsType(source, R.id.ll_empty_page, "field 'll_empty_page'", LinearLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    View view;
    // Only the back control gets a listener in this binding; none of the list or empty-page views
    // are click targets.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the guard throw before any field is touched if unbind
    // has already run.
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.refresh_layout = null;
    target.mTotalRecycler = null;
    target.ll_empty_page = null;
    target.img_empty = null;
    target.tv_empty = null;

    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
