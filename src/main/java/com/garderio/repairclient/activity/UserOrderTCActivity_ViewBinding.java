/*
 * Binds UserOrderTCActivity's view fields to views found by id in its layout, and sends clicks
 * from fourteen of those views to the activity's one onClick(View) method. The constructor looks
 * up each view, casts it to the field's type and stores it in the activity. Any view that gets a
 * click listener is also kept in a field here, so unbind can detach that listener later. Call
 * unbind at most once per binding: it nulls the activity's view fields, detaches the listeners,
 * and throws on a second call.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;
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

import com.amap.api.maps.MapView;
import com.garderio.repairclient.R;
import com.garderio.repairclient.view.LabelsView;

public class UserOrderTCActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. A null value marks the binding as cleared, and
   * unbind's guard checks for it.
   */
  private UserOrderTCActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can remove it.
   * ll_back, img_customer and user_order_submit have no field in the activity, so these fields are
   * the only references kept to them.
   */
  private View orderPhotoFirstView;
  private View orderPhotoSecondView;
  private View orderPhotoThirdView;
  private View photoDeleteFirstView;
  private View photoDeleteSecondView;
  private View photoDeleteThirdView;
  private View locationRefreshView;
  private View flAppointmentTimeView;
  private View flCommentView;
  private View flSingleNoteView;
  private View flPartsPriceView;
  private View llBackView;
  private View imgCustomerView;
  private View userOrderSubmitView;

  @UiThread
  public UserOrderTCActivity_ViewBinding(UserOrderTCActivity target) {
    // Searches from the window's decor view. The activity's layout must already be set, or the
    // required lookups below fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderTCActivity_ViewBinding(final UserOrderTCActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field, so the error points to the binding that failed.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.user_type_name, "field 'tvUserType'", TextView.class);
    target.tv_allmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tv_allmoney'", TextView.class);
    target.mOrderMessage = Utils.findRequiredViewAsType(source, R.id.user_order_message, "field 'mOrderMessage'", EditText.class);
    // Scratch variable reused for every clickable view. Each assignment inside a castView call
    // keeps the untyped view, so the same object can be stored in a field and given a listener.
    View view;
    // The description names both the field and onClick, so a missing order_photo_first id is
    // reported against both uses of that view.
    target.mFirstPhoto = Utils.castView( view = Utils.findRequiredView(source, R.id.order_photo_first, "field 'mFirstPhoto' and method 'onClick'"), R.id.order_photo_first, "field 'mFirstPhoto'", ImageView.class);
    orderPhotoFirstView = view;
    // Each listener captures the final parameter target rather than this.target. Every clickable
    // view forwards to the same target.onClick, which must tell the sources apart by the clicked
    // view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second and third photo slots follow the same pattern as the first: cast, kept for
    // unbind, and routed to onClick.
    target.mSecondPhoto = Utils.castView(view = Utils.findRequiredView(source, R.id.order_photo_second, "field 'mSecondPhoto' and method 'onClick'"), R.id.order_photo_second, "field 'mSecondPhoto'", ImageView.class);
    orderPhotoSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mThirdPhoto = Utils.castView(view = Utils.findRequiredView(source, R.id.order_photo_third, "field 'mThirdPhoto' and method 'onClick'"), R.id.order_photo_third, "field 'mThirdPhoto'", ImageView.class);
    orderPhotoThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three delete icons are wired the same way as the photo slots, so onClick receives both
    // photo and delete clicks for each slot.
    target.mFirstDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.photo_delete_first, "field 'mFirstDelete' and method 'onClick'"), R.id.photo_delete_first, "field 'mFirstDelete'", ImageView.class);
    photoDeleteFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSecondDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.photo_delete_second, "field 'mSecondDelete' and method 'onClick'"), R.id.photo_delete_second, "field 'mSecondDelete'", ImageView.class);
    photoDeleteSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mThirdDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.photo_delete_third, "field 'mThirdDelete' and method 'onClick'"), R.id.photo_delete_third, "field 'mThirdDelete'", ImageView.class);
    photoDeleteThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map only gets its field set here. It has no listener, so unbind just clears the
    // activity's reference to it.
    target.mLocationMap = Utils.findRequiredViewAsType(source, R.id.order_map, "field 'mLocationMap'", MapView.class);
    target.mNearNumber = Utils.findRequiredViewAsType(source, R.id.near_number, "field 'mNearNumber'", TextView.class);
    // The refresh icon is both stored in the activity and clickable, so it uses castView instead
    // of findRequiredViewAsType.
    target.ivRefresh = Utils.castView(view = Utils.findRequiredView(source, R.id.location_refresh, "field 'ivRefresh' and method 'onClick'"), R.id.location_refresh, "field 'ivRefresh'", ImageView.class);
    locationRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The appointment-time text has no listener. Clicks are attached to the enclosing frame
    // fl_appointment_time on the next line.
    target.tv_appointment_time = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
    target.fl_appointment_time = Utils.castView(view = Utils.findRequiredView(source, R.id.fl_appointment_time, "field 'fl_appointment_time' and method 'onClick'"), R.id.fl_appointment_time, "field 'fl_appointment_time'", FrameLayout.class);
    flAppointmentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same split applies here: tv_comment_none only displays, and the frame fl_comment takes
    // the click.
    target.tv_comment_none = Utils.findRequiredViewAsType(source, R.id.tv_comment_none, "field 'tv_comment_none'", TextView.class);
    target.fl_comment = Utils.castView(view = Utils.findRequiredView(source, R.id.fl_comment, "field 'fl_comment' and method 'onClick'"), R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    flCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three RecyclerViews are only looked up. Adapters and layout managers are not set in this
    // class.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.taoCanRecycle = Utils.findRequiredViewAsType(source, R.id.taoCanRecycle, "field 'taoCanRecycle'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.rvUserOrderDiscount = Utils.findRequiredViewAsType(source, R.id.rvUserOrderDiscount, "field 'rvUserOrderDiscount'", RecyclerView.class);
    // fl_singleNote and fl_partsPrice are frames that are both stored in the activity and routed
    // to onClick.
    target.fl_singleNote = Utils.castView(view = Utils.findRequiredView(source, R.id.fl_singleNote, "field 'fl_singleNote' and method 'onClick'"), R.id.fl_singleNote, "field 'fl_singleNote'", FrameLayout.class);
    flSingleNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_partsPrice = Utils.castView(view = Utils.findRequiredView(source, R.id.fl_partsPrice, "field 'fl_partsPrice' and method 'onClick'"), R.id.fl_partsPrice, "field 'fl_partsPrice'", FrameLayout.class);
    flPartsPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These label containers, label views and price rows get no listeners. unbind clears them but
    // has nothing to detach.
    target.ll_choose_lable = Utils.findRequiredViewAsType(source, R.id.ll_choose_lable, "field 'll_choose_lable'", LinearLayout.class);
    target.labelsView_choose = Utils.findRequiredViewAsType(source, R.id.labelsView_choose, "field 'labelsView_choose'", LabelsView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.tv_price_ykj = Utils.findRequiredViewAsType(source, R.id.tv_price_ykj, "field 'tv_price_ykj'", TextView.class);
    target.ll_price_ykj = Utils.findRequiredViewAsType(source, R.id.ll_price_ykj, "field 'll_price_ykj'", LinearLayout.class);
    // No activity field exists for ll_back, so findRequiredView is used without a cast.
    // setOnClickListener only needs a View.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_customer is wired the same way as ll_back: it is looked up only for its click and kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.img_customer, "method 'onClick'");
    imgCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is wired last. It is also reported to onClick, so the order of these
    // lookups does not affect click handling.
    view = Utils.findRequiredView(source, R.id.user_order_submit, "method 'onClick'");
    userOrderSubmitView = view;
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
    // target is copied to a local before the field is nulled, so the activity's fields can still
    // be cleared afterwards. The null check makes a repeat call fail clearly instead of reaching
    // null listener views below.
    UserOrderTCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor. After unbinding, code in the activity that
    // reads these fields sees null.
    target.sameTopTitle = null;
    target.tvUserType = null;
    target.tv_allmoney = null;
    target.mOrderMessage = null;
    target.mFirstPhoto = null;
    target.mSecondPhoto = null;
    target.mThirdPhoto = null;
    target.mFirstDelete = null;
    target.mSecondDelete = null;
    target.mThirdDelete = null;
    target.mLocationMap = null;
    target.mNearNumber = null;
    target.ivRefresh = null;
    target.tv_appointment_time = null;
    target.fl_appointment_time = null;
    target.tv_comment_none = null;
    target.fl_comment = null;
    target.rvComment = null;
    target.taoCanRecycle = null;
    target.tvCommentNum = null;
    target.ll_discount = null;
    target.rvUserOrderDiscount = null;
    target.fl_singleNote = null;
    target.fl_partsPrice = null;
    target.ll_choose_lable = null;
    target.labelsView_choose = null;
    target.labelsView = null;
    target.contactName = null;
    target.tv_price_ykj = null;
    target.ll_price_ykj = null;

    // Detaching each listener drops the views' references to the anonymous listeners, which hold
    // the activity. Each field is non-null here, because a constructor that returned set all
    // fourteen of them.
    orderPhotoFirstView.setOnClickListener(null);
    orderPhotoFirstView = null;
    orderPhotoSecondView.setOnClickListener(null);
    orderPhotoSecondView = null;
    orderPhotoThirdView.setOnClickListener(null);
    orderPhotoThirdView = null;
    photoDeleteFirstView.setOnClickListener(null);
    photoDeleteFirstView = null;
    photoDeleteSecondView.setOnClickListener(null);
    photoDeleteSecondView = null;
    photoDeleteThirdView.setOnClickListener(null);
    photoDeleteThirdView = null;
    locationRefreshView.setOnClickListener(null);
    locationRefreshView = null;
    flAppointmentTimeView.setOnClickListener(null);
    flAppointmentTimeView = null;
    flCommentView.setOnClickListener(null);
    flCommentView = null;
    flSingleNoteView.setOnClickListener(null);
    flSingleNoteView = null;
    flPartsPriceView.setOnClickListener(null);
    flPartsPriceView = null;
    // These three views exist only in this class's fields. Clearing them here releases the last
    // reference this binding holds to them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    imgCustomerView.setOnClickListener(null);
    imgCustomerView = null;
    userOrderSubmitView.setOnClickListener(null);
    userOrderSubmitView = null;
  }
}
