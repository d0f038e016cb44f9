/*
 * Confirms a package order before payment. It reads the submission, prices, codes and flags passed
 * in by the caller, then shows the address, remark, service list and up to three photos. It asks
 * the server for usable coupons, applies the first one found, and lets the user pick another one
 * from a popup. On confirm it validates the address, posts the order, and opens the payment
 * screen. realPrice, inFactMoney and couponId are shared: the coupon reply and popup selection
 * write them, and affirmOrder reads them. A successful payment result finishes this screen with
 * RESULT_OK.
 */
package com.garderio.repairclient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.CouponAdapter;
import com.garderio.repairclient.adapter.UserOrderTC1Adapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.OrderInfo;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.dialog.SureOrderDialog;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.CouponPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AffirmOrderTCActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = AffirmOrderTCActivity.class.getSimpleName();

    @BindView(R.id.affirm_address) TextView mAffirmAddress;
    @BindView(R.id.affirm_name) TextView mAffirmName;
    @BindView(R.id.affirm_phone) TextView mAffirmPhone;
    @BindView(R.id.affirm_remark) TextView mAffirmRemark;
    @BindView(R.id.affirm_order) Button btAffirm;
    @BindView(R.id.discount_coupon_money) TextView mDiscountCouponMoney;
    @BindView(R.id.affirm_unpaid) TextView mAffirmUnpaid;
    @BindView(R.id.same_top_title) TextView sameTopTitle;
    @BindView(R.id.select_user_address) FrameLayout select_user_address;
    @BindView(R.id.select_discount_coupon) LinearLayout mSelectCoupon;
    @BindView(R.id.show_order_img) LinearLayout mOrderImg;
    @BindView(R.id.first_info_img) ImageView mFirstImg;
    @BindView(R.id.second_info_img) ImageView mSecondImg;
    @BindView(R.id.third_info_img) ImageView mThirdImg;
    @BindView(R.id.tv_num_and_allmoney) TextView tv_num_and_allmoney;
    @BindView(R.id.taoCanRecycle) RecyclerView taoCanRecycle;
    @BindView(R.id.fl_appointment_time) FrameLayout fl_appointment_time;
    @BindView(R.id.tv_appointment_time) TextView tv_appointment_time;

    /**
     * The int count only feeds the summary line; the string form mOrderNumbers is what gets sent
     * to the server on submit.
     */
    private int mOrderNumber;
    private String mOrderNumbers;
    private String userToken;
    private String typeId;
    private String typeIds;
    /**
     * Stays null until a coupon is applied. It is sent as-is in the submit call, so an order with
     * no coupon sends null.
     */
    private String couponId = null;
    private String inFactMoney;
    private String cityCode;
    private String proCode;
    private int category;
    private APIService apiService;
    /**
     * Only set by the automatic first-coupon path; popup selections compute their discount without
     * updating it.
     */
    private double couponMoney = 0;

    private CouponPopupWindow mPopupWindow;
    private CouponAdapter mCouponAdapter;
    private SubmitInfo submitData;
    private List<SubmitInfo.UserTic> userTics;
    /**
     * Undiscounted total from the caller, used for the coupon query, the percent discount and the
     * summary line.
     */
    private double orderPrice;
    /**
     * Amount actually payable, equal to orderPrice minus the current coupon discount.
     */
    private double realPrice;
    private List<OrderInfo.Pic> picList;
    /**
     * Both request codes are matched in onActivityResult, together with RESULT_OK.
     */
    private static final int ADDRESS_SELECT_CODE = 0;
    private static final int PAY_RESULT_CODE = 1;
    private String longitude = "";
    private String latitude = "";
    private UserOrderTC1Adapter userOrderTC1Adapter;
    private SureOrderDialog sureOrderDialog;
    /**
     * Appointment time text, shown and submitted only when is_show is "1".
     */
    private String meet_time;
    private String is_show;

    @Override protected int getLayoutId()
    {
        return R.layout.activity_affirm_order_tc;
    }

    /**
     * Sets the title and immediately pops the confirmation dialog, which dims the window while it
     * is up.
     */
    @Override protected void initView()
    {
        super.initView();
        sameTopTitle.setText("确认订单");
        showDialog();
    }


    /**
     * The dialog's show and dismiss listeners toggle window alpha between 0.5 and 1, so every
     * dismissal path restores full brightness.
     */
    private void showDialog()
    {
        sureOrderDialog = new SureOrderDialog(AffirmOrderTCActivity.this);
        //使dialog消失时背景颜色恢复
        sureOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog)
            {
                //得到屏幕的属性数据
                WindowManager.LayoutParams lp =
                        getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //将弹窗背景变暗
        sureOrderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog)
            {
                //得到屏幕的属性数据
                WindowManager.LayoutParams lp =
                        getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }

        });
        sureOrderDialog.show();
    }

    /**
     * Pulls all order inputs from the launching Intent, fills the views, and starts the
     * asynchronous coupon query. Several later steps read submitData without a null check, so the
     * caller must supply "submit_data".
     */
    @Override protected void initData()
    {
        super.initData();
        submitData = (SubmitInfo) getIntent().getSerializableExtra("submit_data");
        mOrderNumber = getIntent().getIntExtra("order_number", 0);
        mOrderNumbers = getIntent().getStringExtra("order_numbers");
        category = getIntent().getIntExtra("category", 0);  //1为到店
        typeId = getIntent().getStringExtra("order_type_id");
        typeIds = getIntent().getStringExtra("order_type_ids");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        userToken = AccountHelper.getToken(this, "");
        apiService = APIClient.getInstance().getAPIService();

        // For any category other than 1, the default address fills the address views and overrides
        // the latitude and longitude extras.
        if (category != 1)
        {
            mAffirmName.setText(submitData.getDefAddr().getReal_name());
            mAffirmPhone.setText(submitData.getDefAddr().getPhone());
            mAffirmAddress.setText(submitData.getDefAddr().getStreet());
            latitude = submitData.getDefAddr().getLat();
            longitude = submitData.getDefAddr().getLng();
        }
        proCode = getIntent().getStringExtra("proCode");
        cityCode = getIntent().getStringExtra("cityCode");
        meet_time = getIntent().getStringExtra("meet_time");
        is_show = getIntent().getStringExtra("is_show");

        // A missing extra gives 0, which then flows into the coupon query and the displayed total.
        orderPrice = getIntent().getDoubleExtra("order_price", 0);
        // The full price is payable until a coupon reply applies a coupon.
        realPrice = orderPrice;
        // Two-decimal rendering, e.g. 159.5 becomes "159.50". The same string is later passed to
        // the payment screen.
        inFactMoney = new Formatter().format("%.2f", realPrice).toString();
        mAffirmUnpaid.setText(inFactMoney);
        mAffirmRemark.setText(submitData.getOrderInfo().getMsg());
        int userId = AccountHelper.getUserId(this, -1);
        // Asynchronous; until the reply arrives, the displayed amount is the full price and
        // couponId is null.
        getUsefulTics(userToken, userId);
        // Only category 1 starts the 60-second confirm window and hides the address selector.
        if (category == 1)
        {
            countDownTimer.start();
            select_user_address.setVisibility(View.GONE);
        }

        if ("1".equals(is_show))
        {
            fl_appointment_time.setVisibility(View.VISIBLE);
            tv_appointment_time.setText(meet_time);
        }
        else
        {
            fl_appointment_time.setVisibility(View.GONE);
        }

        // Summary text with grey label fragments around the count and total, e.g. 3 items at 120
        // reads "共3份商品，合计￥" followed by StringUtils' rendering of 120.
        String s = "<font color='#4a4a4a'>共</font>" + mOrderNumber + "份<font color='#4a4a4a'>商品，合计</font>￥" + StringUtils.doubleToString(
                orderPrice);
        tv_num_and_allmoney.setText(Html.fromHtml(s));
        // Vertical scrolling is disabled on this manager, so the list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false){
            @Override public boolean canScrollVertically()
            {
                return false;
            }
        };
        taoCanRecycle.setLayoutManager(manager);
        userOrderTC1Adapter = new UserOrderTC1Adapter(this) ;
        userOrderTC1Adapter.addAll(submitData.getServiceTypes());
        taoCanRecycle.setAdapter(userOrderTC1Adapter);
        // Images arrive as one comma-separated string of server-relative paths; empty or null
        // hides the whole photo row.
        String imgs = submitData.getImgs();
        if (TextUtils.isEmpty(imgs))
        {
            mOrderImg.setVisibility(View.GONE);
            return;
        }

        String[] split = imgs.split(",");
        // String.split drops trailing empty strings, so input like ",," yields zero elements.
        if (split.length == 0)
        {
            return;
        }
        picList = new ArrayList<>();
        for (String path : split)
        {
            OrderInfo.Pic pic = new OrderInfo.Pic(path);
            picList.add(pic);
        }
        // Only the first three paths are displayed; each is prefixed with the API host and loaded
        // centre-cropped by Glide.
        if (picList.size() >= 1)
        {
            if (!TextUtils.isEmpty(picList.get(0).getPic_path()))
            {
                String path = APIClient.host() + picList.get(0).getPic_path();
                Glide.with(mContext).load(path).centerCrop().into(mFirstImg);
            }

        }
        if (picList.size() >= 2)
        {
            if (!TextUtils.isEmpty(picList.get(1).getPic_path()))
            {
                String path = APIClient.host() + picList.get(1).getPic_path();
                Glide.with(mContext).load(path).centerCrop().into(mSecondImg);
            }


        }
        if (picList.size() >= 3)
        {
            if (!TextUtils.isEmpty(picList.get(2).getPic_path()))
            {
                String path = APIClient.host() + picList.get(2).getPic_path();
                Glide.with(mContext).load(path).centerCrop().into(mThirdImg);
            }

        }

    }
    //获取可用的抵用卷
    private void getUsefulTics(String userToken, int userId)
    {
        // Asks the server for coupons valid for this price and typeId. The reply decides the
        // initial discount, and any error leaves the full price in place.
        apiService.getUsefulTic(userToken, userId, orderPrice, typeId).enqueue(new Callback<BaseBean<List<SubmitInfo.UserTic>>>() {
            @Override public void onResponse(Call<BaseBean<List<SubmitInfo.UserTic>>> call,
                                             Response<BaseBean<List<SubmitInfo.UserTic>>> response)
            {
                BaseBean<List<SubmitInfo.UserTic>> body = response.body();
                // A null body means a non-success HTTP reply or an unparsable body; a generic
                // error toast is shown.
                if (body == null)
                {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                // A server-side failure or missing list shows the server's message and leaves
                // realPrice at the full price.
                if (!body.isSuccess() || body.getData() == null)
                {
                    ToastUtils.showCustomToast(mContext, body.getMessage());
                    return;
                }

                userTics = body.getData();
                // userTics is assigned before this check, so the coupon click handler sees an
                // empty list and reports that there are no coupons.
                if (userTics.size() == 0)
                {
                    mDiscountCouponMoney.setText("无可用折扣券");
                    realPrice = orderPrice;
                }
                else
                {
                    mCouponAdapter = new CouponAdapter(mContext, "");
                    mCouponAdapter.addAll(userTics);

                    // The first coupon in the list is applied automatically; a blank is_percent is
                    // treated as a fixed-amount coupon.
                    String is_percent = StringUtils.isBlank(userTics.get(0).getIs_percent()) ? "" : userTics.get(
                            0).getIs_percent();
                    if (is_percent.equals("1"))
                    {
                        // percent is on a 10 scale, so the discount is the share not paid. For
                        // orderPrice 200 and percent 8: 200 × (10 − 8) / 10 = 40 off, and
                        // realPrice becomes 160.
                        double discount = (orderPrice * (10 - userTics.get(0).getPercent())) / 10;
                        mDiscountCouponMoney.setText("¥ -" + discount);
                        couponMoney = discount;
                    }
                    else
                    {
                        mDiscountCouponMoney.setText("¥ -" + userTics.get(0).getWorth());
                        couponMoney = userTics.get(0).getWorth();
                    }
                    // A fixed coupon subtracts worth directly, e.g. 200 − 30 = 170.
                    realPrice = orderPrice - couponMoney;
                    couponId = String.valueOf(userTics.get(0).getId());
                }

                //这里是支付金额
                mAffirmUnpaid.setText(new Formatter().format("%.2f", realPrice).toString());
                // inFactMoney must match the shown amount because it is what the payment screen
                // receives.
                inFactMoney = new Formatter().format("%.2f", realPrice).toString();

            }

            @Override public void onFailure(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Throwable throwable)
            {
                ToastUtils.showErrorMessage(mContext);
            }
        });

    }

    /**
     * Address picks update both the views and submitData.getDefAddr(), which affirmOrder
     * validates. A RESULT_OK from payment closes this screen and propagates RESULT_OK to the
     * caller.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ADDRESS_SELECT_CODE)
        {
            Bundle extras = data.getExtras();
            if (extras == null)
            {
                return;
            }

            // A flag of 0 means an address was chosen; any other flag clears the address.
            int flag = data.getIntExtra("flag", 0);
            if (flag == 0)
            {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("address_select_result");
                mAffirmName.setText(addressInfo.getReal_name());
                mAffirmPhone.setText(addressInfo.getPhone());
                // The display joins street and doorplate, but only the street is stored back into
                // the default address.
                String allStreetDoor = addressInfo.getStreet() + addressInfo.getDoorplate();
                mAffirmAddress.setText(allStreetDoor);
                submitData.getDefAddr().setCity_code(addressInfo.getCity_code());
                submitData.getDefAddr().setId(addressInfo.getId());
                submitData.getDefAddr().setPhone(addressInfo.getPhone());
                submitData.getDefAddr().setReal_name(addressInfo.getReal_name());
                submitData.getDefAddr().setStreet(addressInfo.getStreet());
                latitude = addressInfo.getLat();
                longitude = addressInfo.getLng();
            }
            else
            {
                // Clearing sets the id to 0, so a later confirm stops at the "请选择地址。" toast until
                // an address is chosen again.
                mAffirmName.setText("");
                mAffirmPhone.setText("");
                mAffirmAddress.setText("");
                submitData.getDefAddr().setCity_code("");
                submitData.getDefAddr().setId(0);
                submitData.getDefAddr().setPhone("");
                submitData.getDefAddr().setReal_name("");
                submitData.getDefAddr().setStreet("");
                latitude = "";
                longitude = "";
            }

        }
        else if (resultCode == Activity.RESULT_OK && requestCode == PAY_RESULT_CODE)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Routes every bound view through one switch. Each photo click opens the preview only if that
     * many pictures exist, passing the whole list plus the tapped index.
     */
    @Override
    @OnClick({ R.id.affirm_order, R.id.select_user_address, R.id.select_discount_coupon, R.id.ll_back,
               R.id.first_info_img, R.id.second_info_img, R.id.third_info_img }) public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.affirm_order:
                affirmOrder();
                break;
            case R.id.select_user_address:
                Intent selectAddressIntent = new Intent(this, DefaultAddressActivity.class);
                // The current address id is passed so the selection screen knows the existing
                // choice; the result returns with ADDRESS_SELECT_CODE.
                selectAddressIntent.putExtra("addressId", submitData.getDefAddr().getId());
                startActivityForResult(selectAddressIntent, ADDRESS_SELECT_CODE);
                break;
            case R.id.select_discount_coupon:
                // coupons may not have been loaded yet
                if (userTics == null || userTics.size() == 0)
                {
                    ToastUtils.showCustomToast(this, "您还没有折扣券");
                }
                else
                {
                    showCouponPopupWindow();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.first_info_img:
                if (picList != null && picList.size() >= 1)
                {
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    intent.putExtra("type", "userOrder");
                    intent.putExtra("img_position", 0);
                    intent.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent);
                }

                break;
            case R.id.second_info_img:
                if (picList != null && picList.size() >= 2)
                {
                    Intent intent2 = new Intent(this, ImagePreviewActivity.class);
                    intent2.putExtra("type", "userOrder");
                    intent2.putExtra("img_position", 1);
                    intent2.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent2);
                }
                break;
            case R.id.third_info_img:
                if (picList != null && picList.size() >= 3)
                {
                    Intent intent3 = new Intent(this, ImagePreviewActivity.class);
                    intent3.putExtra("type", "userOrder");
                    intent3.putExtra("img_position", 2);
                    intent3.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Validates the address for non-category-1 orders, builds the submit parameters, and posts the
     * order. Success cancels the countdown and opens payment for a result.
     */
    private void affirmOrder()
    {
        String meet_time_category2 = "";
        // With the appointment shown, every space in meet_time becomes a hyphen, e.g. "A B"
        // becomes "A-B"; otherwise an empty time is sent.
        if ("1".equals(is_show))
        {
            meet_time_category2 = meet_time.replace(" ", "-");
        }else {
            meet_time_category2 = "";

        }
        String imgs = submitData.getImgs();
        int userId = AccountHelper.getUserId(this, -1);

        int addressId = 0;
        // Category 1 skips the address checks and submits addressId 0.
        if (category != 1)
        {
            addressId = submitData.getDefAddr().getId();
            if (addressId == 0)
            {
                ToastUtils.showCustomToast(mContext, "请选择地址。");
                return;
            }
            // The address's city code must equal the cityCode extra exactly; a null city code also
            // fails.
            if (submitData.getDefAddr().getCity_code() == null || !cityCode.equals(submitData.getDefAddr().getCity_code()))
            {
                ToastUtils.showCustomToast(mContext, "下单地址与当前城市不符，请重新填写地址。");
                return;
            }
        }

        // Every branch of the callback hides this wait dialog again.
        showWaitDialog("确认订单中...");

        String msg = submitData.getOrderInfo().getMsg();
        // The payable amount passes through StringUtils.doubleToString and Double.parseDouble, so
        // the value sent is whatever that string rendering preserves.
        String realPriceStr = StringUtils.doubleToString(realPrice);

        // The final argument is the constant "2", together with the package type ids, counts,
        // location and coupon id.
        apiService.affirmOrderCategory2(userToken, typeIds, imgs, userId, orderPrice,
                addressId, Double.parseDouble(realPriceStr), msg, couponId, mOrderNumbers, proCode, cityCode,
                latitude, longitude, meet_time_category2, "2").enqueue(new Callback<BaseBean<AffirmData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AffirmData>> call, @NonNull Response<BaseBean<AffirmData>> response)
            {
                BaseBean<AffirmData> body = response.body();
                if (body == null)
                {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }

                // A server-side rejection keeps the user here with the server's message, and the
                // countdown keeps running.
                if (!body.isSuccess())
                {
                    hideWaitDialog();
                    ToastUtils.showCustomToast(mContext, body.getMessage());
                }
                else
                {
                    // Stopping and nulling the timer prevents onFinish from disabling the button
                    // after the order has gone through; onDestroy checks for null for the same
                    // reason.
                    if(countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    MobclickAgent.onEvent(mContext, "affirm");
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("category", category);
                    intent.putExtra("inFactMoney", inFactMoney);
                    // Passes the server's AffirmData and the formatted payable amount; the other
                    // string extras are sent empty.
                    intent.putExtra("affirm_data", body.getData());
                    intent.putExtra("order_type", "");
                    intent.putExtra("cus_tic_id", "");
                    intent.putExtra("refund_reason", "");
                    intent.putExtra("order_id", "");
                    startActivityForResult(intent, PAY_RESULT_CODE);
                    hideWaitDialog();
                }

            }

            // A network failure is logged and toasted, and the wait dialog is released.
            @Override public void onFailure(@NonNull Call<BaseBean<AffirmData>> call, @NonNull Throwable throwable)
            {
                Log.d(TAG, throwable.toString());
                ToastUtils.showErrorMessage(mContext);
                hideWaitDialog();
            }
        });
    }

    /**
     * Builds the popup once and reuses it. This is reached only when userTics is non-empty, which
     * means the coupon reply has already created mCouponAdapter.
     */
    private void showCouponPopupWindow()
    {
        if (mPopupWindow == null)
        {
            mPopupWindow = new CouponPopupWindow(this, new CouponPopupWindow.CouponCallback() {
                @Override public void onSelect(CouponPopupWindow window, SubmitInfo.UserTic data)
                {
                    window.dismiss();
                    String is_percent = StringUtils.isBlank(data.getIs_percent()) ? "" : data.getIs_percent();

                    // Same pricing rule as the automatic choice: percent coupons on a 10 scale,
                    // otherwise a fixed worth.
                    if (is_percent.equals("1"))
                    {
                        // For example, orderPrice 150 and percent 9 gives 150 × 1 / 10 = 15 off
                        // and realPrice 135.
                        double discount = (orderPrice * (10 - data.getPercent())) / 10;
                        mDiscountCouponMoney.setText("¥ -" + discount);
                        realPrice = orderPrice - discount;
                    }
                    else
                    {
                        mDiscountCouponMoney.setText("¥ -" + data.getWorth());
                        realPrice = orderPrice - data.getWorth();
                    }

                    // The chosen coupon replaces the one applied automatically, so the submit call
                    // sends this id.
                    couponId = String.valueOf(data.getId());

                    //这里是支付金额
                    mAffirmUnpaid.setText(new Formatter().format("%.2f", realPrice).toString());
                    inFactMoney = new Formatter().format("%.2f", realPrice).toString();
                }

                // Re-enables the coupon row that onShow disabled and restores the window
                // brightness.
                @Override public void onDismiss()
                {
                    //得到屏幕的属性数据
                    WindowManager.LayoutParams lp =
                            getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    mSelectCoupon.setEnabled(true);
                }

                // Disabling the row while the popup is up stops a second show request.
                @Override public void onShow()
                {
                    //得到屏幕的属性数据
                    WindowManager.LayoutParams lp =
                            getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    mSelectCoupon.setEnabled(false);
                }

            });

            // The adapter is attached only at creation, so later opens show the list built from
            // the first coupon reply.
            mPopupWindow.setAdapter(mCouponAdapter);
        }
        // Anchored to the bottom centre of the window, using the coupon row for its window token.
        mPopupWindow.showAtLocation(mSelectCoupon, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    //倒计时
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // The button label counts whole seconds left, e.g. 45000 ms left shows "确认订单(45)".
        @Override public void onTick(long millisUntilFinished) {
            btAffirm.setText("确认订单("+millisUntilFinished/1000+")");
        }

        // When 60 seconds pass without a successful submit, the confirm button is greyed and
        // disabled, and the user is told to resubmit.
        @Override public void onFinish() {
            btAffirm.setText("确认订单");
            btAffirm.setEnabled(false);
            btAffirm.setBackgroundColor(getResources().getColor(R.color.normal_text_color));
            btAffirm.setTextColor(getResources().getColor(R.color.white));
            ToastUtils.showCustomToast(mContext,"请重新提交订单!");
        }
    };

    /**
     * Cancels a still-running countdown so its callbacks cannot touch views after the screen is
     * gone.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
