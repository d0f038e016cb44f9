/*
 * Binds the views of the order-confirmation layout to fields of AffirmOrderActivity and sends
 * clicks from eight views to the activity's single onClick method. The constructor finds each id
 * under a root view, casts it to the field's widget type and assigns it. For clickable views it
 * keeps a private reference so the listener can be removed later. unbind clears every field and
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class AffirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private AffirmOrderActivity target;

  /**
   * This field and the seven View fields below are held only so that unbind can detach their click
   * listeners.
   */
  private View selectUserAddressView;

  private View affirmOrderView;

  private View selectDiscountCouponView;

  private View firstInfoImgView;

  private View secondInfoImgView;

  private View thirdInfoImgView;

  private View affirmOrder1View;

  private View llBackView;

  @UiThread
  public AffirmOrderActivity_ViewBinding(AffirmOrderActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmOrderActivity_ViewBinding(final AffirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, naming the quoted field,
    // so the layout and the activity's field types must stay in step.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_user_address, "field 'select_user_address' and method 'onClick'");
    // The address row is cast to FrameLayout and the coupon row further down to LinearLayout;
    // changing either container type in the layout breaks this cast.
    target.select_user_address = Utils.castView(view, R.id.select_user_address, "field 'select_user_address'", FrameLayout.class);
    selectUserAddressView = view;
    // All eight listeners call the same target.onClick, so the activity picks the action from the
    // clicked view; the debouncing base class drops further clicks until the re-enable step queued
    // by the first one has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name, phone, address and type text views get no listener here; the binding only makes
    // them reachable from the activity.
    target.mAffirmName = Utils.findRequiredViewAsType(source, R.id.affirm_name, "field 'mAffirmName'", TextView.class);
    target.mAffirmPhone = Utils.findRequiredViewAsType(source, R.id.affirm_phone, "field 'mAffirmPhone'", TextView.class);
    target.mAffirmAddress = Utils.findRequiredViewAsType(source, R.id.affirm_address, "field 'mAffirmAddress'", TextView.class);
    target.mAffirmOrderType = Utils.findRequiredViewAsType(source, R.id.affirm_order_type, "field 'mAffirmOrderType'", TextView.class);
    target.mParentType = Utils.findRequiredViewAsType(source, R.id.affirm_order_parent_type, "field 'mParentType'", TextView.class);
    // Both affirm_order and affirm_order1 are Buttons routed to the same onClick, so the handler
    // has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.affirm_order, "field 'btAffirm' and method 'onClick'");
    target.btAffirm = Utils.castView(view, R.id.affirm_order, "field 'btAffirm'", Button.class);
    affirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_discount_coupon, "field 'mSelectCoupon' and method 'onClick'");
    target.mSelectCoupon = Utils.castView(view, R.id.select_discount_coupon, "field 'mSelectCoupon'", LinearLayout.class);
    selectDiscountCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscountCouponMoney = Utils.findRequiredViewAsType(source, R.id.discount_coupon_money, "field 'mDiscountCouponMoney'", TextView.class);
    target.mAffirmActuallyMoney = Utils.findRequiredViewAsType(source, R.id.affirm_actually_money, "field 'mAffirmActuallyMoney'", TextView.class);
    target.mAffirmRemark = Utils.findRequiredViewAsType(source, R.id.affirm_remark, "field 'mAffirmRemark'", TextView.class);
    target.mAffirmUnpaid = Utils.findRequiredViewAsType(source, R.id.affirm_unpaid, "field 'mAffirmUnpaid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_info_img, "field 'mFirstImg' and method 'onClick'");
    target.mFirstImg = Utils.castView(view, R.id.first_info_img, "field 'mFirstImg'", ImageView.class);
    firstInfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_info_img, "field 'mSecondImg' and method 'onClick'");
    target.mSecondImg = Utils.castView(view, R.id.second_info_img, "field 'mSecondImg'", ImageView.class);
    secondInfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_info_img, "field 'mThirdImg' and method 'onClick'");
    target.mThirdImg = Utils.castView(view, R.id.third_info_img, "field 'mThirdImg'", ImageView.class);
    thirdInfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order-image container and the appointment, discount, price and bottom layouts are bound
    // without listeners, so any showing, hiding or filling of them happens in the activity.
    target.mOrderImg = Utils.findRequiredViewAsType(source, R.id.show_order_img, "field 'mOrderImg'", LinearLayout.class);
    target.fl_appointment_time = Utils.findRequiredViewAsType(source, R.id.fl_appointment_time, "field 'fl_appointment_time'", FrameLayout.class);
    target.tv_appointment_time = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
    target.fl_discount = Utils.findRequiredViewAsType(source, R.id.fl_discount, "field 'fl_discount'", FrameLayout.class);
    target.fl_price = Utils.findRequiredViewAsType(source, R.id.fl_price, "field 'fl_price'", FrameLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.affirm_order1, "field 'affirm_order1' and method 'onClick'");
    target.affirm_order1 = Utils.castView(view, R.id.affirm_order1, "field 'affirm_order1'", Button.class);
    affirmOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back is looked up only to attach a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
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
    AffirmOrderActivity target = this.target;
    // Guards against a double unbind; the instance cannot be rebound, so a new binding object is
    // needed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view tree be collected even if the activity object stays
    // reachable; code that runs after unbind must not use them.
    target.sameTopTitle = null;
    target.select_user_address = null;
    target.mAffirmName = null;
    target.mAffirmPhone = null;
    target.mAffirmAddress = null;
    target.mAffirmOrderType = null;
    target.mParentType = null;
    target.btAffirm = null;
    target.tv_price = null;
    target.tv_num = null;
    target.mSelectCoupon = null;
    target.mDiscountCouponMoney = null;
    target.mAffirmActuallyMoney = null;
    target.mAffirmRemark = null;
    target.mAffirmUnpaid = null;
    target.mFirstImg = null;
    target.mSecondImg = null;
    target.mThirdImg = null;
    target.mOrderImg = null;
    target.fl_appointment_time = null;
    target.tv_appointment_time = null;
    target.fl_discount = null;
    target.fl_price = null;
    target.ll_bottom = null;
    target.affirm_order1 = null;

    // Each listener holds the activity through the captured target, so each one is removed before
    // its view reference is dropped.
    selectUserAddressView.setOnClickListener(null);
    selectUserAddressView = null;
    affirmOrderView.setOnClickListener(null);
    affirmOrderView = null;
    selectDiscountCouponView.setOnClickListener(null);
    selectDiscountCouponView = null;
    firstInfoImgView.setOnClickListener(null);
    firstInfoImgView = null;
    secondInfoImgView.setOnClickListener(null);
    secondInfoImgView = null;
    thirdInfoImgView.setOnClickListener(null);
    thirdInfoImgView = null;
    affirmOrder1View.setOnClickListener(null);
    affirmOrder1View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
