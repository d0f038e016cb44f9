/*
 * Shows an order-confirmation screen from intent extras (address, order type, remark, up to three
 * photos, optional appointment time) and sends the order in one of three ways. When server_clean
 * is not "1", initData fetches the user's usable coupons, applies the first one to realPrice and
 * couponId, and the coupon popup can replace that choice. The affirm_order button posts the priced
 * order only when server_clean is "2", then opens PayActivity for a result; a successful payment
 * result closes this screen with RESULT_OK. The affirm_order1 button posts an order without price
 * or coupon, via affirmOrderCategory3 when category is 3 or affirmOrderServer when server_clean is
 * "1", and closes on success. For category 1 a 60-second countdown runs, and when it ends the
 * confirm button is disabled.
 */
package com.garderio.repairclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.CouponAdapter;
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

public class AffirmOrderActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AffirmOrderActivity";

	@BindView(R.id.same_top_title)
	TextView sameTopTitle;
	@BindView(R.id.affirm_name)
	TextView mAffirmName;
	@BindView(R.id.affirm_phone)
	TextView mAffirmPhone;
	@BindView(R.id.affirm_address)
	TextView mAffirmAddress;
	@BindView(R.id.affirm_order_type)
	TextView mAffirmOrderType;
	@BindView(R.id.affirm_order_parent_type)
	TextView mParentType;
	@BindView(R.id.affirm_remark)
	TextView mAffirmRemark;
	@BindView(R.id.select_discount_coupon)
	LinearLayout mSelectCoupon;
	@BindView(R.id.discount_coupon_money)
	TextView mDiscountCouponMoney;
	@BindView(R.id.affirm_actually_money)
	TextView mAffirmActuallyMoney;
	@BindView(R.id.affirm_unpaid)
	TextView mAffirmUnpaid;
	@BindView(R.id.first_info_img)
	ImageView mFirstImg;
	@BindView(R.id.second_info_img)
	ImageView mSecondImg;
	@BindView(R.id.third_info_img)
	ImageView mThirdImg;
	@BindView(R.id.show_order_img)
	LinearLayout mOrderImg;

	private CouponAdapter mCouponAdapter;
	private CouponPopupWindow mPopupWindow;
	private SubmitInfo submitData;
	// 订单金额
	private double orderPrice;
	/**
	 * Starts as null and is set to the first usable coupon's id once the coupon reply arrives;
	 * affirmOrder sends it as is, so it stays null when no coupon list loaded.
	 */
	private String couponId = null;
	/**
	 * Written only when the coupon reply pre-applies the first coupon; choosing a coupon in the
	 * popup changes realPrice but leaves this value as it was.
	 */
	private double couponMoney = 0;
	// 实付金额
	private double realPrice;
	private int category;
	private String userToken;
	private APIService apiService;
	// 请求码表示请求另一个Activity返回的结果
	private static final int ADDRESS_SELECT_CODE = 0;
	private static final int PAY_RESULT_CODE = 1;
	private String longitude = "";
	private String latitude = "";
	private String typeId;
	private String proCode;
	private String cityCode;
	private String meet_time;
	private String is_show;
	//实付金额
	private String inFactMoney;
	private int mOrderNumber;
	private List<OrderInfo.Pic> picList;
	private List<SubmitInfo.UserTic> userTics;
	private SureOrderDialog sureOrderDialog;

	@BindView(R.id.affirm_order)
	Button btAffirm;
	@BindView(R.id.affirm_order1)
	Button affirm_order1;
	@BindView(R.id.tv_price)
	TextView tv_price;
	@BindView(R.id.tv_num)
	TextView tv_num;
	@BindView(R.id.tv_appointment_time)
	TextView tv_appointment_time;
	@BindView(R.id.select_user_address)
	FrameLayout select_user_address;
	@BindView(R.id.fl_discount)
	FrameLayout fl_discount;
	@BindView(R.id.fl_price)
	FrameLayout fl_price;
	@BindView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@BindView(R.id.fl_appointment_time)
	FrameLayout fl_appointment_time;
	/**
	 * Read from the intent in initData and compared with "1" and "2" to pick the visible layout
	 * and which submit path a button click runs.
	 */
	private String server_clean;


	@Override
	protected void initView() {
		super.initView();
		sameTopTitle.setText("确认订单");

		showDialog();
	}

	/**
	 * The window's alpha is lowered to 0.5 while the dialog shows and set back to 1 when it is
	 * dismissed, so the page looks dimmed behind it.
	 */
	private void showDialog() {
		sureOrderDialog = new SureOrderDialog(this);
		sureOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		sureOrderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
			}
		});
		sureOrderDialog.show();
	}

	@Override
	protected void initData() {
		super.initData();

		apiService = APIClient.getInstance().getAPIService();

		userToken = AccountHelper.getToken(this, "");
		int userId = AccountHelper.getUserId(this,-1);

		// submitData must hold a default address and order info: both are read below without null
		// checks, and the submit methods later write the chosen address back into it.
		submitData = (SubmitInfo) getIntent().getSerializableExtra("submit_data");
		orderPrice =  getIntent().getDoubleExtra("order_price",0);
		// The full price is payable until a coupon reply applies a coupon.
		realPrice = orderPrice;
		// Shows the full price until a coupon is applied, e.g. 200 is shown as "200.00".
		inFactMoney = new Formatter().format("%.2f",realPrice).toString();
		mAffirmUnpaid.setText(inFactMoney);
		mOrderNumber = getIntent().getIntExtra("order_number" , 0);
		category = getIntent().getIntExtra("category", 0);
		typeId = getIntent().getStringExtra("order_type_id");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");

		String order_all_type = getIntent().getStringExtra("order_all_type");
		server_clean = getIntent().getStringExtra("server_clean");

		// server_clean "1" hides every price and coupon row and shows the second confirm button;
		// for any other value the coupon request runs and its reply makes the price rows visible.
		if (server_clean.equals("1")){
			fl_price.setVisibility(View.GONE);
			fl_discount.setVisibility(View.GONE);
			mAffirmActuallyMoney.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			affirm_order1.setVisibility(View.VISIBLE);

		}else {
			getUsefulTics(userToken,userId);
		}
		// Shows the count with an "X" prefix, e.g. 3 becomes "X3".
		tv_num.setText("X"+mOrderNumber);
		// For category 1 the address row is hidden below and the intent's coordinates are kept;
		// for every other category the default address, coordinates included, overrides them.
		if (category != 1) {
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

		String order_type_name = getIntent().getStringExtra("order_type_name");
		mAffirmOrderType.setText(order_type_name);
		mParentType.setText(order_all_type);

		mAffirmRemark.setText(submitData.getOrderInfo().getMsg());

		// Only category 1 starts the countdown; for other categories the confirm button is never
		// disabled by the timer.
		if (category == 1){
			countDownTimer.start();
			select_user_address.setVisibility(View.GONE);
		}

		// The appointment row shows only when is_show is exactly "1"; a null is_show hides it.
		if ("1".equals(is_show)) {
			fl_appointment_time.setVisibility(View.VISIBLE);
			tv_appointment_time.setText(meet_time);
		}else {
			fl_appointment_time.setVisibility(View.GONE);
		}

		String img = submitData.getImgs();
		if (TextUtils.isEmpty(img)) {
			mOrderImg.setVisibility(View.GONE);
		}
		else {
			// The image field is a comma-separated list of relative paths; trailing empty pieces
			// are dropped by split, so "," gives an empty array and the method returns here with
			// no thumbnails loaded.
			String[] list = img.split(",");
			if (list.length == 0) {
				return;
			}
			picList = new ArrayList<>();
			for (String path : list) {
				OrderInfo.Pic pic = new OrderInfo.Pic(path);
				picList.add(pic);
			}

			// Only the first three paths get a thumbnail, each prefixed with APIClient.host();
			// extra paths stay in picList and can still be reached from the preview screen.
			if (picList.size() >= 1) {
				if (!TextUtils.isEmpty(picList.get(0).getPic_path())){
					String path = APIClient.host() + picList.get(0).getPic_path();
					Glide.with(mContext).load(path).centerCrop().into(mFirstImg);
				}
			}
			if (picList.size() >= 2) {
				if (!TextUtils.isEmpty(picList.get(1).getPic_path())){
					String path = APIClient.host() + picList.get(1).getPic_path();
					Glide.with(mContext).load(path).centerCrop().into(mSecondImg);
				}
			}

			if (picList.size() >= 3) {
				if (!TextUtils.isEmpty(picList.get(2).getPic_path())){
					String path = APIClient.host() + picList.get(2).getPic_path();
					Glide.with(mContext).load(path).centerCrop().into(mThirdImg);
				}
			}
		}
	}

	/**
	 * Asks the server for the coupons usable on this order total and type, then pre-applies the
	 * first one and shows the price rows; the coupon popup later reads the same userTics list and
	 * the adapter built here.
	 */
	private void getUsefulTics(String token,int userId) {
		apiService.getUsefulTic(token,userId, orderPrice , typeId).enqueue(new Callback<BaseBean<List<SubmitInfo.UserTic>>>() {
			@Override
			public void onResponse(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Response<BaseBean<List<SubmitInfo.UserTic>>> response) {

				BaseBean<List<SubmitInfo.UserTic>> body = response.body();
				// A missing body shows a generic error, while a failure flag or null data shows
				// the server's message; either way the price rows keep their previous visibility.
				if (body == null) {
					ToastUtils.showErrorMessage(mContext);
					return;
				}
				if (!body.isSuccess() || body.getData() == null) {
					ToastUtils.showCustomToast(mContext, body.getMessage());
					return;
				}
				userTics = body.getData();
				// With no coupons the payable amount stays the full order price, and the coupon
				// click later shows a notice instead of the popup.
				if (userTics.size() == 0){
					mDiscountCouponMoney.setText("无可用折扣券");
					realPrice = orderPrice;
				} else {
					mCouponAdapter = new CouponAdapter(mContext,"");
					mCouponAdapter.addAll(userTics);
					// A blank or missing is_percent counts as not "1", so such a coupon is treated
					// as a fixed amount off.
					String is_percent = "";
					if (!StringUtils.isBlank(userTics.get(0).getIs_percent())){
						is_percent = userTics.get(0).getIs_percent();
					}

					if (is_percent.equals("1")){
						// A percent coupon's value is a rate out of ten, so the discount is the
						// remaining share: with orderPrice 200 and percent 8, v = 200 * (10 - 8) /
						// 10 = 40.
						double v = orderPrice * (10 -userTics.get(0).getPercent())/10;
						mDiscountCouponMoney.setText("¥ -" + v);
						couponMoney = v;
					}else {
						mDiscountCouponMoney.setText("¥ -" + userTics.get(0).getWorth());
						couponMoney = userTics.get(0).getWorth();
					}
					// Continuing the example, realPrice = 200 - 40 = 160, shown as "160.00" below.
					realPrice = orderPrice - couponMoney;
					couponId = String.valueOf(userTics.get(0).getId());
				}

				fl_price.setVisibility(View.VISIBLE);
				mAffirmActuallyMoney.setVisibility(View.VISIBLE);
				ll_bottom.setVisibility(View.VISIBLE);
				affirm_order1.setVisibility(View.GONE);
				fl_discount.setVisibility(View.VISIBLE);
				// Unit price is the total divided by the count in double arithmetic, e.g. 200 / 2
				// gives "¥ 100.0"; a count of 0 yields Infinity or NaN instead of an exception.
				tv_price.setText("¥ "+ orderPrice/mOrderNumber);
				mAffirmActuallyMoney.setText("实付 ¥ " +new Formatter().format("%.2f",realPrice).toString());
				// Kept in step with the displayed amount so PayActivity receives the same
				// two-decimal text the user saw.
				inFactMoney = new Formatter().format("%.2f",realPrice).toString();
				mAffirmUnpaid.setText(new Formatter().format("%.2f",realPrice).toString());

			}

			@Override
			public void onFailure(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Throwable throwable) {
				ToastUtils.showErrorMessage(mContext);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果选择地址回来
		if (resultCode == RESULT_OK && requestCode == ADDRESS_SELECT_CODE) {
			// A result without extras leaves the current address unchanged.
			if (data.getExtras() == null) {
				return;
			}
			int flag = data.getIntExtra("flag", 0);
			// Flag 0 carries a chosen address; any other flag clears the address, leaving id 0 so
			// that the next submit stops at the "select an address" check.
			if (flag == 0) {
				AddressInfo address = (AddressInfo) data.getSerializableExtra("address_select_result");
				mAffirmName.setText(address.getReal_name());
				mAffirmPhone.setText(address.getPhone());
				// The screen shows street plus door plate, but only the street is written back
				// into submitData.
				String street = address.getStreet() + address.getDoorplate();
				mAffirmAddress.setText(street);
				submitData.getDefAddr().setCity_code(address.getCity_code());
				submitData.getDefAddr().setId(address.getId());
				submitData.getDefAddr().setPhone(address.getPhone());
				submitData.getDefAddr().setReal_name(address.getReal_name());
				submitData.getDefAddr().setStreet(address.getStreet());
				latitude = address.getLat();
				longitude = address.getLng();
			} else {
				mAffirmName.setText("");
				mAffirmPhone.setText("");
				mAffirmAddress.setText("");
				submitData.getDefAddr().setCity_code("");
				submitData.getDefAddr().setId(0);
				submitData.getDefAddr().setPhone("");
				submitData.getDefAddr().setReal_name("");
				submitData.getDefAddr().setStreet("");
				longitude = "";
				latitude = "";
			}

			return;
		}

		// A successful payment passes RESULT_OK back to the caller and closes this screen as well.
		if (resultCode == RESULT_OK && requestCode == PAY_RESULT_CODE) {
			setResult(RESULT_OK);
			finish();
		}

	}

	@Override
	@OnClick({R.id.ll_back, R.id.select_user_address, R.id.select_discount_coupon, R.id.affirm_order,
			R.id.affirm_order1, R.id.first_info_img, R.id.second_info_img, R.id.third_info_img})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.select_user_address:// 选择收货地址
				Intent intent = new Intent(this, DefaultAddressActivity.class);
				intent.putExtra("addressId", submitData.getDefAddr().getId());
				startActivityForResult(intent, ADDRESS_SELECT_CODE);
				break;
			case R.id.select_discount_coupon: //选择优惠券
				// The popup opens only when coupons were loaded; in that case getUsefulTics has
				// already built mCouponAdapter, so the popup never gets a null adapter.
				if (userTics == null || userTics.size() == 0) {
					ToastUtils.showCustomToast(this,"您还没有折扣券");
				} else {
					showCouponPopupWindow();
				}
				break;
			case R.id.affirm_order:
				// This button submits only when server_clean is "2"; for any other value a click
				// does nothing.
				if (server_clean.equals("2")){
					affirmOrder();
				}
				break;
			case R.id.affirm_order1:
				// Category 3 is checked first, so it takes the category-3 request even when
				// server_clean is also "1".
				if (category == 3){
					affirmOrderCategory3();
				}else if (server_clean.equals("1")) {
					affirmOrderServer();
				}
				break;
			case R.id.first_info_img:
				// Each thumbnail tap opens the preview only if that image exists, e.g. with one
				// image a tap on the second does nothing; the whole list goes along with the
				// tapped index.
				if (picList == null || picList.size() < 1) {
					return;
				}
				Intent preview = new Intent(AffirmOrderActivity.this, ImagePreviewActivity.class);
				preview.putExtra("type", "userOrder");
				preview.putExtra("img_position", 0);
				preview.putExtra("img_preview", (Serializable) picList);
				startActivity(preview);
				break;
			case R.id.second_info_img:
				if (picList == null || picList.size() < 2) {
					return;
				}
				Intent preview1 = new Intent(AffirmOrderActivity.this, ImagePreviewActivity.class);
				preview1.putExtra("type", "userOrder");
				preview1.putExtra("img_position", 1);
				preview1.putExtra("img_preview", (Serializable) picList);
				startActivity(preview1);
				break;
			case R.id.third_info_img:
				if (picList == null || picList.size() < 3) {
					return;
				}
				Intent preview2 = new Intent(AffirmOrderActivity.this, ImagePreviewActivity.class);
				preview2.putExtra("type", "userOrder");
				preview2.putExtra("img_position", 2);
				preview2.putExtra("img_preview", (Serializable) picList);
				startActivity(preview2);
				break;
			default:
				break;
		}
	}

	/**
	 * 确认订单（server_clean 为 "1" 时），成功后直接关闭页面
	 */
	private void affirmOrderServer() {
		// Posts the order without price or coupon and, on success, closes this screen with
		// RESULT_OK.
		couponId = "";
		String meet_time_server = "";
		if ("1".equals(is_show)) {
			// Each space in the appointment text becomes a hyphen for this request; when is_show
			// is not "1" an empty string is sent.
			meet_time_server = meet_time.replace(" ", "-");
		}
		String imgs = submitData.getImgs();
		int userId = AccountHelper.getUserId(this,-1);
		int addressId = submitData.getDefAddr().getId();
		// Both the address id and its city code must be present and match the city from the intent
		// before anything is sent; otherwise a message is shown and no request is made.
		if (addressId == 0) {
			ToastUtils.showCustomToast(mContext,"请选择地址。");
			return;
		}

		// 如果传入的城市编号与取出的不同，则提示并且返回
		if (submitData.getDefAddr().getCity_code() == null || !cityCode.equals(submitData.getDefAddr().getCity_code())){
			ToastUtils.showCustomToast(mContext,"下单地址与当前城市不符，请重新填写地址。");
			return;
		}
		// The wait dialog is opened only after validation passes, and every reply branch below
		// hides it again.
		showWaitDialog("确认订单中...");

		String remark = submitData.getOrderInfo().getMsg();

		apiService.affirmOrderServer(userToken,
				typeId, imgs, userId, addressId,
				remark, mOrderNumber, proCode,
				cityCode, latitude, longitude, meet_time_server ,server_clean).enqueue(new Callback<BaseBean<AffirmData>>() {
					@Override
					public void onResponse(Call<BaseBean<AffirmData>> call, Response<BaseBean<AffirmData>> response) {
						BaseBean<AffirmData> body = response.body();
						if (body == null) {
							hideWaitDialog();
							ToastUtils.showErrorMessage(mContext);
							return;
						}
						if (!body.isSuccess()) {
							hideWaitDialog();
							ToastUtils.showCustomToast(mContext, body.getMessage());
							return;
						}

						// Cancelling and nulling the timer stops its onFinish from disabling the
						// button or showing a toast after the order is placed, and lets onDestroy
						// skip it.
						if (countDownTimer != null) {
							countDownTimer.cancel();
							countDownTimer = null;
						}

						setResult(RESULT_OK);
						finish();
						hideWaitDialog();
					}

					@Override
					public void onFailure(Call<BaseBean<AffirmData>> call, Throwable throwable) {
						Log.d(TAG, throwable.toString());
						ToastUtils.showErrorMessage(mContext);
						hideWaitDialog();
					}
				});

	}

	/**
	 * 确认 category 为 3 的订单，成功后直接关闭页面
	 */
	private void affirmOrderCategory3() {
		// Same flow as affirmOrderServer, but through the category-3 request, which takes no
		// server_clean argument.
		couponId = "";
		String meet_time_category3 = "";
		if ("1".equals(is_show)) {
			meet_time_category3 = meet_time.replace(" ", "-");
		}
		String imgs = submitData.getImgs();
		int userId = AccountHelper.getUserId(this,-1);
		int addressId = submitData.getDefAddr().getId();
		if (addressId == 0) {
			ToastUtils.showCustomToast(mContext,"请选择地址。");
			return;
		}

		// 如果传入的城市编号与取出的不同，则提示并且返回
		if (submitData.getDefAddr().getCity_code() == null || !cityCode.equals(submitData.getDefAddr().getCity_code())){
			ToastUtils.showCustomToast(mContext,"下单地址与当前城市不符，请重新填写地址。");
			return;
		}
		showWaitDialog("确认订单中...");

		String remark = submitData.getOrderInfo().getMsg();

		StringUtils.doubleToString(realPrice);
		apiService.affirmOrderCategory3(userToken,
				typeId, imgs, userId, addressId,
				remark, mOrderNumber, proCode,
				cityCode, latitude, longitude, meet_time_category3).enqueue(new Callback<BaseBean<AffirmData>>() {
			@Override
			public void onResponse(Call<BaseBean<AffirmData>> call, Response<BaseBean<AffirmData>> response) {
				BaseBean<AffirmData> body = response.body();
				if (body == null) {
					hideWaitDialog();
					ToastUtils.showErrorMessage(mContext);
					return;
				}
				if (!body.isSuccess()) {
					hideWaitDialog();
					ToastUtils.showCustomToast(mContext, body.getMessage());
					return;
				}

				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}

				setResult(RESULT_OK);
				finish();
				hideWaitDialog();
			}

			@Override
			public void onFailure(Call<BaseBean<AffirmData>> call, Throwable throwable) {
				Log.d(TAG, throwable.toString());
				ToastUtils.showErrorMessage(mContext);
				hideWaitDialog();
			}
		});
	}

	// 确认订单信息，成功后跳转支付页面
	private void affirmOrder() {
		String meet_time_save = "";
		if ("1".equals(is_show)) {
			meet_time_save = meet_time;
		}
		String imgs = submitData.getImgs();
		int userId = AccountHelper.getUserId(this,-1);
		int addressId = 0;
		// Category 1 orders skip address and city validation and send address id 0.
		if (category != 1) {
			addressId = submitData.getDefAddr().getId();
			if (addressId == 0) {
				ToastUtils.showCustomToast(mContext,"请选择地址。");
				return;
			}

			// 如果传入的城市编号与取出的不同，则提示并且返回
			if (submitData.getDefAddr().getCity_code() == null || !cityCode.equals(submitData.getDefAddr().getCity_code())){
				ToastUtils.showCustomToast(mContext,"下单地址与当前城市不符，请重新填写地址。");
				return;
			}
		}
		showWaitDialog("确认订单中...");

		String remark = submitData.getOrderInfo().getMsg();
		// The payable amount goes to the server as the double parsed back from
		// StringUtils.doubleToString's text, together with the full orderPrice and couponId.
		String s = StringUtils.doubleToString(realPrice);
		apiService.affirmOrder(userToken,
							   typeId, imgs, userId,
							   orderPrice, addressId, Double.parseDouble(s),
							   remark, couponId, mOrderNumber, proCode, cityCode,
							   latitude, longitude, meet_time_save , server_clean).enqueue(new Callback<BaseBean<AffirmData>>() {
			@Override
			public void onResponse(@NonNull Call<BaseBean<AffirmData>> call, @NonNull Response<BaseBean<AffirmData>> response) {
				BaseBean<AffirmData> body = response.body();
				if (body == null) {
					hideWaitDialog();
					ToastUtils.showErrorMessage(mContext);
					return;
				}
				if (!body.isSuccess()) {
					hideWaitDialog();
					ToastUtils.showCustomToast(mContext, body.getMessage());
					return;
				}

				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}

				// Logs an analytics event named "affirm" and then opens the payment screen with
				// the server's order data and the two-decimal payable text; its result is handled
				// in onActivityResult.
				MobclickAgent.onEvent(mContext, "affirm");
				Intent i = new Intent(mContext, PayActivity.class);
				i.putExtra("category", category);
				i.putExtra("inFactMoney",inFactMoney);
				i.putExtra("affirm_data", body.getData());
				i.putExtra("order_type", "");
				i.putExtra("cus_tic_id", "");
				i.putExtra("refund_reason", "");
				i.putExtra("order_id", "");
				startActivityForResult(i, PAY_RESULT_CODE);
				hideWaitDialog();
			}

			@Override
			public void onFailure(@NonNull Call<BaseBean<AffirmData>> call, @NonNull Throwable t) {
				Log.d(TAG, t.toString());
				ToastUtils.showErrorMessage(mContext);
				hideWaitDialog();
			}
		});
	}

	private void showCouponPopupWindow() {
		// The popup is built once and reused, so its callback and adapter are fixed the first time
		// coupons are shown.
		if (mPopupWindow == null) {
			mPopupWindow = new CouponPopupWindow(this, new CouponPopupWindow.CouponCallback() {
				@Override
				public void onSelect(CouponPopupWindow popupWindow, SubmitInfo.UserTic coupon) {
					popupWindow.dismiss();

					// Uses the same discount rule as the first-coupon path: a percent coupon of 8
					// on 200 takes off 40, while any other coupon takes off its worth.
					String is_percent = "";
					if (!StringUtils.isBlank(coupon.getIs_percent())){
						is_percent = coupon.getIs_percent();
					}
					if (is_percent.equals("1")){
						double v = orderPrice * (10 -coupon.getPercent())/10;
						mDiscountCouponMoney.setText("¥ -" + v);
						realPrice = orderPrice - v;
					}else {
						mDiscountCouponMoney.setText("¥ -" + coupon.getWorth());
						realPrice = orderPrice - coupon.getWorth();
					}

					// The chosen coupon replaces the pre-applied one for the next affirmOrder
					// request.
					couponId = String.valueOf(coupon.getId());
					mAffirmActuallyMoney.setText("实付 ¥ " +new Formatter().format("%.2f",realPrice).toString());
					inFactMoney=new Formatter().format("%.2f",realPrice).toString();
					mAffirmUnpaid.setText(new Formatter().format("%.2f",realPrice).toString());
				}

				@Override
				public void onDismiss() {
					//popWindow关闭后 背景变亮
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					// The coupon row is turned off while the popup is open and back on when it
					// closes, so a second tap cannot show it twice.
					mSelectCoupon.setEnabled(true);
				}

				@Override
				public void onShow() {
					//popWindow打开后 背景变暗
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 0.5f;
					getWindow().setAttributes(lp);
					mSelectCoupon.setEnabled(false);
				}
			});
			mPopupWindow.setAdapter(mCouponAdapter);
		}
		// Shown at the bottom centre of the window, anchored to the coupon row.
		mPopupWindow.showAtLocation(mSelectCoupon, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_affirm_order;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a countdown still running so its callbacks do not touch views after the screen
		// is destroyed; the submit paths set the field to null once they have cancelled it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * A 60 000 ms countdown ticking every 1000 ms, created with the activity but started only for
	 * category 1 in initData.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left via integer division, e.g. 59 400 ms shows as "(59)".
			btAffirm.setText("确认订单(" + (millisUntilFinished / 1000) + ")");
		}

		@Override
		public void onFinish() {
			btAffirm.setText("确认订单");
			// When time runs out the confirm button is greyed out and disabled and the user is
			// asked to submit the order again.
			btAffirm.setEnabled(false);
			btAffirm.setBackgroundColor(getResources().getColor(R.color.normal_text_color));
			btAffirm.setTextColor(getResources().getColor(R.color.white));
			ToastUtils.showCustomToast(mContext,"请重新提交订单!");
		}
	};

}
