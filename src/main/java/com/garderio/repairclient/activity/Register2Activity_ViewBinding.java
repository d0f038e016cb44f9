/*
 * Binds Register2Activity's edCode and get_captcha fields and attaches debounced click listeners
 * to get_captcha, ll_back and btRegister2, each calling the activity's onClick with the tapped
 * view. get_captcha is one view used both as a field and as a click source.
 */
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

public class Register2Activity_ViewBinding implements Unbinder {
  private Register2Activity target;

  private View view7f0900fa;

  private View view7f09015c;

  private View view7f09004c;

  @UiThread
  public Register2Activity_ViewBinding(Register2Activity target) {
    // The layout must already be in the window, because the lookups under the decor view throw
    // when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'get_captcha' and method 'onClick'");
    // castView fails with IllegalStateException if the get_captcha view is not a TextView. That
    // happens before any listener is attached.
    target.get_captcha = Utils.castView(view, R.id.get_captcha, "field 'get_captcha'", TextView.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_back and btRegister2 are only click sources. The activity holds no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRegister2, "method 'onClick'");
    view7f09004c = view;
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
    // target doubles as the bound flag, so a second call to unbind throws here.
    Register2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity, while the listeners are removed through this object's
    // own copies of the views.
    target.edCode = null;
    target.get_captcha = null;

    // view7f0900fa is the same view as the former get_captcha field, so its listener can still be
    // removed.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
  }
}
