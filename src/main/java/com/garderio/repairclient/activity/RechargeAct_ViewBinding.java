/*
 * Wires six RechargeAct views into its fields and gives four controls (back, pay and the two
 * channel rows) debounced listeners. All four feed the activity's single onClick, which switches
 * on the view id. Each clicked view is kept so unbind can detach its listener and clear the
 * fields.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class RechargeAct_ViewBinding implements Unbinder {
  private RechargeAct target;

  /**
   * Each of these four fields holds one clicked view, kept only so unbind can remove its listener.
   */
  private View view2131296604;

  private View view2131296345;

  private View view2131296306;

  private View view2131297093;

  @UiThread
  public RechargeAct_ViewBinding(RechargeAct target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeAct_ViewBinding(final RechargeAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.tv_userAccount = Utils.findRequiredViewAsType(source, R.id.tv_userAccount, "field 'tv_userAccount'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.alipaySelectIcon = Utils.findRequiredViewAsType(source, R.id.alipay_select_icon, "field 'alipaySelectIcon'", ImageView.class);
    target.wxpaySelectIcon = Utils.findRequiredViewAsType(source, R.id.wxpay_select_icon, "field 'wxpaySelectIcon'", ImageView.class);
    target.recycle_money = Utils.findRequiredViewAsType(source, R.id.recycle_money, "field 'recycle_money'", RecyclerView.class);
    // The local view is reused for every control, so each one is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296604 = view;
    // The debouncing listener drops rapid repeat taps, for example a double tap on pay, before
    // forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_select, "method 'onClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_select, "method 'onClick'");
    view2131297093 = view;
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
    RechargeAct target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.sameTopTitle = null;
    target.tv_userAccount = null;
    target.tv_money = null;
    target.alipaySelectIcon = null;
    target.wxpaySelectIcon = null;
    target.recycle_money = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity once its views
    // are released.
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
  }
}
