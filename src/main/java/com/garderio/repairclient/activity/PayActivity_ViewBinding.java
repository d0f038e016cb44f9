/*
 * Binds PayActivity to its layout: ten views found under the given root are assigned to the
 * activity's fields, and five views get debounced click listeners that all call the activity's
 * single onClick. Two of those views, affirm_order and balance_select, are both fields and click
 * sources, and the same view object serves both roles. The five click sources are also kept in
 * this object's own fields, so unbind can detach their listeners after the activity's fields are
 * cleared. Binding happens in the constructor; unbind may run once afterwards.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is the only marker that the
   * bindings are already cleared.
   */
  private PayActivity target;

  /**
   * This view is the same object as target.btPay. It is held here so unbind can still reach it
   * after that activity field has been nulled.
   */
  private View view7f09002a;

  private View view7f090040;

  private View view7f090032;

  private View view7f090345;

  private View view7f09015c;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // otherwise the required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted field text in the message, if the
    // id is absent or the view is not of the given class. A failure partway leaves the fields
    // assigned before it in place.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.balancePaySelectIcon = Utils.findRequiredViewAsType(source, R.id.balance_select_icon, "field 'balancePaySelectIcon'", ImageView.class);
    target.alipaySelectIcon = Utils.findRequiredViewAsType(source, R.id.alipay_select_icon, "field 'alipaySelectIcon'", ImageView.class);
    target.wxpaySelectIcon = Utils.findRequiredViewAsType(source, R.id.wxpay_select_icon, "field 'wxpaySelectIcon'", ImageView.class);
    target.img_balance = Utils.findRequiredViewAsType(source, R.id.img_balance, "field 'img_balance'", ImageView.class);
    target.affirmUnpaid = Utils.findRequiredViewAsType(source, R.id.affirm_unpaid, "field 'affirmUnpaid'", TextView.class);
    // affirm_order is looked up once, cast to Button for btPay, and then given the listener, so
    // the field and the click source are one view.
    view = Utils.findRequiredView(source, R.id.affirm_order, "field 'btPay' and method 'onClick'");
    target.btPay = Utils.castView(view, R.id.affirm_order, "field 'btPay'", Button.class);
    view7f09002a = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that follows too quickly after the
    // previous one. doClick passes the clicked view on, and that view is the only thing onClick
    // can use to tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_select, "field 'balance_select' and method 'onClick'");
    target.balance_select = Utils.castView(view, R.id.balance_select, "field 'balance_select'", LinearLayout.class);
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // alipay_select, wxpay_select and ll_back only receive clicks. No activity field refers to
    // them.
    view = Utils.findRequiredView(source, R.id.alipay_select, "method 'onClick'");
    view7f090032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_select, "method 'onClick'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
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
    // Copies target into a local before clearing the field, so the activity's fields can still be
    // nulled below.
    PayActivity target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the activity gets null.
    target.sameTopTitle = null;
    target.balancePaySelectIcon = null;
    target.alipaySelectIcon = null;
    target.wxpaySelectIcon = null;
    target.img_balance = null;
    target.affirmUnpaid = null;
    target.btPay = null;
    target.tv_balance = null;
    target.tv_money = null;
    target.balance_select = null;

    // Clearing each listener drops the anonymous listener, which captures the activity, from the
    // view.
    view7f09002a.setOnClickListener(null);
    view7f09002a = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f090032.setOnClickListener(null);
    view7f090032 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}
