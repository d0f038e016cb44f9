/*
 * Binds ModifyPhoneActivity's title, the current-phone, captcha and new-phone inputs, the cancel
 * icon and the captcha link. Four taps (cancel, get captcha, back, confirm) go to the activity's
 * single onClick. The constructor stores each view in the activity as it finds it. unbind nulls
 * those fields, strips the listeners and may run only once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * These four fields keep the tappable views only so unbind can remove their listeners; iv_back
   * and ensure_modify have no activity field at all.
   */
  private View viewUserPhoneCancel;

  private View viewGetCaptcha;

  private View viewIvBack;

  private View viewEnsureModify;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'mPhoneNumber'", EditText.class);
    // The cancel icon is found once and then cast to ImageView, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.user_phone_cancel, "field 'mPhoneCancel' and method 'onClick'");
    target.mPhoneCancel = Utils.castView(view, R.id.user_phone_cancel, "field 'mPhoneCancel'", ImageView.class);
    viewUserPhoneCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCaptchaNumber = Utils.findRequiredViewAsType(source, R.id.user_captcha_number, "field 'mCaptchaNumber'", EditText.class);
    // get_captcha is stored as mCaptchaTime, a TextView, and the same view receives the captcha
    // tap.
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'mCaptchaTime' and method 'onClick'");
    target.mCaptchaTime = Utils.castView(view, R.id.get_captcha, "field 'mCaptchaTime'", TextView.class);
    viewGetCaptcha = view;
    // The debouncing listener ignores a second tap in the same frame, so a double tap here makes
    // one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.user_new_phone, "field 'mNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_modify, "method 'onClick'");
    viewEnsureModify = view;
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
    ModifyPhoneActivity target = this.target;
    // target is nulled before the fields, so a repeat unbind throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mPhoneNumber = null;
    target.mPhoneCancel = null;
    target.mCaptchaNumber = null;
    target.mCaptchaTime = null;
    target.mNewPhone = null;

    // Each anonymous listener holds the activity; removing it lets the activity be collected even
    // if a view lives on.
    viewUserPhoneCancel.setOnClickListener(null);
    viewUserPhoneCancel = null;
    viewGetCaptcha.setOnClickListener(null);
    viewGetCaptcha = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEnsureModify.setOnClickListener(null);
    viewEnsureModify = null;
  }
}
