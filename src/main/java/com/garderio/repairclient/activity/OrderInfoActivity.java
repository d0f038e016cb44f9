/*
 * Shows one repair order to the customer and drives what the customer can do next. On every
 * onResume the order is fetched again by orderNumber and cached in data and the price fields. The
 * labels, photos, map and the two bottom buttons are then rebuilt from order_status, category and
 * server_clean. Button clicks dispatch on the same cached order_status to payment, refund,
 * completion, evaluation, deletion, cancellation or sharing. Payment screens receive inFactMoney,
 * and the hourly branch also passes realPrice and cus_tic_id, as set by the last refresh or coupon
 * pick. While an order is paid and has a merchant, the map shows the merchant's marker, and
 * EventBus events from other screens toggle automatic evaluation and trigger the post-share reward
 * request.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.CouponAdapter;
import com.garderio.repairclient.adapter.OrderInfoTCAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.CommonEnity;
import com.garderio.repairclient.bean.MerchantInfos;
import com.garderio.repairclient.bean.OrderInfo;
import com.garderio.repairclient.bean.RedEAmountBean;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.dialog.RewardMDialog;
import com.garderio.repairclient.utils.ImageUtil;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.CouponPopupWindow;
import com.garderio.repairclient.view.dialog.OrderDialog;
import com.garderio.repairclient.view.dialog.OrderRefundDialog;
import com.garderio.repairclient.view.eventbus.ShareEvent;
import com.garderio.repairclient.view.eventbus.UserOrderTCEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Formatter;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the map's info-window adapter through getInfoWindow and getInfoContents, and as the
 * EasyPermissions callback target; both permission callbacks are empty, and the annotated
 * requestLocation handles a granted request instead.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, AMap.InfoWindowAdapter, EasyPermissions.PermissionCallbacks {

    /**
     * Status text; getOrderInfoData sets its wording and colour in the order_status switch.
     */
    @BindView(R.id.order_user_state)
    TextView orderUserState;

    /**
     * Secondary action button. Its meaning depends on order_status: cancel for "0" and share for
     * "2" and "3"; it is hidden in most other states.
     */
    @BindView(R.id.bt_info_left)
    Button btLeft;
    /**
     * Primary action button. Its click handler in onClick switches on the cached order_status, so
     * its label and its action must be kept in step with the switch in getOrderInfoData.
     */
    @BindView(R.id.bt_info_right)
    Button btRight;

    /**
     * Made visible only when order_status is "1" and the order has a business; tapping it asks for
     * confirmation and then opens the dialer with the merchant's phone.
     */
    @BindView(R.id.tv_call_phone)
    TextView mCallPhone;
    /**
     * Appointment time text, filled only when meet_time is neither null nor empty.
     */
    @BindView(R.id.tv_appointment_time)
    TextView tv_appointment_time;

    @BindView(R.id.order_user_name)
    TextView mUserName;

    @BindView(R.id.order_user_phone)
    TextView mUserPhone;

    @BindView(R.id.order_user_address)
    TextView mUserAddress;

    @BindView(R.id.order_user_number)
    TextView mUserNumber;

    @BindView(R.id.order_user_time)
    TextView mUserTime;

    @BindView(R.id.order_user_message)
    TextView mUserMessage;

    /**
     * Container for the three photo thumbnails; hidden when the loaded photo list is empty.
     */
    @BindView(R.id.show_order_img)
    LinearLayout mOrderImg;

    /**
     * The first of three thumbnails, filled from pics index 0, 1 and 2; a tap opens
     * ImagePreviewActivity at that index if that many photos exist.
     */
    @BindView(R.id.first_info_img)
    ImageView mFirstImg;

    @BindView(R.id.second_info_img)
    ImageView mSecondImg;

    @BindView(R.id.third_info_img)
    ImageView mThirdImg;

    /**
     * Appointment row, hidden when the order has no meet_time.
     */
    @BindView(R.id.fl_appointment_time)
    FrameLayout fl_appointment_time;

    /**
     * Created only when category is "2" (the package layout); it stays null in the default layout.
     */
    private OrderInfoTCAdapter orderInfoTCAdapter;

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.order_merchant_nick)
    TextView mMerchantNick;
    @BindView(R.id.order_merchant_phone)
    TextView mMerchantPhone;
    @BindView(R.id.order_merchant_info)
    LinearLayout mMerchantInfo;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    /**
     * Discount label. It is first set to order_price minus real_price on each refresh, then
     * overwritten when coupons load or one is picked.
     */
    @BindView(R.id.order_coupon_price)
    TextView mCouponPrice;

    /**
     * Payable amount label; its format differs by branch, with or without the "实付：" prefix.
     */
    @BindView(R.id.order_real_price)
    TextView mRealPrice;

    /**
     * Coupon picker row. It is enabled only for hourly-work orders whose merchant has finished
     * (order_status "1", status neither "0" nor "1") and disabled everywhere else.
     */
    @BindView(R.id.fl_discount_coupon)
    FrameLayout mSelectCoupon;

    /**
     * Map view; its lifecycle is forwarded from initState, onResume, onPause, onSaveInstanceState
     * and onDestroy.
     */
    @BindView(R.id.order_map)
    MapView mLocationMap;
    /**
     * Read once in initData and sent with every API call.
     */
    private String userToken;
    /**
     * Starts as the "order_id" extra (0 if absent) and is replaced by the server's order id on
     * each successful load; refundOrder and the refund payment use it.
     */
    private long orderId;
    /**
     * Shared Retrofit service, taken from APIClient in initData; every request in this screen goes
     * through it.
     */
    private APIService apiService;
    /**
     * The "order_number" extra; it keys the detail request and the confirm, delete, cancel and
     * evaluate calls.
     */
    private String orderNumber;
    /**
     * Base price for coupon math. It is set to order_price, or to timePrice + materialPrice for
     * cleaning and hourly work, and is not set for the package layout.
     */
    private double orderPrice;
    private OrderDialog orderDialog;
    private OrderRefundDialog orderRefundDialog;
    /**
     * Photos from the last load; the thumbnail click handlers read it, and it stays null before
     * the first load.
     */
    private List<OrderInfo.Pic> picList;
    /**
     * Coupons returned by getUsefulTics; the coupon row's click handler reads it.
     */
    private List<SubmitInfo.UserTic> userTics;
    /**
     * Time and material prices cached from the last load; the payment branches copy them into
     * AffirmData.
     */
    private double timePrice;
    private double materialPrice;
    /**
     * Last successful order reply. Click handlers and info windows read it, so they rely on a load
     * having answered.
     */
    private OrderInfo data;
    /**
     * Built by getUsefulTics when coupons exist; the popup takes it once, when the popup is first
     * created.
     */
    private CouponAdapter mCouponAdapter;
    /**
     * Created lazily by showCouponPopupWindow and reused for later openings.
     */
    private CouponPopupWindow mPopupWindow;
    /**
     * Taken from the map view once, guarded by the null check in initAmap.
     */
    private AMap aMap;
    /**
     * Merchant position from the last getLocationInfo reply.
     */
    private LatLng latLng;

    /**
     * mUserNum, mUserType, mTypeDesc and mUserPrice exist only in the default layout, and
     * tv_num_and_allmoney only in the package layout; initView looks up only the set for the
     * inflated layout.
     */
    private TextView mUserNum, mUserType, mTypeDesc, mUserPrice, tv_num_and_allmoney;
    /**
     * 分享金额
     */
    private String shareMoney;
    /**
     * Share sheet created by showShare; BusShare dismisses it when a share event arrives.
     */
    Dialog bottomDialog;
    /**
     * App id passed both to WXAPIFactory.createWXAPI and to registerApp in init.
     */
    private String WXAPIKEY = "YOUR_WX_APP_ID";
    /**
     * Reward dialog shown by evaluateShare after a successful post-share request.
     */
    private RewardMDialog rewardMDialog;
    /**
     * Edge length in pixels of the square thumbnail sent with a shared image.
     */
    private final int THUMB_SIZE = 150;
    private RecyclerView taoCanRecycle;
    /**
     * The "category" extra. Only "2" selects the package layout, and initView repeats the same
     * test so that it looks up views that exist.
     */
    private String category;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        category = getIntent().getStringExtra("category");
        if (StringUtils.isBlank(category) || !category.equals("2")) {
            return R.layout.activity_order_info;
        } else {
            return R.layout.activity_order_info_tc;
        }
    }

    @Override
    protected void initView() {
        // The branch below must match getLayoutId's test, because each branch looks up ids that
        // exist only in its own layout.
        super.initView();
        sameTopTitle.setText("订单详情");
        if (!StringUtils.isBlank(category) && category.equals("2")) {
            taoCanRecycle = findViewById(R.id.taoCanRecycle);
            tv_num_and_allmoney = findViewById(R.id.tv_num_and_allmoney);
            // Vertical scrolling is turned off on this manager, so the package list does not
            // scroll by itself inside the page.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            taoCanRecycle.setLayoutManager(layoutManager);
            orderInfoTCAdapter = new OrderInfoTCAdapter(this);
            taoCanRecycle.setAdapter(orderInfoTCAdapter);

        } else {
            // These four views belong to the default layout only; the package layout never sets
            // them.
            mUserNum = findViewById(R.id.order_user_num_desc);
            mUserType = findViewById(R.id.order_user_type);
            mTypeDesc = findViewById(R.id.order_user_type_desc);
            mUserPrice = findViewById(R.id.order_user_price);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        orderDialog = new OrderDialog(this);
        // Each dialog dims the activity window to half opacity while shown and restores full
        // opacity on dismiss. The same pair of listeners is repeated for rewardMDialog,
        // orderRefundDialog and, in the popup callback, the coupon window.
        orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        orderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 0.5f;
                getWindow().setAttributes(lp1);
            }
        });

        rewardMDialog = new RewardMDialog(mContext);
        rewardMDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        rewardMDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 0.5f;
                getWindow().setAttributes(lp1);
            }
        });


        orderRefundDialog = new OrderRefundDialog(this);
        orderRefundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        orderRefundDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 0.5f;
                getWindow().setAttributes(lp1);
            }
        });

        // Defaults to 0 when the extra is missing; getOrderInfoData overwrites it with the server
        // id.
        orderId = getIntent().getLongExtra("order_id", 0);
        apiService = APIClient.getInstance().getAPIService();
        // Falls back to -1 when no user id is stored; every order request below sends this value.
        userId = AccountHelper.getUserId(this, -1);
        orderNumber = getIntent().getStringExtra("order_number");
        userToken = AccountHelper.getToken(this, "");
        // Fetches only the reward amount; evaluateShare displays it later.
        shareRedpaper();
    }

    /**
     * Stores the server's ordershare amount in shareMoney for the reward dialog. A null body or a
     * failure toasts an error, and an unsuccessful result leaves shareMoney as it was (null at
     * first).
     */
    private void shareRedpaper() {
        apiService.shareRedpaper(userToken).enqueue(new Callback<BaseBean<RedEAmountBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Response<BaseBean<RedEAmountBean>> response) {
                BaseBean<RedEAmountBean> result = response.body();

                if (result == null) {
                    ToastUtils.showErrorMessage(OrderInfoActivity.this);
                    return;
                }
                if (result.isSuccess()) {
                    shareMoney = result.getData().getOrdershare();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(OrderInfoActivity.this);
            }
        });
    }


    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        mLocationMap.onCreate(savedInstanceState);
        initAmap();
        // Asks for fine location; the map is already set up by the line above, whatever the
        // answer.
        requestLocation();
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap() {
        if (aMap == null) {
            aMap = mLocationMap.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);
        // Marker clicks show the info window; returning false leaves the map's own click handling
        // to run as well.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return false;
            }
        });
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Options of the marker added last; replaced on each addMarker call.
     */
    private MarkerOptions markerOption;

    /**
     * Clears the map before adding, so the repeated loads from each onResume do not stack markers.
     * The title carries the merchant's name and the snippet the full head-image URL, which the
     * info window reads back for its name and picture.
     */
    private void addMarker(LatLng latLng, String real_name, String headIcon) {
        aMap.clear(true);
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_head_icon))
                .position(latLng)
                .title(real_name)
                .snippet(APIClient.host() + headIcon)
                .draggable(false);
        // Showing the window at once makes the map call getInfoWindow for this marker.
        aMap.addMarker(markerOption).showInfoWindow();
    }

    private LatLng latLng2;

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.layout_loc_info, null);
        CircleImageView headIcon = infoWindow.findViewById(R.id.loc_head_icon);
        TextView loc_name = infoWindow.findViewById(R.id.loc_name);
        TextView tv_distance = infoWindow.findViewById(R.id.tv_distance);
        ImageView gold = infoWindow.findViewById(R.id.ivGold);
        TextView tvScore = infoWindow.findViewById(R.id.tvScore);

        String title = marker.getTitle();
        if (!TextUtils.isEmpty(data.getScore())) {
            tvScore.setText("师傅评分：" + data.getScore());
        }
        try {
            // parseDouble throws on null or non-numeric text; the outer catch turns either case
            // into the error message.
            double lat = Double.parseDouble(data.getOrderAddr().getLat());
            double lng = Double.parseDouble(data.getOrderAddr().getLng());

            // Flag "1", "2" or "3" selects gold, silver or copper art. Any other non-null value
            // leaves the view visible with no background, and null hides it.
            if (data.getBusiness().getGold_flag() != null) {
                gold.setVisibility(View.VISIBLE);
                if (data.getBusiness().getGold_flag().equals("1")) {
                    gold.setBackgroundResource(R.mipmap.img_gold);
                } else if (data.getBusiness().getGold_flag().equals("2")) {
                    gold.setBackgroundResource(R.mipmap.img_silver);
                } else if (data.getBusiness().getGold_flag().equals("3")) {
                    gold.setBackgroundResource(R.mipmap.img_copper);
                }
            } else {
                gold.setVisibility(View.GONE);
            }

            // A latitude of exactly 0 is treated as missing coordinates rather than a real
            // position.
            if (lat != 0) {
                float distance = AMapUtils.calculateLineDistance(marker.getPosition(), new LatLng(lat, lng));
                try {
                    // The ternary keeps the kilometre value from going below 0. If formatting
                    // throws, the inner catch shows the unformatted float instead.
                    tv_distance.setText("师傅距离您还有" + String.format("%.1f", Float.valueOf((distance / 1000) < 0 ? 0 : (distance / 1000))) + "公里");
                } catch (Exception e) {

                    tv_distance.setText("师傅距离您还有" + (distance / 1000) + "公里");
                }
            } else {
                tv_distance.setText("定位信息错误，请稍后重试");

            }
        } catch (Exception e) {
            tv_distance.setText("定位信息错误，请稍后重试");
        }
        // Keeps only the first character of the title and appends "师傅": a title "AB" shows as
        // "A师傅", and an empty title clears the text.
        loc_name.setText(!TextUtils.isEmpty(title) ? title.substring(0, 1) + "师傅" : null);

        // The snippet holds the head URL set in addMarker; the default head icon covers loading
        // and failure.
        Glide.with(mContext).load(marker.getSnippet())
                .placeholder(R.mipmap.head_icon)
                .error(R.mipmap.head_icon)
                .into(headIcon);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.layout_loc_info, null);
        CircleImageView headIcon = infoContent.findViewById(R.id.loc_head_icon);
        TextView loc_name = infoContent.findViewById(R.id.loc_name);
        TextView tv_distance = infoContent.findViewById(R.id.tv_distance);
        TextView tvScore = infoContent.findViewById(R.id.tvScore);
        ImageView gold = infoContent.findViewById(R.id.ivGold);
        String title = marker.getTitle();
        String newTitle = null;
        // An empty or null title leaves newTitle null, which clears the name text.
        if (!TextUtils.isEmpty(title)) newTitle = title.substring(0, 1) + "师傅";
        if (!TextUtils.isEmpty(data.getScore())) {
            tvScore.setText("师傅评分：" + data.getScore());
        }
        try {
            if (data.getBusiness().getGold_flag() != null) {
                gold.setVisibility(View.VISIBLE);
                if (data.getBusiness().getGold_flag().equals("1")) {
                    gold.setBackgroundResource(R.mipmap.img_gold);
                } else if (data.getBusiness().getGold_flag().equals("2")) {
                    gold.setBackgroundResource(R.mipmap.img_silver);
                } else if (data.getBusiness().getGold_flag().equals("3")) {
                    gold.setBackgroundResource(R.mipmap.img_copper);
                }
            } else {
                gold.setVisibility(View.GONE);
            }


            double lat = Double.parseDouble(data.getOrderAddr().getLat());
            double lng = Double.parseDouble(data.getOrderAddr().getLng());

            if (lat != 0) {
                float distance = AMapUtils.calculateLineDistance(marker.getPosition(), new LatLng(lat, lng));

                try {
                    tv_distance.setText("师傅距离您还有" + String.format("%.1f", Float.valueOf((distance / 1000) < 0 ? 0 : (distance / 1000))) + "公里");
                } catch (Exception e) {

                    tv_distance.setText("师傅距离您还有" + (distance / 1000) + "公里");
                }
            } else {

                tv_distance.setText("定位信息错误，请稍后重试");
            }
        } catch (Exception e) {
            tv_distance.setText("定位信息错误，请稍后重试");
        }
        loc_name.setText(newTitle);

        Glide.with(mContext).load(marker.getSnippet())
                .placeholder(R.mipmap.head_icon)
                .error(R.mipmap.head_icon)
                .into(headIcon);
        return infoContent;
    }

    /**
     * geo: 经纬度
     *
     * @param id
     */
    private void getLocationInfo(int id, String real_name, String headIcon) {
        apiService.getLocation(userToken, id).enqueue(new Callback<BaseBean<MerchantInfos>>() {
            @Override
            public void onResponse(Call<BaseBean<MerchantInfos>> call, Response<BaseBean<MerchantInfos>> response) {
                BaseBean<MerchantInfos> result = response.body();
                if (result == null) {
                    return;
                }
                latLng = new LatLng(result.getData().getLat(), result.getData().getLng());

                // CameraPosition arguments are target, zoom, tilt and bearing, in that order.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, 16, 30, 30));
                aMap.moveCamera(update);
                addMarker(latLng, real_name, headIcon);
            }

            @Override
            public void onFailure(Call<BaseBean<MerchantInfos>> call, Throwable t) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationMap.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocationMap.onResume();
        getOrderInfoData(userToken, orderNumber);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLocationMap.onSaveInstanceState(outState);
    }

    @OnClick({R.id.first_info_img, R.id.second_info_img, R.id.third_info_img, R.id.tv_call_phone, R.id.ll_back, R.id.bt_info_right, R.id.bt_info_left, R.id.fl_discount_coupon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_info_img:
                // Each thumbnail opens the preview only if the list has that many photos, starting
                // at index 0, 1 or 2 respectively.
                if (picList != null && picList.size() >= 1) {
                    Intent intent = new Intent(OrderInfoActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("type", "userOrder");
                    intent.putExtra("img_position", 0);
                    // The list travels as a Serializable extra, so its runtime type has to
                    // implement Serializable.
                    intent.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent);
                }
                break;
            case R.id.second_info_img:
                if (picList != null && picList.size() >= 2) {
                    Intent intent = new Intent(OrderInfoActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("type", "userOrder");
                    intent.putExtra("img_position", 1);
                    intent.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent);
                }
                break;
            case R.id.third_info_img:
                if (picList != null && picList.size() >= 3) {
                    Intent intent = new Intent(OrderInfoActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("type", "userOrder");
                    intent.putExtra("img_position", 2);
                    intent.putExtra("img_preview", (Serializable) picList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_call_phone:
                // Asks for confirmation first; on sure, an ACTION_VIEW tel: intent opens the
                // dialer with the number filled in, without placing the call.
                orderDialog.setTip("将拨打" + data.getBusiness().getPhone());
                orderDialog.show();
                orderDialog.setCallback(new OrderDialog.OrderCallback() {
                    @Override
                    public void onSure() {
                        Uri uri = Uri.parse("tel:" + data.getBusiness().getPhone());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_info_right:
                // Maps order_status to an action: "0" pays, "1" refunds or confirms completion,
                // "2" evaluates, "3" adds an evaluation, "4" and "7" delete, and "10" shares.
                // Other values do nothing.
                switch (data.getOrderInfo().getOrder_status()) {
                    case "0":
                        // 立即支付
                        AffirmData affirmData = new AffirmData();
                        affirmData.setOrder_no(data.getOrderInfo().getOrder_no());
                        affirmData.setOrder_price(data.getOrderInfo().getOrder_price());
                        affirmData.setReal_price(data.getOrderInfo().getReal_price());

                        if (StringUtils.isBlank(materialPrice + "")) {
                            affirmData.setMaterial_price(0);
                        } else {
                            affirmData.setMaterial_price(Double.parseDouble(materialPrice + ""));
                        }
                        if (StringUtils.isBlank(timePrice + "")) {
                            affirmData.setTime_price(0);
                        } else {
                            affirmData.setTime_price(Double.parseDouble(timePrice + ""));
                        }
                        Intent intent = new Intent(OrderInfoActivity.this, PayActivity.class);
                        // inFactMoney is the payable amount string from the last refresh or coupon
                        // pick.
                        intent.putExtra("inFactMoney", inFactMoney);
                        intent.putExtra("affirm_data", affirmData);
                        intent.putExtra("isAdapter_enter", true);
                        intent.putExtra("order_type", "");
                        intent.putExtra("cus_tic_id", "");
                        startActivity(intent);

                        break;
                    case "1":

                        // Status "0" (waiting for a merchant) or "1" (in service) leads to refund
                        // paths; any other status means the merchant has finished and the customer
                        // confirms completion.
                        if (TextUtils.equals(data.getOrderInfo().getStatus(), "0") || TextUtils.equals(data.getOrderInfo().getStatus(), "1")) {

                            // Refund wording depends on the order kind. Category 3 uses one text,
                            // hourly work (server_clean "1") uses two texts by status, and
                            // everything else asks for a money refund.
                            if (data.getOrderInfo().getCategory() == 3) {//道具
                                refund(data.getOrderInfo(), "退单审核将会在24小时内完成，是否确认退单？", "退单原因", "确定", "取消", "请输入退单原因");

                            } else {
                                if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                    if (TextUtils.equals(data.getOrderInfo().getStatus(), "0")) {
                                        refund(data.getOrderInfo(), "订单已生成，是否确认申请退单", "退单原因", "确定", "取消", "请输入退单原因");

                                    } else if (TextUtils.equals(data.getOrderInfo().getStatus(), "1")) {
                                        // For hourly work in service the refund dialog's buttons
                                        // become "已上门" and "未上门", and refund() gives each button
                                        // its own refund path.
                                        refund(data.getOrderInfo(), "退单审核将会在24小时内完成，是否确认退单？", "退单原因", "已上门", "未上门", "请输入退单原因");

                                    }

                                } else {//普通维修
                                    refund(data.getOrderInfo(), "退款审核将会在24小时内完成，是否确认退款？", "退款原因", "确定", "取消", "请输入退款原因");
                                }
                            }
                        } else {
                            // 确认完成了
                            if (data.getOrderInfo().getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                orderDialog.setTip("确认完成？");
                                orderDialog.show();
                                orderDialog.setCallback(new OrderDialog.OrderCallback() {
                                    @Override
                                    public void onSure() {
                                        confirmWorkUserAppCategory3(orderNumber);
                                    }
                                });

                            } else {


                                if (StringUtils.isBlank(data.getOrderInfo().getServer_clean())) {
                                    orderDialog.setTip("确认完成？");
                                    orderDialog.show();
                                    orderDialog.setCallback(new OrderDialog.OrderCallback() {
                                        @Override
                                        public void onSure() {
                                            confirmOrder(orderNumber);
                                        }
                                    });
                                } else {
                                    // 清洗
                                    if (data.getOrderInfo().getServer_clean().equals("2")) {//2,普通清洗,走清洗流程
                                        // Exact comparison with 0: any non-zero material price,
                                        // however small, goes to payment instead of direct
                                        // confirmation.
                                        if (data.getOrderInfo().getMaterial_price() == 0) {//没有材料费
                                            confirmWorkAppUser(orderNumber);
                                        } else {// 去付款
                                            affirmData = new AffirmData();
                                            affirmData.setOrder_no(data.getOrderInfo().getOrder_no());
                                            affirmData.setReal_price(data.getOrderInfo().getReal_price());
                                            affirmData.setOrder_price(data.getOrderInfo().getOrder_price());
                                            if (StringUtils.isBlank(materialPrice + "")) {
                                                affirmData.setMaterial_price(0);
                                            } else {
                                                affirmData.setMaterial_price(Double.parseDouble(materialPrice + ""));
                                            }
                                            if (StringUtils.isBlank(timePrice + "")) {
                                                affirmData.setTime_price(0);
                                            } else {
                                                affirmData.setTime_price(Double.parseDouble(timePrice + ""));
                                            }
                                            intent = new Intent(mContext, PayActivity.class);
                                            intent.putExtra("inFactMoney", inFactMoney);
                                            intent.putExtra("affirm_data", affirmData);
                                            intent.putExtra("isAdapter_enter", true);
                                            // order_type tells PayActivity which flow it serves:
                                            // "" for plain payment, "qx" here, "wx" for the hourly
                                            // branch and "wx_tk" for the paid refund in refund().
                                            intent.putExtra("order_type", "qx");
                                            intent.putExtra("cus_tic_id", "");
                                            mContext.startActivity(intent);
                                        }

                                    } else {// 1,工时
                                        affirmData = new AffirmData();
                                        affirmData.setOrder_no(data.getOrderInfo().getOrder_no());
                                        // The hourly branch pays realPrice, which getUsefulTics or
                                        // the coupon popup set, and sends the chosen coupon id;
                                        // the other branches use the server's real_price and an
                                        // empty coupon id.
                                        affirmData.setReal_price(realPrice);
                                        affirmData.setOrder_price(data.getOrderInfo().getOrder_price());
                                        if (StringUtils.isBlank(materialPrice + "")) {
                                            affirmData.setMaterial_price(0);
                                        } else {
                                            affirmData.setMaterial_price(Double.parseDouble(materialPrice + ""));
                                        }
                                        if (StringUtils.isBlank(timePrice + "")) {
                                            affirmData.setTime_price(0);
                                        } else {
                                            affirmData.setTime_price(Double.parseDouble(timePrice + ""));
                                        }
                                        intent = new Intent(mContext, PayActivity.class);
                                        intent.putExtra("inFactMoney", inFactMoney);
                                        intent.putExtra("affirm_data", affirmData);
                                        intent.putExtra("isAdapter_enter", true);
                                        intent.putExtra("order_type", "wx");
                                        intent.putExtra("cus_tic_id", cus_tic_id);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }

                        }

                        break;
                    case "2":
                        // Status "2" opens evaluation for this order; status "3" opens the
                        // follow-up evaluation with the type name as title.
                        intent = new Intent(OrderInfoActivity.this, EvaluateActivity.class);
                        intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                        intent.putExtra("order_no", orderNumber);
                        startActivity(intent);

                        break;
                    case "3":
                        intent = new Intent(OrderInfoActivity.this, AddEvaluateActivity.class);
                        intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                        intent.putExtra("order_no", orderNumber);
                        intent.putExtra("title", data.getOrderInfo().getTypename());
                        startActivity(intent);

                        break;
                    case "4":
                        // Cancelled ("4") and refund-failed ("7") orders can be deleted after
                        // confirmation; deleteOrder closes the screen on success.
                        orderDialog.setTip("确认删除订单？");
                        orderDialog.show();
                        orderDialog.setCallback(new OrderDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                deleteOrder(orderNumber);
                            }
                        });
                        break;
                    case "7":
                        orderDialog.setTip("确认删除订单？");
                        orderDialog.show();
                        orderDialog.setCallback(new OrderDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                deleteOrder(orderNumber);
                            }
                        });
                        break;
                    case "10":
                        // Status "10" uses the right button for sharing, matching the label set in
                        // getOrderInfoData.
                        showShare();
                        break;
                }
                break;
            case R.id.bt_info_left:
                // Left button: "0" cancels after confirmation, and "2" and "3" open the share
                // sheet; other statuses do nothing.
                switch (data.getOrderInfo().getOrder_status()) {
                    case "0"://取消订单
                        orderDialog.setTip("确认取消订单？");
                        orderDialog.show();
                        orderDialog.setCallback(new OrderDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                cancelOrder(orderNumber);
                            }
                        });
                        break;
                    case "2":
                    case "3":
                        showShare();
                        break;
                }
                break;
            case R.id.fl_discount_coupon:
                // userTics is filled by getUsefulTics, the same branch that enables this frame; it
                // is still null until that request has answered.
                if (userTics == null || userTics.size() == 0) {
                    ToastUtils.showCustomToast(this, "您还没有折扣券");
                } else {
                    showCouponPopupWindow();
                }
                break;

        }
    }

    //申请退款
    private void refund(OrderInfo.UserOrderInfo orderInfo, String tip, String title, String positiveText, String negativeText, String nullHint) {
        orderRefundDialog.setTip(tip);
        orderRefundDialog.show();
        orderRefundDialog.setCallback(new OrderRefundDialog.OrderCallback() {
            @Override
            public void onSure() {
                // A fresh reason box is inflated each time the refund dialog is confirmed.
                View view = LayoutInflater.from(mContext).inflate(R.layout.editbox_layout, null);
                EditText editReason = view.findViewById(R.id.editText);

                // The hint follows the same kind split as the caller: category 3 and hourly work
                // say 退单, and the rest say 退款.
                if (data.getOrderInfo().getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                    editReason.setHint("请您填写退单原因");

                } else {

                    if (!StringUtils.isBlank(orderInfo.getServer_clean()) && orderInfo.getServer_clean().equals("1")) {//工时
                        editReason.setHint("请您填写退单原因");
                    } else {//普通维修
                        editReason.setHint("请您填写退款原因");
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(title);
                builder.setView(view);
                // Both buttons start without listeners and get real ones after show, because
                // getButton returns the buttons only once the dialog is shown. Own listeners also
                // keep the dialog open when the reason is empty.
                builder.setPositiveButton(positiveText, null);
                builder.setNegativeButton(negativeText, null); //参数都设置完成了，创建并显示出来
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reason that is empty after trimming keeps the dialog open and toasts
                        // nullHint.
                        if ("".equals(editReason.getText().toString().trim())) {
                            ToastUtils.showTextToast(mContext, nullHint);
                        } else {
                            // Positive path: category 3 and hourly status "0" call
                            // refundOrderServerNodoor. Hourly status "1" goes to PayActivity, and
                            // other orders call refundOrder with the typed reason.
                            if (data.getOrderInfo().getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                refundOrderServerNodoor(orderInfo);
                                alertDialog.dismiss();

                            } else {


                                if (!StringUtils.isBlank(orderInfo.getServer_clean()) && orderInfo.getServer_clean().equals("1")) {//工时
                                    if (TextUtils.equals(orderInfo.getStatus(), "0")) {
                                        refundOrderServerNodoor(orderInfo);
                                        alertDialog.dismiss();
                                    } else if (TextUtils.equals(orderInfo.getStatus(), "1")) {
                                        // Hourly orders in service refund through PayActivity with
                                        // a fixed real price of 30 and zero time and material
                                        // prices. The reason and the order id travel as string
                                        // extras.
                                        AffirmData affirmData = new AffirmData();
                                        affirmData.setOrder_no(orderInfo.getOrder_no());
                                        affirmData.setReal_price(30);
                                        affirmData.setMaterial_price(0);
                                        affirmData.setTime_price(0);
                                        Intent intent = new Intent(mContext, PayActivity.class);
                                        intent.putExtra("inFactMoney", inFactMoney);
                                        intent.putExtra("affirm_data", affirmData);
                                        intent.putExtra("isAdapter_enter", true);
                                        intent.putExtra("order_type", "wx_tk");
                                        intent.putExtra("cus_tic_id", "");
                                        intent.putExtra("refund_reason", editReason.getText().toString().trim());
                                        intent.putExtra("order_id", "" + orderId);
                                        mContext.startActivity(intent);
                                        alertDialog.dismiss();
                                    }

                                } else {//普通维修
                                    refundOrder(orderId, editReason.getText().toString().trim());
                                    alertDialog.dismiss();
                                }
                            }

                        }
                    }
                });
                // For hourly work in service, where the button reads "未上门", the negative button
                // also needs a reason and calls refundOrderServerNodoor. For every other order it
                // only closes the dialog.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 工时订单服务中时，负按钮为“未上门”退单
                        if (data.getOrderInfo().getCategory() != 3
                                && !StringUtils.isBlank(orderInfo.getServer_clean()) && orderInfo.getServer_clean().equals("1")
                                && !TextUtils.equals(orderInfo.getStatus(), "0")
                                && TextUtils.equals(orderInfo.getStatus(), "1")) {
                            if ("".equals(editReason.getText().toString().trim())) {
                                ToastUtils.showTextToast(mContext, nullHint);
                                return;
                            }
                            refundOrderServerNodoor(orderInfo);
                        }
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    //申请退款【只用于普通维修】
    private void refundOrder(long order_id, String reason) {
                showWaitDialog("退款中...");
                apiService.refundOrder(userToken, userId, order_id, reason).enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> result = response.body();
                        if (result == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        // Only a successful result closes the screen. The server message is
                        // toasted in either case.
                        hideWaitDialog();
                        if (result.isSuccess()) {
                            finish();
                        }
                        ToastUtils.showCustomToast(mContext, result.getMessage());
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                        hideWaitDialog();
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    //申请退单【用于道具和工时】
    private void refundOrderServerNodoor(OrderInfo.UserOrderInfo orderInfo) {
        showWaitDialog("退单中...");
        apiService.refundOrderServerNodoor(userToken, userId, orderInfo.getId(), "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                if (result == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                hideWaitDialog();
                if (result.isSuccess()) {
                    getOrderInfoData(userToken, orderNumber);
                }
                ToastUtils.showCustomToast(mContext, result.getMessage());
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    //确认完成【用于普通维修】
    private void confirmOrder(String order_number) {
        showWaitDialog("确认中...");
        apiService.confirmOrder(userToken, userId, order_number, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                if (result == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (result.isSuccess()) {
                    hideWaitDialog();
                    Intent intent = new Intent(OrderInfoActivity.this, EvaluateActivity.class);
                    intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                    intent.putExtra("order_no", order_number);
                    startActivity(intent);
                }
                ToastUtils.showCustomToast(mContext, result.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    //确认完成【只用于道具】
    private void confirmWorkUserAppCategory3(String order_number) {
        showWaitDialog("确认中...");
        apiService.confirmWorkUserAppCategory3(userToken, userId, order_number, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                if (result == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (result.isSuccess()) {
                    hideWaitDialog();
                    Intent intent = new Intent(OrderInfoActivity.this, EvaluateActivity.class);
                    intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                    intent.putExtra("order_no", order_number);
                    startActivity(intent);
                }
                ToastUtils.showCustomToast(mContext, result.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    //确认完成【只用于清洗】,必须要0材料费用
    private void confirmWorkAppUser(String order_number) {
        showWaitDialog("确认中...");
        apiService.confirmWorkAppUser(userToken, userId, order_number, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                if (result == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (result.isSuccess()) {
                    hideWaitDialog();
                    Intent intent = new Intent(OrderInfoActivity.this, EvaluateActivity.class);
                    intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                    intent.putExtra("order_no", order_number);
                    startActivity(intent);

                }
                ToastUtils.showCustomToast(mContext, result.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    /**
     * Deletes the order; a successful result closes the screen. The wait dialog is hidden before
     * the null check, so every answer clears it.
     */
    private void deleteOrder(String order_number) {
        showWaitDialog("删除中...");
        apiService.deleteOrder(userToken, userId, order_number, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                hideWaitDialog();
                if (result == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (result.isSuccess()) {
                    finish();
                }
                ToastUtils.showCustomToast(mContext, result.getMessage());
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                hideWaitDialog();
            }
        });
    }

    /**
     * Cancels the order. Any non-null body records the "order_cancel" analytics event, toasts the
     * server message and closes the screen, whatever isSuccess reports.
     */
    private void cancelOrder(String order_number) {
        showWaitDialog("取消中...");
        apiService.cancelOrder(userToken, userId, order_number).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();
                hideWaitDialog();
                if (result == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                MobclickAgent.onEvent(mContext, "order_cancel");
                ToastUtils.showCustomToast(mContext, result.getMessage());
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                hideWaitDialog();
            }
        });
    }

    /**
     * 分享后评价
     */
    private void evaluateShare() {
        apiService.evaluateShare(userToken, orderNumber).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> result = response.body();

                if (result == null) {
                    ToastUtils.showErrorMessage(OrderInfoActivity.this);
                    return;
                }
                if (result.isSuccess()) {

                    rewardMDialog.setTitle("惊喜红包砸中你");
                    // Five nested big tags make Html.fromHtml render the amount much larger than
                    // the trailing "元".
                    String money = "<font>" +
                            "<big>" + "<big>" + "<big>" + "<big>" + "<big>" + shareMoney +
                            "</big>" + "</big>" + "</big>" + "</big>" + "</big>" +
                            "</font>" +
                            "元";
                    rewardMDialog.setTip(Html.fromHtml(money));
                    rewardMDialog.setVisibility(View.VISIBLE);
                    rewardMDialog.show();

                    rewardMDialog.setCallback(new RewardMDialog.OrderCallback() {
                        @Override
                        public void onSure() {
                            ToastUtils.showCustomToast(OrderInfoActivity.this, result.getMessage());
                        }
                    });

                } else {
                    ToastUtils.showCustomToast(OrderInfoActivity.this, result.getMessage());

                }


            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(OrderInfoActivity.this);
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call. Only the moments item stays visible and clickable;
     * the friend and both QQ items are hidden.
     */
    private void showShare() {

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);
        contentView.findViewById(R.id.share_wchat_friend).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_wchat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares a fixed image from the API host rather than anything from this order.
                shareImage(APIClient.host() + "/static/jswx_share_getmoney.png");
                MobclickAgent.onEvent(mContext, "jswx_order_pj_wchat", "Onclick");

            }
        });

        contentView.findViewById(R.id.share_qq_friend).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_qq_circle).setVisibility(View.GONE);

        bottomDialog.setContentView(contentView);
        // Layout params exist only once the view is attached by setContentView, so the full-screen
        // width is applied after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;

        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * Needs a usable WeChat API from init, otherwise it toasts and stops. Download happens off the
     * main thread, and the message is built and sent on the UI thread; a failed download toasts
     * instead.
     */
    public void shareImage(final String url) {
        ToastUtils.showTextToast(mContext, "启动微信中...");

        final IWXAPI weixin = init();

        if (weixin == null) {
            ToastUtils.showCustomToast(mContext, "唤起微信失败");
            return;
        }
        // returnBitMap downloads the image over a blocking connection, so it runs on its own
        // thread; the message is built and sent back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = returnBitMap(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            ToastUtils.showCustomToast(mContext, "下载失败，请稍后再试");
                            return;
                        }

                        WXImageObject imgObj = new WXImageObject(bitmap);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // The thumbnail is scaled from the full bitmap before that bitmap is
                        // recycled; the reverse order would read a recycled bitmap.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        bitmap.recycle();
                        msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // Timeline scene posts the image to moments rather than to a single chat.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        weixin.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * Creates the API object and returns null when WeChat is not installed or registration fails.
     * The two log lines run registerApp and the install check before the real checks.
     */
    private IWXAPI init() {
        IWXAPI weixin = WXAPIFactory.createWXAPI(mContext, WXAPIKEY, true);

        Log.d("recommend1", weixin.registerApp(WXAPIKEY) + "");
        Log.d("recommend2", weixin.isWXAppInstalled() + "");
        if (!weixin.isWXAppInstalled()) {
            return null;
        }

        if (!weixin.registerApp(WXAPIKEY)) {
            return null;
        }
        return weixin;
    }

    /**
     * Gives each request a unique transaction tag: "img" followed by the current milliseconds, or
     * the milliseconds alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Blocking HTTP download decoded into a Bitmap. It returns null when the stream cannot be read
     * or decoded, and must stay off the main thread, where Android refuses network I/O.
     */
    public Bitmap returnBitMap(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 请求定位权限
     */
    @AfterPermissionGranted(ACCESS_LOCATION)
    private void requestLocation() {
        // Through @AfterPermissionGranted(ACCESS_LOCATION), EasyPermissions calls this method again
        // once that request is granted, so the request code below must match the annotation. The
        // map itself is set up in initState, whatever the answer.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initAmap();
        } else {
            //没有权限，申请权限
            EasyPermissions.requestPermissions(this, "请打开定位权限", ACCESS_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Created and configured in setUpMap.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 定位回调，定位失败时输出错误信息
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    /**
     * High-accuracy options built in setUpMap and handed to the location client.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 金额
     */
    private double realPrice;
    /**
     * Read in initData; -1 when no account id is stored.
     */
    private int userId;
    private String subLoc;
    /**
     * 接口传参优惠卷id
     */
    private String cus_tic_id = "";
    /**
     * 优惠卷的折扣
     */
    private double couponMoney = 0;
    /**
     * 接口传参支付金额
     */
    private String inFactMoney = "0";

    /**
     * 选择优惠券窗口
     */
    private void showCouponPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new CouponPopupWindow(this, new CouponPopupWindow.CouponCallback() {
                @Override
                public void onSelect(CouponPopupWindow window, SubmitInfo.UserTic userTic) {
                    window.dismiss();
                    // A null or blank is_percent counts as a fixed-amount coupon.
                    String percent = StringUtils.isBlank(userTic.getIs_percent()) ? "" : userTic.getIs_percent();
                    if (percent.equals("1")) {
                        double couponPrice = orderPrice * (10 - userTic.getPercent()) / 10.0d;
                        mCouponPrice.setText("¥ -" + couponPrice);
                        realPrice = orderPrice - couponPrice;
                    } else {
                        mCouponPrice.setText("¥ -" + userTic.getWorth());
                        realPrice = orderPrice - userTic.getWorth();
                    }
                    cus_tic_id = userTic.getId() + "";
                    mRealPrice.setText("实付：¥ " + new Formatter().format("%.2f", realPrice).toString());
                    // inFactMoney keeps two decimals as a string, e.g. 85 becomes "85.00", and
                    // PayActivity receives it.
                    inFactMoney = new Formatter().format("%.2f", realPrice).toString();

                }

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                    lp1.alpha = 1f;
                    getWindow().setAttributes(lp1);
                    mSelectCoupon.setEnabled(true);
                }

                @Override
                public void onShow() {
                    WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                    lp1.alpha = 0.5f;
                    getWindow().setAttributes(lp1);
                    mSelectCoupon.setEnabled(false);
                }
            });

            mPopupWindow.setAdapter(mCouponAdapter);
        }
        mPopupWindow.showAtLocation(mSelectCoupon, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * When true, a refresh that finds status "2" opens evaluation at once instead of showing the
     * buttons.
     */
    private boolean isEvs = false;

    /**
     * A "refreshCoup" event sets isEvs and a "backEva" event clears it. isEvs decides whether a
     * refresh opens evaluation by itself.
     */
    @Subscribe
    public void onEventMainThread(CommonEnity enity) {
        // Any other event type leaves isEvs unchanged.
        if (enity.getType().equals("refreshCoup")) {
            isEvs = true;
        }
    }

    @Subscribe
    public void onEventMainThread(UserOrderTCEvent event) {
        // Other values are ignored; only "backEva" turns automatic evaluation off again.
        if (event.getValue().equals("backEva")) {
            isEvs = false;
        }
    }

    @Subscribe
    public void BusShare(ShareEvent event) {
        if (event.getValue().equals("share")) {
            bottomDialog.dismiss();
            evaluateShare();
        }
    }

    private long timce = -1;

    /**
     * 获取可用的优惠卷
     *
     * @param token
     * @param user_id
     */
    private void getUsefulTics(String token, int user_id) {
        apiService.getUsefulTic(token, user_id, orderPrice, data.getOrderInfo().getType_id()).enqueue(new Callback<BaseBean<List<SubmitInfo.UserTic>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Response<BaseBean<List<SubmitInfo.UserTic>>> response) {
                BaseBean<List<SubmitInfo.UserTic>> result = response.body();

                if (result == null || !result.isSuccess() || result.getData() == null) {
                    // A null body or a failed result returns early and leaves userTics, realPrice
                    // and the price labels as they were.
                    return;
                }
                userTics = result.getData();
                if (userTics.size() == 0) {
                    mCouponPrice.setText("无可用折扣券");
                    realPrice = orderPrice;
                } else {
                    // The adapter is rebuilt on each reload, but an already created popup keeps
                    // the adapter it was given first.
                    mCouponAdapter = new CouponAdapter(mContext, "");
                    mCouponAdapter.addAll(userTics);
                    String isPercent = StringUtils.isBlank(userTics.get(0).getIs_percent()) ? "" : userTics.get(0).getIs_percent();
                    if (isPercent.equals("1")) {
                        double couponPrice = orderPrice * (10 - userTics.get(0).getPercent()) / 10.0d;
                        mCouponPrice.setText("¥ -" + couponPrice);
                        realPrice = orderPrice - couponPrice;
                        couponMoney = couponPrice;
                    } else {
                        mCouponPrice.setText("¥ -" + userTics.get(0).getWorth());
                        realPrice = orderPrice - userTics.get(0).getWorth();
                        couponMoney = userTics.get(0).getWorth();
                    }
                    cus_tic_id = userTics.get(0).getId() + "";
                }
                mRealPrice.setText("实付：¥ " + new Formatter().format("%.2f", realPrice).toString());
                inFactMoney = new Formatter().format("%.2f", realPrice).toString();
            }

            @Override
            public void onFailure(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Throwable t) {

            }
        });
    }

    /**
     * Main refresh. It caches the reply, works out the display prices per order kind, fills
     * address, time, photos and map, and sets the status text and buttons. The wait dialog is
     * hidden in every outcome.
     */
    private void getOrderInfoData(String userToken, final String orderNumber) {
        showWaitDialog("刷新订单数据中...");
        apiService.getUserOrderInfo(userToken, orderNumber, "0").enqueue(new Callback<BaseBean<OrderInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<OrderInfo>> call, @NonNull Response<BaseBean<OrderInfo>> cResponse) {
                BaseBean<OrderInfo> result = cResponse.body();
                if (result == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (result.isSuccess()) {
                    data = result.getData();
                    timePrice = data.getOrderInfo().getTime_price();
                    materialPrice = data.getOrderInfo().getMaterial_price();
                    // Discount shown as the gap between listed and paid price: 120 and 100 give
                    // "—¥ 20.00".
                    mCouponPrice.setText("—¥ " + String.format("%.2f", data.getOrderInfo().getOrder_price() - data.getOrderInfo().getReal_price()));
                    // Package orders add up the detail counts and subtotals: details with counts 1
                    // and 2 give "共3份".
                    if (data.getCategory() == 2) {//1,普通维修，2，套餐
                        int mCount = 0;
                        int mTotal = 0;
                        for (int i = 0; i < data.getDetails().size(); i++) {
                            mCount += data.getDetails().get(i).getDetail_count();
                            mTotal += data.getDetails().get(i).getSubTotal();
                        }
                        String shuliang = "<font color='" + "#" + "4a4a4a" + "'>" + "共" + "</font>" + mCount + "份" + "<font color='" + "#" + "4a4a4a" + "'>" + "商品,合计" + "</font>" + "￥" + StringUtils.doubleToString(mTotal);
                        tv_num_and_allmoney.setText(Html.fromHtml(shuliang));

                        // Package orders pay real_price plus material, and the coupon row stays
                        // disabled.
                        mRealPrice.setText("¥ " + (data.getOrderInfo().getReal_price() + materialPrice));

                        inFactMoney = (data.getOrderInfo().getReal_price() + materialPrice) + "";
                        realPrice = data.getOrderInfo().getReal_price() + materialPrice;
                        mSelectCoupon.setEnabled(false);

                        orderInfoTCAdapter.clear();
                        orderInfoTCAdapter.addAll(data.getDetails());
                    } else {//1,普通维修，2，套餐 3，道具
                        if (!TextUtils.isEmpty(data.getOrderInfo().getTypename())) {
                            String typeName = data.getOrderInfo().getTypename();
                            // The type name is split at its last "-": "A-B-C" shows "A-B" as type
                            // and "C" as description. A name with no "-" makes substring(0, -1)
                            // throw.
                            String typeDesc = typeName.substring(typeName.lastIndexOf("-") + 1);
                            String type = typeName.substring(0, typeName.lastIndexOf("-"));
                            mUserType.setText(type);
                            mTypeDesc.setText(typeDesc);
                        }
                        mUserNum.setText(data.getOrderInfo().getOrder_count() + "");
                        // Category 3 pays the server's real price plus material, with no coupons.
                        if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                            mSelectCoupon.setEnabled(false);
                            orderPrice = data.getOrderInfo().getOrder_price();
                            mUserPrice.setText("¥ " + orderPrice);
                            mRealPrice.setText("实付：¥ " + (data.getOrderInfo().getReal_price() + materialPrice));
                            inFactMoney = (data.getOrderInfo().getReal_price() + materialPrice) + "";
                            realPrice = data.getOrderInfo().getReal_price() + materialPrice;
                        } else {
                            // A blank server_clean marks plain repair, which pays the server's
                            // real price with no coupons.
                            if (StringUtils.isBlank(data.getOrderInfo().getServer_clean())) {//普通维修
                                // 选择优惠券
                                mSelectCoupon.setEnabled(false);
                                orderPrice = data.getOrderInfo().getOrder_price();
                                mUserPrice.setText("¥ " + orderPrice);
                                mRealPrice.setText("实付：¥ " + data.getOrderInfo().getReal_price());
                                inFactMoney = data.getOrderInfo().getReal_price() + "";
                                realPrice = data.getOrderInfo().getReal_price();

                            } else {// 清洗或者工时
                                // Cleaning and hourly work price the order as time plus material:
                                // 50 and 20 show "¥ 70.0(工时费:50.0+材料费:20.0)".
                                orderPrice = timePrice + materialPrice;
                                mUserPrice.setText("¥ " + orderPrice + "(工时费:" + timePrice + "+材料费:" + materialPrice + ")");

                                if (data.getOrderInfo().getServer_clean().equals("2")) {//普通清洗,走清洗流程
                                    mSelectCoupon.setEnabled(false);
                                    realPrice = data.getOrderInfo().getReal_price() + materialPrice;
                                    mRealPrice.setText("实付：¥ " + (data.getOrderInfo().getReal_price() + materialPrice));
                                    inFactMoney = (data.getOrderInfo().getReal_price() + materialPrice) + "";
                                } else {// 其他都属于工时
                                    // Coupons are offered only after payment (order_status "1")
                                    // once the merchant has finished (status neither "0" nor "1").
                                    // realPrice is then set later, when getUsefulTics answers.
                                    if (data.getOrderInfo().getOrder_status().equals("1") && !data.getOrderInfo().getStatus().equals("0") && !data.getOrderInfo().getStatus().equals("1")) {// 支付后才能选择优惠券
                                        // 选择优惠券
                                        mSelectCoupon.setEnabled(true);
                                        getUsefulTics(userToken, userId);
                                    } else {
                                        mSelectCoupon.setEnabled(false);
                                        mRealPrice.setText("实付：¥ " + data.getOrderInfo().getReal_price());
                                        inFactMoney = data.getOrderInfo().getReal_price() + "";
                                    }
                                }
                            }
                        }
                    }

                    // Category 1 hides the address block, and other categories fill it from the
                    // order address.
                    if (data.getOrderInfo().getCategory() == 1) {//1,普通维修，2，套餐 3，道具
                        llAddress.setVisibility(View.GONE);
                    } else {
                        mUserName.setText(data.getOrderAddr().getReal_name());
                        mUserPhone.setText(data.getOrderAddr().getPhone());
                        mUserAddress.setText(data.getOrderAddr().getStreet() + data.getOrderAddr().getDoorplate());
                    }

                    //预约时间
                    String meet_time = data.getOrderInfo().getMeet_time();
                    // Both null and an empty string count as having no appointment.
                    if ("".equals(meet_time) || meet_time == null) {
                        fl_appointment_time.setVisibility(View.GONE);
                    } else {
                        fl_appointment_time.setVisibility(View.VISIBLE);
                        tv_appointment_time.setText(meet_time);
                    }

                    mUserNumber.setText(data.getOrderInfo().getOrder_no());
                    mUserTime.setText(data.getOrderInfo().getAdd_time());
                    mUserMessage.setText(data.getOrderInfo().getMsg());
                    // The server id replaces the intent's order_id for the refund calls.
                    orderId = data.getOrderInfo().getId();
                    picList = data.getPics();
                    // An empty list hides the photo row, and each thumbnail loads only if its
                    // index exists and has a path.
                    if (picList.size() == 0) {
                        mOrderImg.setVisibility(View.GONE);
                    }
                    if (picList.size() >= 1 && !TextUtils.isEmpty(picList.get(0).getPic_path())) {
                        String imgUrl = APIClient.host() + picList.get(0).getPic_path();
                        Glide.with(mContext).load(imgUrl).centerCrop().into(mFirstImg);
                    }
                    if (picList.size() >= 2 && !TextUtils.isEmpty(picList.get(1).getPic_path())) {
                        String imgUrl = APIClient.host() + picList.get(1).getPic_path();
                        Glide.with(mContext).load(imgUrl).centerCrop().into(mSecondImg);
                    }
                    if (picList.size() >= 3 && !TextUtils.isEmpty(picList.get(2).getPic_path())) {
                        String imgUrl = APIClient.host() + picList.get(2).getPic_path();
                        Glide.with(mContext).load(imgUrl).centerCrop().into(mThirdImg);
                    }
                    // Contact and map appear only for a paid order with a merchant; otherwise they
                    // are hidden and no location request is made.
                    if (TextUtils.equals(data.getOrderInfo().getOrder_status(), "1") && data.getBusiness() != null) {
                        mCallPhone.setVisibility(View.VISIBLE);
                        mUserPhone.setVisibility(View.VISIBLE);
                        mLocationMap.setVisibility(View.VISIBLE);

                        getLocationInfo(data.getBusiness().getId(), data.getBusiness().getReal_name(), data.getBusiness().getHead());
                    } else {
                        mCallPhone.setVisibility(View.GONE);
                        mUserPhone.setVisibility(View.GONE);
                        mLocationMap.setVisibility(View.GONE);
                    }

                    // The right button's colour is reset on each refresh before the status switch.
                    btRight.setBackgroundColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.mostColor));
                    // Branches set only the visibility they need. A button hidden by an earlier
                    // refresh stays hidden unless the new branch makes it visible, so case "0",
                    // for example, relies on btLeft's current state.
                    switch (data.getOrderInfo().getOrder_status()) {
                        case "0"://未支付
                            orderUserState.setText("未支付");
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setText("取消订单");

                            btLeft.setBackgroundColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btRight.setText("支付");

                            break;
                        case "1"://已支付
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setVisibility(View.GONE);
                            // Within a paid order, status "1" means in service, "0" waiting for a
                            // merchant, and anything else finished by the merchant.
                            if (TextUtils.equals(data.getOrderInfo().getStatus(), "1")) {
                                orderUserState.setText("服务中");
                                if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                    btRight.setText("申请退单");
                                } else {
                                	if (StringUtils.isBlank(data.getOrderInfo().getServer_clean())) {
                                		btRight.setText("申请退款");
									} else {
										if (data.getOrderInfo().getServer_clean().equals("1")) {
											btRight.setText("申请退单");//1工时
										} else {
											btRight.setText("申请退款");
										}
									}
                                }
                            } else if (TextUtils.equals(data.getOrderInfo().getStatus(), "0")) {
                                orderUserState.setText("待接单");
                                if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                    btRight.setText("申请退单");

                                } else {
                                    if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                        orderUserState.setText("待接单");
                                        btRight.setText("申请退单");
                                    } else {
                                        orderUserState.setText("待接单");
                                        btRight.setText("申请退款");

                                    }
                                }
                            } else {
                                orderUserState.setText("商家已完成");

                                btRight.setText("完成");
                            }

                            break;

                        case "2"://待评价
                            // When isEvs is set, the refresh opens evaluation and leaves the
                            // status text and buttons as they were.
                            if (isEvs) {
                                Intent intent = new Intent(OrderInfoActivity.this, EvaluateActivity.class);
                                intent.putExtra("grand_type_id", data.getOrderInfo().getGrand_type_id());
                                intent.putExtra("order_no", orderNumber);
                                startActivity(intent);
                                break;
                            }

                            orderUserState.setText("待评价");
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));

                            btLeft.setBackgroundColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setVisibility(View.VISIBLE);
                            btLeft.setText("分享领红包");
                            btRight.setText("评价");

                            break;
                        case "3"://已完成
                            orderUserState.setText("已完成");
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setBackgroundColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setVisibility(View.VISIBLE);
                            btRight.setVisibility(View.VISIBLE);

                            btLeft.setText("分享领红包");
                            btRight.setText("追加评论");
                            break;
                        case "4"://已取消
                            orderUserState.setText("+已取消");
                            btLeft.setVisibility(View.GONE);
                            btRight.setVisibility(View.VISIBLE);
                            btRight.setText("删除");
                            break;
                        case "5"://退款中
                            if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                orderUserState.setText("退单中");

                            } else {
                                if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                    orderUserState.setText("退单中");
                                } else {
                                    orderUserState.setText("退款中");
                                }
                            }
                            btLeft.setVisibility(View.GONE);
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.center_text_color));
                            btRight.setVisibility(View.GONE);
                            break;
                        case "6"://退款

                            if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                orderUserState.setText("退单成功(已上门)");
                            } else {
                                if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                    orderUserState.setText("退单成功(已上门)");
                                } else {
                                    orderUserState.setText("退款成功(已上门)");
                                }
                            }
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.center_text_color));
                            btLeft.setVisibility(View.GONE);
                            btRight.setVisibility(View.GONE);

                            break;
                        case "7"://退款
                            if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                orderUserState.setText("退单失败");
                            } else {
                                if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                    orderUserState.setText("退单失败");
                                } else {
                                    orderUserState.setText("退款失败");
                                }
                            }
                            btLeft.setVisibility(View.GONE);
                            btRight.setText("删除");

                            break;
                        case "8"://退款
                            if (data.getCategory() == 3) {//1,普通维修，2，套餐 3，道具
                                orderUserState.setText("退单成功(未上门)");
                            } else {
                                if (!StringUtils.isBlank(data.getOrderInfo().getServer_clean()) && data.getOrderInfo().getServer_clean().equals("1")) {//工时
                                    orderUserState.setText("退单成功(未上门)");
                                } else {
                                    orderUserState.setText("退款成功(未上门)");
                                }
                            }
                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.center_text_color));
                            btLeft.setVisibility(View.GONE);
                            btRight.setVisibility(View.GONE);

                            break;
                        // Status "10" shows completion with only the share button, which onClick's
                        // "10" case serves.
                        case "10"://已经完成

                            orderUserState.setText("已完成");

                            orderUserState.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.pay_already));
                            btLeft.setVisibility(View.GONE);
                            btRight.setVisibility(View.VISIBLE);
                            btRight.setText("分享领红包");
                            break;
                    }


                }
                // Also reached when isSuccess is false, so an unsuccessful reply clears the wait
                // dialog without a message.
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<OrderInfo>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
                // Failures are logged under TAG besides the toast.
                Log.d(TAG, t.toString());
            }
        });
    }

    /**
     * Log tag, the activity's simple class name.
     */
    private static final String TAG = OrderInfoActivity.class.getSimpleName();


    /**
     * Request code for the location permission, used by requestLocation and by its annotation.
     */
    private static final int ACCESS_LOCATION = 8;

}
