/*
 * Binds a DefaultAddressActivity to its title, an address RecyclerView and an empty-page image and
 * text group, each found by id in the source view. Two controls, ll_back and btn_add_address, get
 * debounced listeners that both call the activity's single onClick with the clicked view. The
 * binding holds its own references to those two controls because neither is a field on the
 * activity, and unbind uses them to detach the listeners after nulling the bound fields.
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

public class DefaultAddressActivity_ViewBinding implements Unbinder {
  private DefaultAddressActivity target;

  private View mLlBackView;

  private View mBtnAddAddressView;

  @UiThread
  public DefaultAddressActivity_ViewBinding(DefaultAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultAddressActivity_ViewBinding(final DefaultAddressActivity target, View source) {
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // The field name and the id differ here: mDefaultRecycler is bound to
    // default_address_recycler.
    target.mDefaultRecycler = Utils.findRequiredViewAsType(source, R.id.default_address_recycler, "field 'mDefaultRecycler'", RecyclerView.class);
    target.ll_empty_page = Utils.findRequiredViewAsType(source, R.id.ll_empty_page, "field 'll_empty_page'", LinearLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same onClick, and the clicked view is the only argument, so any
    // difference in behaviour has to come from that view.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    mBtnAddAddressView = view;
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
    DefaultAddressActivity target = this.target;
    // The guard makes a second unbind throw, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mDefaultRecycler = null;
    target.ll_empty_page = null;
    target.img_empty = null;
    target.tv_empty = null;

    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
    // Listeners are removed only after the fields are nulled; both steps use references the
    // binding already holds, so their order does not depend on the activity.
    mBtnAddAddressView.setOnClickListener(null);
    mBtnAddAddressView = null;
  }
}
