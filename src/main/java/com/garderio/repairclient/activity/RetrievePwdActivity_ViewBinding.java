/*
 * Binds RetrievePwdActivity's title, three EditText fields and get_captcha, which is stored as
 * mCaptchaTime. Debounced click listeners on get_captcha, ll_back and user_retrieve forward each
 * tap's view to the activity's onClick. Lookups and listener attachments are interleaved, so a
 * missing retrieve_pwd view throws after get_captcha already has its listener.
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

public class RetrievePwdActivity_ViewBinding implements Unbinder {
  private RetrievePwdActivity target;

  private View view7f0900fa;

  private View view7f09015c;

  private View view7f090329;

  @UiThread
  public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target) {
    // Use this only once the layout is set; the decor view is searched for every required id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdActivity_ViewBinding(final RetrievePwdActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mRetrieveNumber = Utils.findRequiredViewAsType(source, R.id.retrieve_account, "field 'mRetrieveNumber'", EditText.class);
    target.mCaptchaNumber = Utils.findRequiredViewAsType(source, R.id.captcha_number, "field 'mCaptchaNumber'", EditText.class);
    // The quoted text names both the field and the method, so a lookup failure names what was
    // expected of this view.
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'mCaptchaTime' and method 'onClick'");
    // Stores the get_captcha view in mCaptchaTime as a TextView. The same object is kept in
    // view7f0900fa for its listener.
    target.mCaptchaTime = Utils.castView(view, R.id.get_captcha, "field 'mCaptchaTime'", TextView.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up after a listener is already attached, so a failure here leaves that listener in
    // place on get_captcha.
    target.mRetrievePwd = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd, "field 'mRetrievePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // user_retrieve only takes clicks; no activity field points to it.
    view = Utils.findRequiredView(source, R.id.user_retrieve, "method 'onClick'");
    view7f090329 = view;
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
    RetrievePwdActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity from holding the views after unbinding.
    target.sameTopTitle = null;
    target.mRetrieveNumber = null;
    target.mCaptchaNumber = null;
    target.mCaptchaTime = null;
    target.mRetrievePwd = null;

    // Detaching each listener drops its captured reference to the activity.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
  }
}
