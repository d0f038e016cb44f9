/*
 * Binds ModifyNickActivity's title, save label, nickname box and counter label from a view tree,
 * and sends clicks on the save label and the back view to the activity's onClick(View). The two
 * clickable views are held here so unbind() can remove their listeners. unbind() clears the
 * activity's fields and may run only once.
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

public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  private View view2131297062;

  private View view2131296506;

  @UiThread
  public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // Fetched as a plain View first because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.same_right_title, "field 'same_right_title' and method 'onClick'");
    target.same_right_title = Utils.castView(view, R.id.same_right_title, "field 'same_right_title'", TextView.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserNick = Utils.findRequiredViewAsType(source, R.id.user_new_nick, "field 'mUserNick'", EditText.class);
    target.right_num = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'right_num'", TextView.class);
    // The back view is click-only; no activity field holds it.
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
  @CallSuper
  public void unbind() {
    ModifyNickActivity target = this.target;
    // A null target means unbind() already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.same_right_title = null;
    target.mUserNick = null;
    target.right_num = null;

    // Removing the listeners drops the target reference they capture from these views.
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
