/*
 * Wires OrderTypeActivity's title and list fields, and its back-icon handler, to views in a
 * layout, then releases them on unbind. The one-argument constructor searches the activity's decor
 * view. Lookups throw if a view is missing or has the wrong type. Back-icon clicks pass through a
 * debouncing listener to onClick.
 */
package com.garderio.repairclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class OrderTypeActivity_ViewBinding implements Unbinder {
  private OrderTypeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back icon.
   */
  private View view2131689723;

  @UiThread
  public OrderTypeActivity_ViewBinding(OrderTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTypeActivity_ViewBinding(final OrderTypeActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mOrderTypeRecycler = Utils.findRequiredViewAsType(source, R.id.order_type_recycler, "field 'mOrderTypeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689723 = view;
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
    OrderTypeActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mOrderTypeRecycler = null;

    view2131689723.setOnClickListener(null);
    view2131689723 = null;
  }
}
