/*
 * Binds an ExchangeCouponsActivity to its title and a code input field, found by id in the source
 * view. Two controls, ll_back and btn_exchange, get debounced listeners that call the activity's
 * onClick with the clicked view. The binding keeps its own references to both controls so unbind,
 * which may run only once, can detach their listeners after nulling the activity's two fields.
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

public class ExchangeCouponsActivity_ViewBinding implements Unbinder {
  private ExchangeCouponsActivity target;

  private View mLlBackView;

  private View mBtnExchangeView;

  @UiThread
  public ExchangeCouponsActivity_ViewBinding(ExchangeCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCouponsActivity_ViewBinding(final ExchangeCouponsActivity target, View source) {
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // edit_code is only bound and gets no listener; the activity has to read its text itself, such
    // as when btn_exchange is clicked.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_exchange has no activity field; mBtnExchangeView is its only reference, which unbind
    // needs.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onClick'");
    mBtnExchangeView = view;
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
    ExchangeCouponsActivity target = this.target;
    // A second unbind throws here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.edit_code = null;

    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
    mBtnExchangeView.setOnClickListener(null);
    mBtnExchangeView = null;
  }
}
