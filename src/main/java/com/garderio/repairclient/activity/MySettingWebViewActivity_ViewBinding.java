/*
 * Extends the base web view binding. The super constructor binds the base views first; this class
 * then binds the title and sends back-view clicks to onClick(View). unbind() clears its own field
 * and listener before calling super.unbind(), and throws if called twice.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity_ViewBinding;

public class MySettingWebViewActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private MySettingWebViewActivity target;

  private View view2131296506;

  @UiThread
  public MySettingWebViewActivity_ViewBinding(MySettingWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingWebViewActivity_ViewBinding(final MySettingWebViewActivity target, View source) {
    // Runs first, as Java requires, so the base bindings exist before this subclass adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySettingWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;

    // Called last, so the base binding is cleared after this subclass's references are dropped.
    super.unbind();
  }
}
