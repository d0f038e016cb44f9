/*
 * Fills LoginPwdActivity's three password inputs and its title from the layout. Taps on the
 * confirm view and the back arrow go to the activity's onClick. unbind clears those fields and
 * listeners and fails if called twice.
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

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  /**
   * Held only so unbind can detach the listener from affirm_modify_pwd.
   */
  private View viewAffirmModifyPwd;

  private View viewIvBack;

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not an EditText, so a layout
    // mismatch shows up when the screen opens rather than on the first tap.
    target.mUserOriginalPwd = Utils.findRequiredViewAsType(source, R.id.user_original_pwd, "field 'mUserOriginalPwd'", EditText.class);
    target.mUserNewPwd = Utils.findRequiredViewAsType(source, R.id.user_new_pwd, "field 'mUserNewPwd'", EditText.class);
    target.mUserOncePwd = Utils.findRequiredViewAsType(source, R.id.user_once_pwd, "field 'mUserOncePwd'", EditText.class);
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.affirm_modify_pwd, "method 'onClick'");
    viewAffirmModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    LoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserOriginalPwd = null;
    target.mUserNewPwd = null;
    target.mUserOncePwd = null;
    target.sameTopTitle = null;

    // Detaching the listeners ends the reference to the activity that each anonymous listener
    // holds.
    viewAffirmModifyPwd.setOnClickListener(null);
    viewAffirmModifyPwd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
