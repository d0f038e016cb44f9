/*
 * Binds Register1Activity's edPhone field and sends clicks on ll_back and btRegister1 to the
 * activity's onClick, with unbind undoing both.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class Register1Activity_ViewBinding implements Unbinder {
  private Register1Activity target;

  private View view7f09015c;

  private View view7f09004b;

  @UiThread
  public Register1Activity_ViewBinding(Register1Activity target) {
    // Searches the window's decor view, which holds the views only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register1Activity_ViewBinding(final Register1Activity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if edPhone is missing or is not an EditText.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btRegister1 gets no activity field, only a debounced listener, so view7f09004b is its sole
    // reference here.
    view = Utils.findRequiredView(source, R.id.btRegister1, "method 'onClick'");
    view7f09004b = view;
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
    Register1Activity target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;

    // Detaching listeners releases the anonymous listeners, which each hold the activity.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
  }
}
