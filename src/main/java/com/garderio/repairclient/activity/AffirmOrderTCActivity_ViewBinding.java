package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

/**
 * Binds AffirmOrderTCActivity's views and sends taps on confirm, address, coupon, back and the
 * three photos to its onClick.
 */
public class AffirmOrderTCActivity_ViewBinding implements Unbinder {
  private AffirmOrderTCActivity target;
  private View affirmOrderView;
  private View selectUserAddressView;
  private View selectDiscountCouponView;
  private View firstInfoImgView;
  private View secondInfoImgView;
  private View thirdInfoImgView;
  private View llBackView;

  @UiThread
  public AffirmOrderTCActivity_ViewBinding(AffirmOrderTCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmOrderTCActivity_ViewBinding(final AffirmOrderTCActivity target, View source) {
    this.target = target;

    View view;
    target.mAffirmAddress = Utils.findRequiredViewAsType(source, R.id.affirm_address, "field 'mAffirmAddress'", TextView.class);
    target.mAffirmName = Utils.findRequiredViewAsType(source, R.id.affirm_name, "field 'mAffirmName'", TextView.class);
    target.mAffirmPhone = Utils.findRequiredViewAsType(source, R.id.affirm_phone, "field 'mAffirmPhone'", TextView.class);
    target.mAffirmRemark = Utils.findRequiredViewAsType(source, R.id.affirm_remark, "field 'mAffirmRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.affirm_order, "field 'btAffirm' and method 'onClick'");
    target.btAffirm = Utils.castView(view, R.id.affirm_order, "field 'btAffirm'", Button.class);
    affirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscountCouponMoney = Utils.findRequiredViewAsType(source, R.id.discount_coupon_money, "field 'mDiscountCouponMoney'", TextView.class);
    target.mAffirmUnpaid = Utils.findRequiredViewAsType(source, R.id.affirm_unpaid, "field 'mAffirmUnpaid'", TextView.class);
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_user_address, "field 'select_user_address' and method 'onClick'");
    target.select_user_address = Utils.castView(view, R.id.select_user_address, "field 'select_user_address'", FrameLayout.class);
    selectUserAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_discount_coupon, "field 'mSelectCoupon' and method 'onClick'");
    target.mSelectCoupon = Utils.castView(view, R.id.select_discount_coupon, "field 'mSelectCoupon'", LinearLayout.class);
    selectDiscountCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrderImg = Utils.findRequiredViewAsType(source, R.id.show_order_img, "field 'mOrderImg'", LinearLayout.class);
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
    target.tv_num_and_allmoney = Utils.findRequiredViewAsType(source, R.id.tv_num_and_allmoney, "field 'tv_num_and_allmoney'", TextView.class);
    target.taoCanRecycle = Utils.findRequiredViewAsType(source, R.id.taoCanRecycle, "field 'taoCanRecycle'", RecyclerView.class);
    target.fl_appointment_time = Utils.findRequiredViewAsType(source, R.id.fl_appointment_time, "field 'fl_appointment_time'", FrameLayout.class);
    target.tv_appointment_time = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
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
    AffirmOrderTCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAffirmAddress = null;
    target.mAffirmName = null;
    target.mAffirmPhone = null;
    target.mAffirmRemark = null;
    target.btAffirm = null;
    target.mDiscountCouponMoney = null;
    target.mAffirmUnpaid = null;
    target.sameTopTitle = null;
    target.select_user_address = null;
    target.mSelectCoupon = null;
    target.mOrderImg = null;
    target.mFirstImg = null;
    target.mSecondImg = null;
    target.mThirdImg = null;
    target.tv_num_and_allmoney = null;
    target.taoCanRecycle = null;
    target.fl_appointment_time = null;
    target.tv_appointment_time = null;

    affirmOrderView.setOnClickListener(null);
    affirmOrderView = null;
    selectUserAddressView.setOnClickListener(null);
    selectUserAddressView = null;
    selectDiscountCouponView.setOnClickListener(null);
    selectDiscountCouponView = null;
    firstInfoImgView.setOnClickListener(null);
    firstInfoImgView = null;
    secondInfoImgView.setOnClickListener(null);
    secondInfoImgView = null;
    thirdInfoImgView.setOnClickListener(null);
    thirdInfoImgView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
