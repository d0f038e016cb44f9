package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

/**
 * Binds AddAddressActivity's views and sends taps on back, save and the location row to its
 * onClick.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View view2131297062;

  private View view2131296506;

  private View view2131297130;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.user_address_name, "field 'mAddressName'", EditText.class);
    target.mAddressPhone = Utils.findRequiredViewAsType(source, R.id.user_address_phone, "field 'mAddressPhone'", EditText.class);
    target.mAddressLocation = Utils.findRequiredViewAsType(source, R.id.user_address_location, "field 'mAddressLocation'", TextView.class);
    target.mAddressInfo = Utils.findRequiredViewAsType(source, R.id.user_address_info, "field 'mAddressInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.same_right_title, "field 'sameRightTitle' and method 'onClick'");
    target.sameRightTitle = Utils.castView(view, R.id.same_right_title, "field 'sameRightTitle'", TextView.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_location, "method 'onClick'");
    view2131297130 = view;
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
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressName = null;
    target.mAddressPhone = null;
    target.mAddressLocation = null;
    target.mAddressInfo = null;
    target.sameRightTitle = null;
    target.sameTopTitle = null;

    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
  }
}
