/*
 * Looks up each view by id in the given root and stores the ones the activity keeps as fields.
 * Each of the six tappable views gets a listener that passes the tapped view to the one onClick
 * method. The checkbox and the two agreement links get a listener but no field in the activity, so
 * the activity reaches them only through onClick's argument. unbind clears fields and listeners in
 * one pass and may run only once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

/**
 * Binds LoginActivity's views and sends taps on the login, code, referrer, consent and agreement
 * views to its onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each view field below keeps a tappable view only so unbind can take its listener off again.
   */
  private View viewUserLogin;

  private View viewTvYaoqing;

  private View viewCheckbox;

  private View viewBtnGetcode;

  private View viewTvYHXY;

  private View viewTvYSSM;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root here, so this form needs the activity's content already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'mUserNumber'", EditText.class);
    target.mUserCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mUserCode'", EditText.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast. A missing view and a view of the wrong type each fail with a message naming the
    // field.
    view = Utils.findRequiredView(source, R.id.user_login, "field 'btn_Login' and method 'onClick'");
    target.btn_Login = Utils.castView(view, R.id.user_login, "field 'btn_Login'", Button.class);
    viewUserLogin = view;
    // The debouncing listener drops a repeat tap arriving in the same frame, so a quick double tap
    // on login sends one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", Button.class);
    viewBtnGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_yaoqing, "field 'tv_yaoqing' and method 'onClick'");
    target.tv_yaoqing = Utils.castView(view, R.id.tv_yaoqing, "field 'tv_yaoqing'", TextView.class);
    viewTvYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; this class never reads the checkbox's checked state.
    view = Utils.findRequiredView(source, R.id.checkbox, "method 'onClick'");
    viewCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYHXY, "method 'onClick'");
    viewTvYHXY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYSSM, "method 'onClick'");
    viewTvYSSM = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is set to null before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNumber = null;
    target.mUserCode = null;
    target.btn_Login = null;
    target.btn_getcode = null;
    target.ivBack = null;
    target.tv_yaoqing = null;

    // Removing each listener drops the anonymous class's reference to the activity, so views that
    // outlive the activity don't keep it in memory.
    viewUserLogin.setOnClickListener(null);
    viewUserLogin = null;
    viewBtnGetcode.setOnClickListener(null);
    viewBtnGetcode = null;
    viewTvYaoqing.setOnClickListener(null);
    viewTvYaoqing = null;
    viewCheckbox.setOnClickListener(null);
    viewCheckbox = null;
    viewTvYHXY.setOnClickListener(null);
    viewTvYHXY = null;
    viewTvYSSM.setOnClickListener(null);
    viewTvYSSM = null;
  }
}
