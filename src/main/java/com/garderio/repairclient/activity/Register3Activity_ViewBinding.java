/*
 * Binds Register3Activity's edPwd and edRecommend fields and forwards clicks on ll_back and
 * btRegister3 to the activity's onClick. unbind clears the fields and detaches both listeners, and
 * it may run only once.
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

public class Register3Activity_ViewBinding implements Unbinder {
  private Register3Activity target;

  private View view7f09015c;

  private View view7f09004d;

  @UiThread
  public Register3Activity_ViewBinding(Register3Activity target) {
    // The decor view holds the required views only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register3Activity_ViewBinding(final Register3Activity target, View source) {
    this.target = target;

    View view;
    // Both lookups need EditText views. A missing id or wrong type throws IllegalStateException
    // before any listener is attached.
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.edPwd, "field 'edPwd'", EditText.class);
    target.edRecommend = Utils.findRequiredViewAsType(source, R.id.edRecommend, "field 'edRecommend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same onClick serves both views, so the view passed in is what separates the back tap
    // from the btRegister3 tap.
    view = Utils.findRequiredView(source, R.id.btRegister3, "method 'onClick'");
    view7f09004d = view;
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
    Register3Activity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPwd = null;
    target.edRecommend = null;

    // Removing the listeners frees the anonymous listeners, which capture the activity.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
  }
}
