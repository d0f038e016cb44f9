/*
 * Binds the order screen of UserOrderActivity. The constructor assigns display views, such as
 * texts, the message box, photo slots, the flow and label layouts, the map, lists and frames, to
 * activity fields. It also attaches debouncing click listeners that all forward to the activity's
 * one onClick. Some clickable views are stored on the activity as well, while back, customer,
 * submit and count buttons are held only by this binding. unbind nulls every activity field, then
 * clears the listener of each of the seventeen stored clickable views, and it may run only once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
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
import com.garderio.repairclient.view.RepairFlowLayout;

public class UserOrderActivity_ViewBinding implements Unbinder {
    private UserOrderActivity target;
    private View view2131297106;
    private View view2131297107;
    private View view2131297108;
    private View view2131297090;
    private View view2131297091;
    private View view2131297092;
    private View view2131297044;
    private View view2131297027;
    private View view2131297035;
    private View view2131297037;
    private View view2131297036;
    private View view2131297448;
    private View view2131297029;
    private View view2131295600;
    private View view2131297447;
    private View view2131297073;
    private View view2131297067;

    /**
     * This form delegates to the two-argument constructor, which takes any root view to search
     * under.
     */
    @UiThread
    public UserOrderActivity_ViewBinding(UserOrderActivity target) {
        // The decor view root means the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserOrderActivity_ViewBinding(final UserOrderActivity target, View view) {
        // The target is recorded first so that unbind can later null the same activity's fields
        // and use the null check as its already-unbound guard.
        this.target = target;
        // These lookups fail fast: if any id is missing from the layout, construction throws here,
        // leaving earlier fields assigned and earlier listeners attached.
        target.sameTopTitle = Utils.findRequiredViewAsType(view, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(view, R.id.user_type_name, "field 'tvUserType'", TextView.class);
        target.mOrderPay = Utils.findRequiredViewAsType(view, R.id.user_order_pay, "field 'mOrderPay'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tv_money'", TextView.class);
        // mOrderMessage must be an EditText. A plain TextView at this id would make the cast
        // throw.
        target.mOrderMessage = Utils.findRequiredViewAsType(view, R.id.user_order_message, "field 'mOrderMessage'", EditText.class);
        // The three photo slots and their three delete icons are both stored on the activity and
        // clickable. All six clicks arrive at the same onClick, so the activity has to branch on
        // the clicked view.
        View findRequiredView = Utils.findRequiredView(view, R.id.order_photo_first, "field 'mFirstPhoto' and method 'onClick'");
        target.mFirstPhoto = Utils.castView(findRequiredView, R.id.order_photo_first, "field 'mFirstPhoto'", ImageView.class);
        this.view2131297106 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.order_photo_second, "field 'mSecondPhoto' and method 'onClick'");
        target.mSecondPhoto = Utils.castView(findRequiredView2, R.id.order_photo_second, "field 'mSecondPhoto'", ImageView.class);
        this.view2131297107 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.order_photo_third, "field 'mThirdPhoto' and method 'onClick'");
        target.mThirdPhoto = Utils.castView(findRequiredView3, R.id.order_photo_third, "field 'mThirdPhoto'", ImageView.class);
        this.view2131297108 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The delete icons follow the same field-plus-listener pattern as the photo slots, each
        // with its own stored view for unbind.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.photo_delete_first, "field 'mFirstDelete' and method 'onClick'");
        target.mFirstDelete = Utils.castView(findRequiredView4, R.id.photo_delete_first, "field 'mFirstDelete'", ImageView.class);
        this.view2131297090 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.photo_delete_second, "field 'mSecondDelete' and method 'onClick'");
        target.mSecondDelete = Utils.castView(findRequiredView5, R.id.photo_delete_second, "field 'mSecondDelete'", ImageView.class);
        this.view2131297091 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.photo_delete_third, "field 'mThirdDelete' and method 'onClick'");
        target.mThirdDelete = Utils.castView(findRequiredView6, R.id.photo_delete_third, "field 'mThirdDelete'", ImageView.class);
        this.view2131297092 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // mChildrenTypes and labelsView are the app's own layout classes. This binding only
        // assigns them and does not fill them.
        target.mChildrenTypes = Utils.findRequiredViewAsType(view, R.id.children_types, "field 'mChildrenTypes'", RepairFlowLayout.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(view, R.id.order_number, "field 'mOrderNumber'", TextView.class);
        // The map view is only assigned here. This binding calls none of its lifecycle methods, so
        // the activity has to forward those itself.
        target.mLocationMap = Utils.findRequiredViewAsType(view, R.id.order_map, "field 'mLocationMap'", MapView.class);
        target.mNearNumber = Utils.findRequiredViewAsType(view, R.id.near_number, "field 'mNearNumber'", TextView.class);
        // The refresh icon is stored as ivRefresh and is also clickable, so the activity can
        // change its look and react to taps.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.location_refresh, "field 'ivRefresh' and method 'onClick'");
        target.ivRefresh = Utils.castView(findRequiredView7, R.id.location_refresh, "field 'ivRefresh'", ImageView.class);
        this.view2131297044 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The two frames flNum and flService are display-only here and get no listener.
        target.flNum = Utils.findRequiredViewAsType(view, R.id.flNum, "field 'flNum'", FrameLayout.class);
        target.flService = Utils.findRequiredViewAsType(view, R.id.flService, "field 'flService'", FrameLayout.class);
        // No type is given, so view1 is a plain View. Any widget at this id is accepted without a
        // cast.
        target.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
        target.tv_appointment_time = Utils.findRequiredViewAsType(view, R.id.tv_appointment_time, "field 'tv_appointment_time'", TextView.class);
        // The appointment-time frame is both a field and a click target, while tv_appointment_time
        // inside it is bound as a plain text field.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.fl_appointment_time, "field 'fl_appointment_time' and method 'onClick'");
        target.fl_appointment_time = Utils.castView(findRequiredView8, R.id.fl_appointment_time, "field 'fl_appointment_time'", FrameLayout.class);
        this.view2131297027 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These fields are display-only: tv_comment_none, the comment container, its RecyclerView
        // and its count text, and then the discount container and list. The fl_comment frame
        // between them is also clickable.
        target.tv_comment_none = Utils.findRequiredViewAsType(view, R.id.tv_comment_none, "field 'tv_comment_none'", TextView.class);
        View findRequiredView9 = Utils.findRequiredView(view, R.id.fl_comment, "field 'fl_comment' and method 'onClick'");
        target.fl_comment = Utils.castView(findRequiredView9, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
        this.view2131297035 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Both RecyclerViews are only found and typed here. This binding sets no adapter or layout
        // manager.
        target.ll_comment = Utils.findRequiredViewAsType(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(view, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
        target.ll_discount = Utils.findRequiredViewAsType(view, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
        target.rvUserOrderDiscount = Utils.findRequiredViewAsType(view, R.id.rvUserOrderDiscount, "field 'rvUserOrderDiscount'", RecyclerView.class);
        // The single-note and parts-price frames are clickable fields, each with its own stored
        // view, so that unbind can release their listeners.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.fl_singleNote, "field 'fl_singleNote' and method 'onClick'");
        target.fl_singleNote = Utils.castView(findRequiredView10, R.id.fl_singleNote, "field 'fl_singleNote'", FrameLayout.class);
        this.view2131297037 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // fl_partsPrice is a FrameLayout, so the cast throws if the layout holds another type at
        // this id.
        View findRequiredView11 = Utils.findRequiredView(view, R.id.fl_partsPrice, "field 'fl_partsPrice' and method 'onClick'");
        target.fl_partsPrice = Utils.castView(findRequiredView11, R.id.fl_partsPrice, "field 'fl_partsPrice'", FrameLayout.class);
        this.view2131297036 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // ll_bottom, the price label and its container are display-only fields.
        target.ll_bottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // user_order_submit1 is a Button kept on the activity and is clickable. It is a different
        // id from user_order_submit, which is bound below as click-only.
        View findRequiredView12 = Utils.findRequiredView(view, R.id.user_order_submit1, "field 'user_order_submit1' and method 'onClick'");
        target.user_order_submit1 = Utils.castView(findRequiredView12, R.id.user_order_submit1, "field 'user_order_submit1'", Button.class);
        this.view2131297448 = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // labelsView must be the app's LabelsView class, because the cast checks the exact type it
        // is given.
        target.labelsView = Utils.findRequiredViewAsType(view, R.id.labelsView, "field 'labelsView'", LabelsView.class);
        target.tv_price_ykj = Utils.findRequiredViewAsType(view, R.id.tv_price_ykj, "field 'tv_price_ykj'", TextView.class);
        target.ll_price_ykj = Utils.findRequiredViewAsType(view, R.id.ll_price_ykj, "field 'll_price_ykj'", LinearLayout.class);
        // From here on, the views are click-only: back, customer icon, submit, and count reduce
        // and add. They are held only in this binding's fields, so the activity has no field to
        // reach them by.
        View findRequiredView13 = Utils.findRequiredView(view, R.id.ll_back, "method 'onClick'");
        this.view2131297029 = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.img_customer, "method 'onClick'");
        this.view2131295600 = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // user_order_submit forwards to the same onClick as user_order_submit1. The activity tells
        // the two apart by the view it receives.
        View findRequiredView15 = Utils.findRequiredView(view, R.id.user_order_submit, "method 'onClick'");
        this.view2131297447 = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The reduce and add buttons both go through the debouncing listener, so rapid taps on
        // either are dropped instead of each changing the count.
        View findRequiredView16 = Utils.findRequiredView(view, R.id.order_number_reduce, "method 'onClick'");
        this.view2131297073 = findRequiredView16;
        findRequiredView16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This is the last of the seventeen clickable views. Each one has a matching stored field
        // that unbind clears.
        View findRequiredView17 = Utils.findRequiredView(view, R.id.order_number_add, "method 'onClick'");
        this.view2131297067 = findRequiredView17;
        findRequiredView17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable because the field is nulled right after, while
        // the local is still needed to clear the activity's fields.
        UserOrderActivity target = this.target;
        // On the first call the target is non-null. After that, the field stays null and the else
        // path throws.
        if (target != null) {
            this.target = null;
            // Each activity field assigned in the constructor is nulled here, including the
            // click-only frames that were also stored on the activity.
            target.sameTopTitle = null;
            target.tvUserType = null;
            target.mOrderPay = null;
            target.tv_money = null;
            target.mOrderMessage = null;
            target.mFirstPhoto = null;
            target.mSecondPhoto = null;
            target.mThirdPhoto = null;
            target.mFirstDelete = null;
            target.mSecondDelete = null;
            target.mThirdDelete = null;
            target.mChildrenTypes = null;
            target.mOrderNumber = null;
            target.mLocationMap = null;
            target.mNearNumber = null;
            target.ivRefresh = null;
            target.flNum = null;
            target.flService = null;
            target.view1 = null;
            target.tv_appointment_time = null;
            target.fl_appointment_time = null;
            target.tv_comment_none = null;
            target.fl_comment = null;
            target.ll_comment = null;
            target.rvComment = null;
            target.tvCommentNum = null;
            target.ll_discount = null;
            target.rvUserOrderDiscount = null;
            target.fl_singleNote = null;
            target.fl_partsPrice = null;
            target.ll_bottom = null;
            target.user_order_submit1 = null;
            target.labelsView = null;
            target.tv_price_ykj = null;
            target.ll_price_ykj = null;
            // The listener is removed before the reference is dropped. Each anonymous listener
            // captured the activity, so clearing it stops the views from keeping the activity
            // reachable.
            this.view2131297106.setOnClickListener(null);
            this.view2131297106 = null;
            this.view2131297107.setOnClickListener(null);
            this.view2131297107 = null;
            this.view2131297108.setOnClickListener(null);
            this.view2131297108 = null;
            this.view2131297090.setOnClickListener(null);
            this.view2131297090 = null;
            this.view2131297091.setOnClickListener(null);
            this.view2131297091 = null;
            this.view2131297092.setOnClickListener(null);
            this.view2131297092 = null;
            this.view2131297044.setOnClickListener(null);
            this.view2131297044 = null;
            this.view2131297027.setOnClickListener(null);
            this.view2131297027 = null;
            this.view2131297035.setOnClickListener(null);
            this.view2131297035 = null;
            this.view2131297037.setOnClickListener(null);
            this.view2131297037 = null;
            this.view2131297036.setOnClickListener(null);
            this.view2131297036 = null;
            this.view2131297448.setOnClickListener(null);
            this.view2131297448 = null;
            // The click-only views are cleared the same way, since only this binding ever held
            // them.
            this.view2131297029.setOnClickListener(null);
            this.view2131297029 = null;
            this.view2131295600.setOnClickListener(null);
            this.view2131295600 = null;
            this.view2131297447.setOnClickListener(null);
            this.view2131297447 = null;
            this.view2131297073.setOnClickListener(null);
            this.view2131297073 = null;
            this.view2131297067.setOnClickListener(null);
            this.view2131297067 = null;
            return;
        }
        // A repeated unbind reaches this throw, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
