/*
 * The constructor walks the order-detail layout once, storing 25 views in OrderInfoActivity's
 * fields and attaching a listener to eight of them. All eight listeners forward to the same
 * onClick. Every lookup is required, so the layout must contain each id with the expected type or
 * construction throws before the screen is usable. Seven of the eight click targets are also
 * fields; ll_back is clickable only. unbind reverses both steps, nulling all 25 fields and
 * detaching the eight listeners, and throws if it runs a second time.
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

import com.amap.api.maps.MapView;
import com.garderio.repairclient.R;

/**
 * Binds OrderInfoActivity's views (both of its layouts hold them) and sends taps on the buttons,
 * the call link, the photos, the coupon row and the back area to its onClick.
 */
public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is what marks the binding as already
   * undone.
   */
  private OrderInfoActivity target;

  /**
   * Each of the eight view fields below holds one click target only so unbind can remove its
   * listener. They run in binding order, from view2131296400 holding bt_info_left to
   * view2131296449 holding ll_back.
   */
  private View view2131296400;

  private View view2131296407;

  private View view2131296414;

  private View view2131296421;

  private View view2131296428;

  private View view2131296435;

  private View view2131296442;

  private View view2131296449;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // The decor view is the search root, so the content view must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.orderUserState = Utils.findRequiredViewAsType(source, R.id.order_user_state, "field 'orderUserState'", TextView.class);
    // The two buttons share onClick with every other target here, and onClick receives the tapped
    // view itself.
    view = Utils.findRequiredView(source, R.id.bt_info_left, "field 'btLeft' and method 'onClick'");
    target.btLeft = Utils.castView(view, R.id.bt_info_left, "field 'btLeft'", Button.class);
    view2131296400 = view;
    // The debouncing listener drops a repeat tap within the same frame, so a double tap on a
    // button produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_info_right, "field 'btRight' and method 'onClick'");
    target.btRight = Utils.castView(view, R.id.bt_info_right, "field 'btRight'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'mCallPhone' and method 'onClick'");
    target.mCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'mCallPhone'", TextView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display views only get a field; a missing id or wrong type throws with the field's
    // name in the message.
    target.tv_appointment_time = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.order_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.order_user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.order_user_address, "field 'mUserAddress'", TextView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.order_user_number, "field 'mUserNumber'", TextView.class);
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.order_user_time, "field 'mUserTime'", TextView.class);
    target.mUserMessage = Utils.findRequiredViewAsType(source, R.id.order_user_message, "field 'mUserMessage'", TextView.class);
    // mOrderImg is bound as a LinearLayout; each of the three photo views after it is both a field
    // and a click target.
    target.mOrderImg = Utils.findRequiredViewAsType(source, R.id.show_order_img, "field 'mOrderImg'", LinearLayout.class);
    // Each photo gets its own listener but the same onClick, so the activity gets the tapped
    // ImageView as its argument.
    view = Utils.findRequiredView(source, R.id.first_info_img, "field 'mFirstImg' and method 'onClick'");
    target.mFirstImg = Utils.castView(view, R.id.first_info_img, "field 'mFirstImg'", ImageView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_info_img, "field 'mSecondImg' and method 'onClick'");
    target.mSecondImg = Utils.castView(view, R.id.second_info_img, "field 'mSecondImg'", ImageView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_info_img, "field 'mThirdImg' and method 'onClick'");
    target.mThirdImg = Utils.castView(view, R.id.third_info_img, "field 'mThirdImg'", ImageView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both appointment views are plain fields, a FrameLayout and a TextView, with no click
    // handling here.
    target.fl_appointment_time = Utils.findRequiredViewAsType(source, R.id.fl_appointment_time, "field 'fl_appointment_time'", FrameLayout.class);
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mMerchantNick = Utils.findRequiredViewAsType(source, R.id.order_merchant_nick, "field 'mMerchantNick'", TextView.class);
    target.mMerchantPhone = Utils.findRequiredViewAsType(source, R.id.order_merchant_phone, "field 'mMerchantPhone'", TextView.class);
    target.mMerchantInfo = Utils.findRequiredViewAsType(source, R.id.order_merchant_info, "field 'mMerchantInfo'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.mCouponPrice = Utils.findRequiredViewAsType(source, R.id.order_coupon_price, "field 'mCouponPrice'", TextView.class);
    target.mRealPrice = Utils.findRequiredViewAsType(source, R.id.order_real_price, "field 'mRealPrice'", TextView.class);
    // The coupon row is a FrameLayout, bound as a field and a click target in one lookup.
    view = Utils.findRequiredView(source, R.id.fl_discount_coupon, "field 'mSelectCoupon' and method 'onClick'");
    target.mSelectCoupon = Utils.castView(view, R.id.fl_discount_coupon, "field 'mSelectCoupon'", FrameLayout.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map must be a MapView; this class only stores it and does not touch its lifecycle.
    target.mLocationMap = Utils.findRequiredViewAsType(source, R.id.order_map, "field 'mLocationMap'", MapView.class);
    // ll_back is the one click target with no activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296449 = view;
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
    OrderInfoActivity target = this.target;
    // Nulling target before anything else makes a second call fail here instead of clearing
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 25 fields are set to null so the activity holds no views after unbind, the map included.
    target.orderUserState = null;
    target.btLeft = null;
    target.btRight = null;
    target.mCallPhone = null;
    target.tv_appointment_time = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.mUserNumber = null;
    target.mUserTime = null;
    target.mUserMessage = null;
    target.mOrderImg = null;
    target.mFirstImg = null;
    target.mSecondImg = null;
    target.mThirdImg = null;
    target.fl_appointment_time = null;
    target.sameTopTitle = null;
    target.mMerchantNick = null;
    target.mMerchantPhone = null;
    target.mMerchantInfo = null;
    target.llAddress = null;
    target.mCouponPrice = null;
    target.mRealPrice = null;
    target.mSelectCoupon = null;
    target.mLocationMap = null;

    // Each anonymous listener captures the activity; removing all eight lets views that outlive
    // the screen release it.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
