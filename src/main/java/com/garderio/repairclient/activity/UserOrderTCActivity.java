/*
 * Runs an order screen for one service subtype. It loads the service-type tree and picks the
 * subtype that matches the parent_id and child_id extras. It lists that subtype's items with plus
 * and minus counters, and every count change updates the running total, the chosen-item labels and
 * a server request for usable coupons. A one-shot location fix centres the map, places a marker
 * and asks the server how many nearby technicians there are; up to three photos can be picked or
 * taken, then compressed and uploaded before the order is sent. A successful submit posts a
 * handler message that opens the confirmation screen, and an OK result from that screen leads on
 * to the order list.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.garderio.repairclient.adapter.CommentAdapter;
import com.garderio.repairclient.adapter.CouponAdapter;
import com.garderio.repairclient.adapter.UserOrderTCAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.bean.AllType;
import com.garderio.repairclient.bean.ChildrenType;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.bean.LabelInfoComment;
import com.garderio.repairclient.bean.MerchantInfos;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.dialog.RescueDialog;
import com.garderio.repairclient.utils.CalculatorUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.TDevice;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.view.UserOrderWebWindow;
import com.garderio.repairclient.view.datepicker.CustomDatePicker;
import com.garderio.repairclient.view.datepicker.DateFormatUtils;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.view.dialog.SelectPhotoDialog;
import com.lz.selectphoto.activity.PhotoSelectActivity;
import com.lz.selectphoto.bean.PhotoInfo;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户下单界面
 */
public class UserOrderTCActivity extends BaseActivity implements View.OnClickListener,
        SelectPhotoDialog.onPhotoSelect, EasyPermissions.PermissionCallbacks, AMap.OnMarkerClickListener, AMapLocationListener,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter, UserOrderTCAdapter.PlusReduceOnClickLisenter {

    /**
     * Serves as both the activity request code for the system camera and the permission request
     * code that re-runs requestCamera once the permission is granted.
     */
    public static final int CAMERA_REQUEST = 6;
    //订单返回码
    public static final int ORDER_TYPE_RESULT = 0x0001;
    /**
     * Shared by the photo picker's activity result and the storage permission request, which
     * covers both the photo path and the customer-service path.
     */
    public static final int LOCAL_REQUEST = 5;
    /**
     * Request code for the confirmation screen; an OK result from it opens the order list and
     * closes this screen.
     */
    public static final int FINISH_CODE = 7;
    private static final int ACCESS_LOCATION = 8;
    private static final String TAG = UserOrderTCActivity.class.getSimpleName();
    /**
     * Spins while a new location fix is pending; onLocationChanged clears the animation on success
     * and on failure.
     */
    @BindView(R.id.location_refresh)
    ImageView ivRefresh;
    /**
     * Filled by getMapInfo with the number of merchants the server returns for the current fix.
     */
    @BindView(R.id.near_number)
    TextView mNearNumber;
    /**
     * Free-text description; after trimming it must be shorter than 50 characters or the submit is
     * refused.
     */
    @BindView(R.id.user_order_message)
    EditText mOrderMessage;
    /**
     * The three photo slots: a slot below mPathList.size() shows that photo, the next slot shows
     * the add placeholder, and later slots are hidden.
     */
    @BindView(R.id.order_photo_first)
    ImageView mFirstPhoto;
    @BindView(R.id.order_photo_second)
    ImageView mSecondPhoto;
    @BindView(R.id.order_photo_third)
    ImageView mThirdPhoto;
    /**
     * One delete icon per photo slot; setDeleteIconVisible shows an icon only for the filled
     * slots.
     */
    @BindView(R.id.photo_delete_first)
    ImageView mFirstDelete;
    @BindView(R.id.photo_delete_second)
    ImageView mSecondDelete;
    @BindView(R.id.photo_delete_third)
    ImageView mThirdDelete;
    /**
     * The map view must receive the activity's create, resume, pause, save and destroy calls,
     * which the lifecycle overrides below forward to it.
     */
    @BindView(R.id.order_map)
    MapView mLocationMap;
    /**
     * Shows the parent and subtype names joined by a dash, set in initUI.
     */
    @BindView(R.id.user_type_name)
    TextView tvUserType;
    @BindView(R.id.fl_singleNote)
    FrameLayout fl_singleNote;
    @BindView(R.id.fl_partsPrice)
    FrameLayout fl_partsPrice;
    /**
     * Shows allMoney after each count change.
     */
    @BindView(R.id.tv_allmoney)
    TextView tv_allmoney;
    /**
     * Item list with plus and minus buttons, driven by userOrderTCAdapter and laid out without
     * vertical scrolling of its own.
     */
    @BindView(R.id.taoCanRecycle)
    RecyclerView taoCanRecycle;
    /**
     * Horizontal coupon list, shown only when the coupon request returns at least one coupon.
     */
    @BindView(R.id.rvUserOrderDiscount)
    RecyclerView rvUserOrderDiscount;

    /**
     * Visible only when the subtype's is_show value is "1".
     */
    @BindView(R.id.fl_appointment_time)
    FrameLayout fl_appointment_time;
    /**
     * Holds the placeholder prompt until a time is picked; onClick compares against that prompt
     * text to tell whether a time has been chosen.
     */
    @BindView(R.id.tv_appointment_time)
    TextView tv_appointment_time;

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    /**
     * Shown when the first comment page has entries; tapping it opens the full comment list for
     * child_id.
     */
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    /**
     * Shows the comment tags with their counts; tapping a tag opens the comment list filtered by
     * that tag.
     */
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    /**
     * Shows one "name Xcount" label per chosen item, in the order the items were first added.
     */
    @BindView(R.id.labelsView_choose)
    LabelsView labelsView_choose;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.tv_comment_none)
    TextView tv_comment_none;

    /**
     * Hidden whenever no item has been chosen.
     */
    @BindView(R.id.ll_choose_lable)
    LinearLayout ll_choose_lable;
    /**
     * Hidden when the coupon reply holds an empty list.
     */
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_price_ykj)
    LinearLayout ll_price_ykj;
    /**
     * Repeats the running total inside the fixed-price payment sentence.
     */
    @BindView(R.id.tv_price_ykj)
    TextView tv_price_ykj;
    /**
     * Used as the "show more" control when the subtype has more than four items; tapping it
     * appends the hidden items once.
     */
    @BindView(R.id.contactName)
    TextView contactName;

    /**
     * File name of the last camera shot under DCIM/Camera; it is reset to null before each
     * capture, and onActivityResult uses it to find the file.
     */
    private String mCameraImg;
    private SelectPhotoDialog photoDialog;
    //本地选择的图片
    private List<PhotoInfo> selectPhotoList;
    /**
     * Local paths of the chosen photos, kept at three or fewer; index 0 to 2 matches the first to
     * third slot and delete icon.
     */
    private List<String> mPathList = new ArrayList<>();
    private String userToken;
    /**
     * Falls back to -1 when no account id is stored, and every submit path rejects -1.
     */
    private int userId;
    private APIService apiService;
    /**
     * Set to null before each show so that a new window is built with the path and title of the
     * row that was tapped.
     */
    private UserOrderWebWindow mPopupWindow;
    private RotateAnimation refreshAnim;
    /**
     * Reused for each launch of the comment list screen.
     */
    private Intent intent;
    private ImageView mCurrentView;
    /**
     * The latest submit response, which the handler reads to pass the order data to the
     * confirmation screen.
     */
    private BaseBean<SubmitInfo> orderData;
    /**
     * Both ids come from the starting intent and default to 0; child_id also keys the comment, tag
     * and merchant requests.
     */
    private int child_id;
    private int parent_id;
    /**
     * Made non-cancelable in initView; it is shown during the two-second delay before a category-1
     * order moves on.
     */
    private RescueDialog rescueDialog;
    /**
     * Page paths for the ordering notes and the platform price reference, taken from the matched
     * subtype and passed to the web popup.
     */
    private String servicePath;
    private String pricePath;
    //商品数量的下标
    private int index = -1;
    //商品总数量
    private int num = 0;
    /**
     * The "parent-child" type label built in initUI.
     */
    private String allType;
    //商品的总价格
    private double allMoney = 0;
    // 标记是否有三级列表
    private boolean isChildrenTypeContain = true;
    /**
     * The matched subtype, whose children are the orderable items; it stays null until the type
     * lookup succeeds, and the count handlers and submit code read its children.
     */
    private ChildrenType childrenType;
    private String parentType;
    private AMap aMap;
    /**
     * The last successful fix; it stays null until one arrives, and a null value makes submitOrder
     * send empty coordinates.
     */
    private LatLng latLng;
    private MarkerOptions markerOption;
    private AMapLocationClient mLocationClient;

    /**
     * String copies of the fix, filled in submitOrder and forwarded to the confirmation screen by
     * the handler.
     */
    private String latitude, longitude;
    /**
     * This private field is only set here, so the category checks and mChildrenId always use the
     * first item in the list.
     */
    private int mCurrentPosition = 0;
    //提取地址后的位置
    private String subLoc;
    /**
     * Output folder for the compressed photos; initData creates it when it is missing.
     */
    private String tinyParentPath;
    /**
     * Configured and handed to the location client in setUpMap.
     */
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    /**
     * Page index sent with the comment request; it stays 0, so only the first page of five entries
     * is loaded.
     */
    private int pageNum = 0;
    private List<CommentListBean> listBean;
    private CommentAdapter commentAdapter;
    private CouponAdapter mCouponAdapter;
    private List<SubmitInfo.UserTic> userTics;
    /**
     * mTypeId is the id of the item touched last, mChildrenId is the id of the item at
     * mCurrentPosition, and the two codes come from the intent extras and are forwarded to the
     * type request, submit and confirmation.
     */
    private String mTypeId, mChildrenId, cityCode, proCode;
    /**
     * The joined forms of typeIdList and orderCountList, rebuilt after each count change; is_show
     * is the subtype's appointment flag.
     */
    private String mTypeIds, mOrderCounts, is_show;//选择的ids 和数量
    /**
     * Set to false while only the first three items are listed and the rest wait behind the "show
     * more" control.
     */
    boolean isShowAll = true;
    /**
     * typeIdList, orderCountList and lableViewChoose run in parallel: index i in each refers to
     * the same chosen item, in the order items were first added.
     */
    private List<String> typeIdList = new ArrayList<>();
    private List<String> orderCountList = new ArrayList<>();
    private List<LabelInfoComment.BustagsBean> labelInfoList;
    private boolean isChildrenTypeShow;
    /**
     * Scratch values that loadItem copies from the tapped item before plus or reduce changes them.
     */
    private int count;
    private double price;
    /**
     * beginTime is the formatted current time when the picker was built, and it is used as the
     * picker's opening value until a time is chosen.
     */
    private String mSelectChildren, beginTime;
    private CustomDatePicker mTimerPicker;
    private UserOrderTCAdapter userOrderTCAdapter;
    /**
     * Amount added to or taken from the total for each unit beyond the first.
     */
    private double increase_than;
    private List<String> lableViewChoose = new ArrayList<>();
    /**
     * Message code the submit callback posts to mHandler to move on to the confirmation screen.
     */
    private int CREAT_ORDER = 310;

    /**
     * Created on the activity's thread, so the message it receives runs on the UI thread and can
     * dismiss the dialog and start the next screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CREAT_ORDER) {
                rescueDialog.dismiss();
                // 友盟事件统计
                MobclickAgent.onEvent(UserOrderTCActivity.this, "order");
                // Carries the order data, total, counts, ids, region codes, appointment flag and
                // coordinates to the confirmation screen.
                Intent intent = new Intent(UserOrderTCActivity.this, AffirmOrderTCActivity.class);
                intent.putExtra("submit_data", orderData.getData());
                intent.putExtra("order_price", allMoney);
                // Adds up the unit counts of all chosen items; for example, counts "2" and "3"
                // give 5.
                int allOrderNum = 0;
                for (int i = 0; i < orderCountList.size(); i++) {
                    allOrderNum += Integer.parseInt(orderCountList.get(i));
                }
                intent.putExtra("order_number", allOrderNum);
                intent.putExtra("order_numbers", mOrderCounts);
                intent.putExtra("order_type_ids", mTypeIds);
                intent.putExtra("order_type_id", mTypeId);
                intent.putExtra("proCode", proCode);
                intent.putExtra("cityCode", cityCode);
                // Sends the appointment time only when the subtype needs one; otherwise it sends
                // an empty string.
                intent.putExtra("meet_time", "1".equals(is_show) ? tv_appointment_time.getText().toString().trim() : "");
                intent.putExtra("is_show", is_show);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                //服务类型分类
                intent.putExtra("category", childrenType.getChildren().get(mCurrentPosition).getCategory());
                // Started for a result so that its OK reply reaches the FINISH_CODE case in
                // onActivityResult.
                startActivityForResult(intent, FINISH_CODE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The dialog is made non-cancelable so that it stays up for the full delay set in
        // submitOrder.
        super.initView();
        sameTopTitle.setText("用户下单");
        rescueDialog = new RescueDialog(this);
        rescueDialog.setCancelable(false);

    }

    @Override
    protected void initData() {
        super.initData();
        // Both ids default to 0 when the extras are missing; the type lookup then matches only a
        // type whose id is 0.
        parent_id = getIntent().getIntExtra("parent_id", 0);
        child_id = getIntent().getIntExtra("child_id", 0);
        proCode = getIntent().getStringExtra("proCode");
        cityCode = getIntent().getStringExtra("cityCode");
        apiService = APIClient.getInstance().getAPIService();
        userToken = AccountHelper.getToken(this, "");
        // The -1 fallback is what the submit checks test for.
        userId = AccountHelper.getUserId(this, -1);
        photoDialog = new SelectPhotoDialog(this);
        photoDialog.setOnPhotoSelectListener(this);
        // Dims the window to half opacity while the photo source dialog is open and restores full
        // opacity when it closes.
        photoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //Tiny压缩图片，文件夹目录如果不存在于文件夹则会无法生成，需要手动自己用代码生成目录
        tinyParentPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/tiny/";
        // mkdirs creates any missing parent folders as well.
        File file = new File(tinyParentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The position indexes labelInfoList, so this listener depends on the labels having been
        // set from that same list in getCountByTags.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                intent = new Intent(UserOrderTCActivity.this, CommentListActivity.class);
                intent.putExtra("tag_id", "" + labelInfoList.get(position).getTag_id());
                intent.putExtra("child_id", child_id);
                startActivity(intent);
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
            }
        });
        // This loading dialog is hidden when a coupon response arrives in getUsefulTics (that
        // request is made only after a successful type lookup), or where the lookup fails or
        // finds no item list.
        showWaitDialog("加载中...");
        // These three requests run concurrently and their replies can arrive in any order; only
        // the type lookup chain closes the loading dialog.
        getParentTypeData();
        getCommentList();
        getCountByTags("" + child_id);

        //预约时间
        initPicker();
        // canScrollVertically returns false, so this list never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        taoCanRecycle.setLayoutManager(linearLayoutManager);
        userOrderTCAdapter = new UserOrderTCAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvComment.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(this);
        //优惠卷
        setHorizontalLayout(rvUserOrderDiscount);
        rvUserOrderDiscount.addItemDecoration(new SpacesItemDecoration(7));
        mCouponAdapter = new CouponAdapter(mContext, "user");

    }

    /**
     * Puts a horizontal LinearLayoutManager on the given list.
     */
    private void setHorizontalLayout(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
    }

    private void initPicker() {
        // The picker range runs from the current time to 80 years after it; if computing the end
        // throws, the end bound is passed as null.
        String dateNow = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        beginTime = dateNow;
        String after80Year = null;
        try {
            after80Year = StringUtils.getAfterTime(dateNow, 80);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen time is formatted the same way as dateNow, so the text can be handed
                // back to show() as the picker's starting value.
                tv_appointment_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, dateNow, after80Year);
        mTimerPicker.setCancelable(true);
        // Enables the more precise time columns, wheel looping and the open animation.
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }

    // 服务类型一级
    private void getParentTypeData() {
        // Requests the full type tree for the region codes, then searches it two levels deep for
        // parent_id and then child_id.
        apiService.getAllType(userToken, proCode, cityCode).enqueue(new Callback<BaseBean<List<AllType>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Response<BaseBean<List<AllType>>> response) {
                BaseBean<List<AllType>> body = response.body();
                // Each early exit hides the loading dialog, because no coupon request will follow
                // to hide it.
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                    return;
                }
                if (!body.isSuccess()) {
                    hideWaitDialog();
                    ToastUtils.showCustomToast(UserOrderTCActivity.this, body.getMessage());
                    return;
                }
                List<AllType> allTypeData = body.getData();
                for (int i = 0; i < allTypeData.size(); i++) {
                    if (allTypeData.get(i).getId() == parent_id) {
                        if (allTypeData.get(i).getChildren() != null && allTypeData.get(i).getChildren().size() > 0) {
                            List<ChildrenType> childrenList = allTypeData.get(i).getChildren();
                            for (int j = 0; j < childrenList.size(); j++) {
                                // The first matching subtype supplies the page paths and names;
                                // initUI then continues the chain, and the return skips the
                                // hideWaitDialog below, since initUI or the coupon reply closes
                                // the dialog.
                                if (childrenList.get(j).getId() == child_id) {
                                    servicePath = childrenList.get(j).getPath();
                                    pricePath = childrenList.get(j).getPlatform_path();
                                    childrenType = childrenList.get(j);
                                    parentType = allTypeData.get(i).getType_name();
                                    initUI();
                                    return;
                                }

                            }
                        }
                    }
                }
                // No match ends the loading here.
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Throwable t) {
                // On a network failure the dialog is closed and a generic error is shown.
                Log.d(TAG, t.toString());
                hideWaitDialog();
                ToastUtils.showErrorMessage(UserOrderTCActivity.this);
            }
        });
    }

    /**
     * Asks which coupons apply to the given total and item id; it runs once after the items load
     * and again after every count change.
     */
    private void getUsefulTics(String token, int uid, double orderMoney, String tid) {
        apiService.getUsefulTic(token, uid, orderMoney, tid).enqueue(new Callback<BaseBean<List<SubmitInfo.UserTic>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Response<BaseBean<List<SubmitInfo.UserTic>>> response) {
                BaseBean<List<SubmitInfo.UserTic>> body = response.body();
                // Every reply hides the wait dialog, which is how the first coupon reply ends the
                // initial loading.
                hideWaitDialog();
                if (body == null) {
                    return;
                }
                // A failed or empty-data reply shows the server message and leaves the existing
                // coupon row untouched.
                if (!body.isSuccess() || body.getData() == null) {
                    ToastUtils.showCustomToast(mContext, body.getMessage());
                    return;
                }
                userTics = body.getData();
                // An empty list hides the coupon section; otherwise a new adapter holding this
                // reply's coupons replaces the one shown before.
                if (userTics.size() == 0) {
                    ll_discount.setVisibility(View.GONE);
                } else {
                    ll_discount.setVisibility(View.VISIBLE);
                    mCouponAdapter = new CouponAdapter(mContext, "user");
                    mCouponAdapter.addAll(userTics);
                    rvUserOrderDiscount.setAdapter(mCouponAdapter);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    //评论界面的数据
    private void getCommentList() {
        // Loads page pageNum with a page size of 5 and two empty filter arguments.
        apiService.getCommentList(userToken, child_id, pageNum, 5, "", "").enqueue(new Callback<BaseBean<List<CommentListBean>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Response<BaseBean<List<CommentListBean>>> response) {
                BaseBean<List<CommentListBean>> body = response.body();
                if (body == null) {
                    ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                    return;
                }
                // The empty-data check comes before the success check, so any reply without
                // entries shows the "no comments" text.
                if (body.getData() == null || body.getData().size() == 0) {
                    tv_comment_none.setVisibility(View.VISIBLE);
                    fl_comment.setVisibility(View.GONE);
                    return;
                }
                if (!body.isSuccess()) {
                    return;
                }
                tv_comment_none.setVisibility(View.GONE);
                fl_comment.setVisibility(View.VISIBLE);
                listBean = body.getData();
                commentAdapter.addAll(listBean);
                rvComment.setAdapter(commentAdapter);
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Throwable t) {
                // A failed comment request is only logged, leaving the section as the layout first
                // showed it.
                Log.d(TAG, t.toString());
            }
        });
    }

    private void getCountByTags(String cid) {
        // Loads the comment total and the per-tag counts for the given subtype id.
        apiService.getCountByTags(userToken, cid).enqueue(new Callback<BaseBean<LabelInfoComment>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Response<BaseBean<LabelInfoComment>> response) {
                BaseBean<LabelInfoComment> body = response.body();
                if (body == null) {
                    ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                    return;
                }
                if (body.isSuccess()) {
                    tvCommentNum.setText("服务评论 " + body.getData().getTotal());
                    labelInfoList = body.getData().getBustags();
                    // Single irrevocable selection with a maximum of 0, so tags act as links that
                    // are not kept in a selected state.
                    labelsView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                    labelsView.setMaxSelect(0);
                    labelsView.setLabels(labelInfoList, new LabelsView.LabelTextProvider<LabelInfoComment.BustagsBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, LabelInfoComment.BustagsBean data) {
                            // Each tag reads as its name, three spaces and its count, for example
                            // "Fast   12".
                            return data.getName() + "   " + data.getCount();
                        }
                    });
                    labelsView.setLabelBackgroundResource(R.drawable.label_bg_user_normal);
                    labelsView.setLabelTextColor(Color.parseColor("#4a4a4a"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(UserOrderTCActivity.this);
            }
        });
    }

    /**
     * 初始UI
     * allType 商品类型
     * is_show 是否显示预约时间
     */
    private void initUI() {
        // Runs only after the lookup has set childrenType; it builds the type label and decides
        // whether the appointment row is shown.
        if (childrenType != null) {
            allType = parentType + "-" + childrenType.getType_name();
            tvUserType.setText(allType);
            //商品是否显示
            is_show = childrenType.getIs_meet();
            // A blank value and any value other than "1" both hide the appointment row.
            if (StringUtils.isBlank(is_show)) {
                fl_appointment_time.setVisibility(View.GONE);
            } else if ("1".equals(is_show)) {
                fl_appointment_time.setVisibility(View.VISIBLE);
            } else {
                fl_appointment_time.setVisibility(View.GONE);
            }
            // 判断是否有三级列表
            if (childrenType.getChildren() == null || childrenType.getChildren().size() <= 0) {
                isChildrenTypeContain = false;
                //三级列表是否显示
                isChildrenTypeShow = false;
                hideWaitDialog();
            } else {
                //处理三级列表逻辑
                setChildrenTypes(childrenType.getChildren());
                isChildrenTypeContain = true;
                isChildrenTypeShow = true;
            }
        }
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        // The map view's onCreate has to run before getMap is called, which is why it comes before
        // the permission request that leads to initAmap.
        mLocationMap.onCreate(savedInstanceState);
        //请求地图权限
        requestLocation();
    }

    /**
     * The null check makes sure the map and the location client are set up only once, even if the
     * permission grant re-runs requestLocation.
     */
    private void initAmap() {
        if (aMap == null) {
            aMap = mLocationMap.getMap();
            setUpMap();
        }
    }

    /**
     * Builds a location client for a single fix with address details and no cache, then registers
     * this activity for marker, info window and map clicks and as the info window provider.
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mLocationClient = new AMapLocationClient(this);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为低功耗模式，
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位只定位一次，为了省电
        mLocationOption.setOnceLocation(true);
        //设置需要定位的信息
        mLocationOption.setNeedAddress(true);
        //设置地址信息的缓存功能
        mLocationOption.setLocationCacheEnable(false);
        // The options must be applied before startLocation so that the first fix uses them.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 向地图上添加 marker
     */
    private void addMarker(LatLng latLng, String address) {
        //清除其他marker
        aMap.clear();
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.order_location))
                .position(latLng)
                .title(address)
                .draggable(true);

        Marker marker = aMap.addMarker(markerOption);
        //自定义样式
        View infoWindow = getInfoWindow(marker);

        MarkerOptions markerOptions = marker.getOptions();
        // Measuring with 0 and 0 (unspecified) gives the view's natural size; for example, a 200
        // by 80 window gets an offset of 130 and 50.
        infoWindow.measure(0, 0);
        int width = infoWindow.getMeasuredWidth();
        int height = infoWindow.getMeasuredHeight();
        markerOptions.setInfoWindowOffset(width / 2 + 30, height - 30);
        marker.setMarkerOptions(markerOptions);
        marker.showInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent mapIntent = new Intent(this, MaxMapActivity.class);
        mapIntent.putExtra("order_type_id", "" + child_id);
        startActivity(mapIntent);
        overridePendingTransition(R.anim.map_show_anim, 0);
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        //监听信息窗口的点击事件
        Intent mapIntent = new Intent(this, MaxMapActivity.class);
        mapIntent.putExtra("order_type_id", "" + child_id);
        startActivity(mapIntent);
        overridePendingTransition(R.anim.map_show_anim, 0);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoView = getLayoutInflater().inflate(R.layout.layout_map_info, null);
        TextView tvAddressInfo = infoView.findViewById(R.id.tv_map_info);
        tvAddressInfo.setText(marker.getTitle());
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        //自定义信息窗口的布局样式
        View infoContent = getLayoutInflater().inflate(R.layout.layout_map_info, null);
        TextView tvAddress = infoContent.findViewById(R.id.tv_map_info);
        tvAddress.setText(marker.getTitle());
        return infoContent;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent mapIntent = new Intent(this, MaxMapActivity.class);
        mapIntent.putExtra("order_type_id", "" + child_id);
        startActivity(mapIntent);
        overridePendingTransition(R.anim.map_show_anim, 0);
    }

    //高德定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Log.e("AMapLocation", aMapLocation.toString());
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            //定位成功 回调信息，设置相关消息
            //移动镜头到定位地点
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 30, 30));
            aMap.moveCamera(cameraUpdate);
            // Asks for nearby merchants, then marks the spot with the street, street number and
            // area name as its title.
            getMapInfo(latLng);
            //向地图上添加 marker
            addMarker(latLng, aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName());
            //停止动画.
            ivRefresh.clearAnimation();
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            //显示定位失败
            ToastUtils.showCustomToast(this, "获取定位失败");
            Log.e("AmapErr", errText);
            ivRefresh.clearAnimation();
        }
    }

    /**
     * The request sends longitude before latitude, both as strings, together with the subtype id.
     */
    private void getMapInfo(LatLng latLng) {
        apiService.getMerchants(userToken, "" + child_id, String.valueOf(latLng.longitude), String.valueOf(latLng.latitude))
                .enqueue(new Callback<BaseBean<List<MerchantInfos>>>() {
                    @Override
                    public void onResponse(Call<BaseBean<List<MerchantInfos>>> call, Response<BaseBean<List<MerchantInfos>>> response) {
                        BaseBean<List<MerchantInfos>> body = response.body();
                        if (body == null) {
                            return;
                        }
                        if (body.getData() == null) {
                            return;
                        }
                        // Shows the number of merchants in the returned list.
                        mNearNumber.setText("附近有" + body.getData().size() + "位维修师傅");
                    }

                    @Override
                    public void onFailure(Call<BaseBean<List<MerchantInfos>>> call, Throwable t) {
                        Log.d(TAG, t.toString());
                    }
                });
    }

    //刷新动画
    private void refreshLocation() {
        refreshAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, //开始结束的基点x方向，即从baseX―>endX x轴来旋转
                Animation.RELATIVE_TO_SELF,
                0.5f);//开始结束的基点y方向，从baseY -> endY y轴来旋转
        // Without the location permission there is no client yet: ask for it again.
        if (mLocationClient == null) {
            requestLocation();
            return;
        }
        //重新定位并旋转
        mLocationClient.startLocation();
        refreshAnim.setDuration(1000);
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnim.setInterpolator(lin);
        refreshAnim.setRepeatCount(Animation.INFINITE);
        ivRefresh.startAnimation(refreshAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lifecycle overrides pass each activity state to the map view.
        mLocationMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mLocationMap.onSaveInstanceState(outState);
    }

    /**
     * 加载菜单 列表
     */
    private void setChildrenTypes(final List<ChildrenType> menus) {
        // Reads the item at mCurrentPosition before the size check below runs.
        mChildrenId = String.valueOf(menus.get(mCurrentPosition).getId());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) TDevice.dipToPx(getResources(), 4);
        lp.rightMargin = (int) TDevice.dipToPx(getResources(), 4);
        lp.topMargin = (int) TDevice.dipToPx(getResources(), 4);
        lp.bottomMargin = (int) TDevice.dipToPx(getResources(), 4);
        List<ChildrenType> threeList = new ArrayList<>();
        List<ChildrenType> allList = new ArrayList<>();
        final List<ChildrenType> restList = new ArrayList<>();

        if (menus != null && menus.size() > 0) {
            if (menus.size() > 4) {
                isShowAll = false;
                contactName.setVisibility(View.VISIBLE);
                //查看更多
                for (int i = 0; i < menus.size(); i++) {
                    allList.add(menus.get(i));
                }
                for (int i = 0; i < 3; i++) {
                    threeList.add(menus.get(0 + i));
                }
                for (int i = 3; i < menus.size(); i++) {
                    restList.add(menus.get(i));
                }
                userOrderTCAdapter.addAll(threeList);
            } else {
                isShowAll = true;
                //查看更多
                contactName.setVisibility(View.GONE);
                userOrderTCAdapter.addAll(menus);
            }
            contactName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag makes the extra items get added only once.
                    if (!isShowAll) {
                        isShowAll = true;
                        contactName.setVisibility(View.GONE);
                        userOrderTCAdapter.addAll(restList);
                    }
                }
            });
            taoCanRecycle.setAdapter(userOrderTCAdapter);
            // Sends the first coupon request with the first item's id and the starting total of 0.
            mTypeId = "" + menus.get(0).getId();
            getUsefulTics(userToken, userId, allMoney, mTypeId);
        }
    }

    /**
     * Copies the tapped item's id, current count, base price and per-unit increase into the
     * scratch fields that plus and reduce update.
     */
    private void loadItem(int position) {
        mTypeId = "" + childrenType.getChildren().get(position).getId();
        count = childrenType.getChildren().get(position).getNum();
        price = childrenType.getChildren().get(position).getPrice();
        increase_than = childrenType.getChildren().get(position).getIncrease_than();
    }

    /**
     * With a price of 100 and an increase of 30, counts 1, 2 and 3 bring the total to 100, 130 and
     * 160, and the item's own subtotal follows the same steps.
     */
    @Override
    public void plus(int position) {
        loadItem(position);
        //增加数量
        count++;
        // The first unit adds the full price and appends the item's id, count and label to the end
        // of the three parallel lists.
        if (count == 1) {
            allMoney = allMoney + price;
            childrenType.getChildren().get(position).setSingMoney(price);
            typeIdList.add("" + childrenType.getChildren().get(position).getId());
            orderCountList.add("" + count);
            //选择标签显示
            lableViewChoose.add(childrenType.getChildren().get(position).getType_name() + " X" + count);

        } else {
            // Later units rewrite the count and label at the index where the item's id sits.
            for (int i = 0; i < typeIdList.size(); i++) {
                if (mTypeId.equals(typeIdList.get(i))) {
                    orderCountList.set(i, "" + count);
                    lableViewChoose.set(i, childrenType.getChildren().get(position).getType_name() + " X" + count);
                }
            }
            double v = CalculatorUtils.add(childrenType.getChildren().get(position).getSingMoney(), increase_than);
            childrenType.getChildren().get(position).setSingMoney(v);
            allMoney += increase_than;
        }
        // Writes the new count back to the item so the adapter and later loadItem calls see it,
        // then refreshes the totals, the joined strings, the coupons and the chosen labels.
        childrenType.getChildren().get(position).setNum(count);
        tv_allmoney.setText("￥" + StringUtils.doubleToString(allMoney));
        tv_price_ykj.setText("一口价模式本次需支付" + StringUtils.doubleToString(allMoney) + "元");
        mTypeIds = StringUtils.listToString(typeIdList);
        mOrderCounts = StringUtils.listToString(orderCountList);
        userOrderTCAdapter.notifyDataSetChanged();
        getUsefulTics(userToken, userId, allMoney, mTypeId);
        //增加标签
        getLableViewChoose();
    }

    /**
     * Undoes plus: with a price of 100 and an increase of 30, going from 3 to 2 to 1 takes the
     * total from 160 to 130 to 100, and 1 to 0 takes away the item's whole remaining subtotal.
     */
    @Override
    public void reduce(int position) {
        loadItem(position);
        //减少数量
        count--;

        // A count that was already 0 goes to -1 here, and the method returns before anything is
        // changed.
        if (count < 0) {
            //数量不能小于0
            ToastUtils.showTextToast(mContext, "此商品数量不能再减了");
            return;
        } else if (count == 0) {
            // At zero the item's subtotal is taken from the total, and its entry is removed at the
            // same index from all three parallel lists.
            allMoney -= childrenType.getChildren().get(position).getSingMoney();
            childrenType.getChildren().get(position).setSingMoney(0);
            int index = typeIdList.indexOf("" + childrenType.getChildren().get(position).getId());
            typeIdList.remove(index);
            // The item's count sits at the same index as its id.
            orderCountList.remove(index);
            // So does its chosen label.
            lableViewChoose.remove(index);
        } else {
            for (int i = 0; i < typeIdList.size(); i++) {
                if (mTypeId.equals(typeIdList.get(i))) {
                    orderCountList.set(i, "" + count);
                    lableViewChoose.set(i, childrenType.getChildren().get(position).getType_name() + " X" + count);
                }
            }
            // The subtotal drops by one increase, using the calculator's subtraction with a scale
            // of 2.
            double v = CalculatorUtils.subtract(childrenType.getChildren().get(position).getSingMoney(), increase_than, 2);
            childrenType.getChildren().get(position).setSingMoney(v);
            allMoney = allMoney - increase_than;
        }
        childrenType.getChildren().get(position).setNum(count);
        tv_allmoney.setText("￥" + StringUtils.doubleToString(allMoney));
        tv_price_ykj.setText("一口价模式本次需支付" + StringUtils.doubleToString(allMoney) + "元");
        mTypeIds = StringUtils.listToString(typeIdList);
        mOrderCounts = StringUtils.listToString(orderCountList);
        userOrderTCAdapter.notifyDataSetChanged();
        getUsefulTics(userToken, userId, allMoney, mTypeId);
        //减少标签
        getLableViewChoose();
    }

    /**
     * Rebuilds the chosen-item labels from lableViewChoose, hiding the row when the list is empty;
     * labels cannot be selected.
     */
    private void getLableViewChoose() {
        if (lableViewChoose == null || lableViewChoose.size() == 0) {
            ll_choose_lable.setVisibility(View.GONE);
            return;
        }
        ll_choose_lable.setVisibility(View.VISIBLE);
        labelsView_choose.setSelectType(LabelsView.SelectType.NONE);
        labelsView_choose.setMaxSelect(0);
        labelsView_choose.setLabels(lableViewChoose, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        labelsView_choose.setLabelBackgroundResource(R.drawable.label_bg_user_choose_lab);
        labelsView_choose.setLabelTextColor(Color.parseColor("#4a4a4a"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOCAL_REQUEST:
                    if (data.getExtras() == null) {
                        return;
                    }
                    // The picker returns PhotoInfo entries under "photo_select_result", and their
                    // paths are added after the existing ones.
                    selectPhotoList = (List<PhotoInfo>) data.getExtras().getSerializable("photo_select_result");
                    if (selectPhotoList == null || selectPhotoList.size() == 0) {
                        return;
                    }
                    for (PhotoInfo photoInfo : selectPhotoList) {
                        mPathList.add(photoInfo.getPhotoPath());
                    }
                    refreshImageShow();
                    setDeleteIconVisible();
                    break;
                case CAMERA_REQUEST:
                    // A null name means there is no shot to pick up.
                    if (mCameraImg == null) {
                        return;
                    }
                    // Rebuilds the path that enterCamera wrote to, sends a media scan broadcast
                    // for the new file and adds its path.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/DCIM/Camera/";
                    File cameraFile = new File(path + mCameraImg);
                    Uri resultUri = Uri.fromFile(cameraFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                    sendBroadcast(intent);
                    mPathList.add(resultUri.getPath());
                    refreshImageShow();
                    setDeleteIconVisible();
                    break;
                case FINISH_CODE:
                    startActivity(new Intent(UserOrderTCActivity.this, OrderActivity.class));
                    finish();
                    break;
            }
        }
    }

    /**
     * Shows each stored photo in its slot and the placeholder in the next free one; for example,
     * two paths fill slots one and two, and slot three shows the placeholder.
     */
    private void refreshImageShow() {
        if (mPathList == null || mPathList.size() == 0) {
            mFirstPhoto.setImageResource(R.mipmap.order_yonghuxiadan_normal);
            mSecondPhoto.setVisibility(View.GONE);
            mThirdPhoto.setVisibility(View.GONE);
        } else {
            if (mPathList.size() == 1) {
                Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
                mSecondPhoto.setVisibility(View.VISIBLE);
                mSecondPhoto.setImageResource(R.mipmap.order_yonghuxiadan_normal);
                mThirdPhoto.setVisibility(View.GONE);
            } else if (mPathList.size() == 2) {
                Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
                mSecondPhoto.setVisibility(View.VISIBLE);
                Glide.with(this).load(mPathList.get(1)).into(mSecondPhoto);
                mThirdPhoto.setVisibility(View.VISIBLE);
                mThirdPhoto.setImageResource(R.mipmap.order_yonghuxiadan_normal);
            } else if (mPathList.size() == 3) {
                Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
                mSecondPhoto.setVisibility(View.VISIBLE);
                Glide.with(this).load(mPathList.get(1)).into(mSecondPhoto);
                mThirdPhoto.setVisibility(View.VISIBLE);
                Glide.with(this).load(mPathList.get(2)).into(mThirdPhoto);
            }
        }
    }

    /**
     * Shows one delete icon for each filled slot, from the first onward.
     */
    private void setDeleteIconVisible() {
        if (mPathList == null) {
            return;
        }
        if (mPathList.size() == 1) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.GONE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 2) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.VISIBLE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 3) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.VISIBLE);
            mThirdDelete.setVisibility(View.VISIBLE);
        } else {
            mFirstDelete.setVisibility(View.GONE);
            mSecondDelete.setVisibility(View.GONE);
            mThirdPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Category 1 checks its input right away; any other category first has to pass the
     * saved-address check in getDefaultAddress.
     */
    private void submitOrder() {
        String addressId = AccountHelper.getAddressId(this, "");
        if (childrenType == null || childrenType.getChildren() == null || childrenType.getChildren().size() <= 0) {
            return;
        }
        if (childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
            String orderMsg = mOrderMessage.getText().toString().trim();
            // A missing token or first-item id, or a user id of -1, is reported as no repair type
            // being chosen.
            if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mChildrenId) || userId == -1) {
                ToastUtils.showCustomToast(this, "请选择维修类型");
            } else {
                // The limit is strict: 49 characters are accepted and 50 are refused.
                if (orderMsg.length() < 50) {
                    // With no photos the order goes straight to the server; otherwise the photos
                    // are compressed and uploaded first and their URLs go with the order.
                    if (mPathList.size() == 0) {
                        submitOrder(userToken, mChildrenId, null, orderMsg, userId);
                    } else {
                        uploadFileToService(userToken, mChildrenId, orderMsg, userId);
                    }
                } else {
                    ToastUtils.showCustomToast(this, "描述字数超过50字了");
                }
            }
        } else {
            getDefaultAddress(addressId);
        }
    }

    /**
     * Looks up the saved address id; the address counts only when the reply succeeds, holds data
     * and its del_flag is "1", and otherwise the user is sent to the address screen.
     */
    private void getDefaultAddress(String addressId) {
        apiService.queryAddressInfo(userToken, addressId)
                .enqueue(new Callback<BaseBean<AddressInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Response<BaseBean<AddressInfo>> response) {
                        BaseBean<AddressInfo> body = response.body();
                        if (body == null) {
                            ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                            return;
                        }
                        if (!body.isSuccess() || body.getData() == null || !TextUtils.equals(body.getData().getDel_flag(), "1")) {
                            ToastUtils.showCustomToast(UserOrderTCActivity.this, "您需要先设置一个地址");
                            startActivity(new Intent(UserOrderTCActivity.this, DefaultAddressActivity.class));
                            return;
                        }
                        // After the address passes, the same description and photo steps as the
                        // category-1 path follow.
                        String orderMsg = mOrderMessage.getText().toString().trim();
                        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mChildrenId) || userId == -1) {
                            ToastUtils.showCustomToast(UserOrderTCActivity.this, "请选择维修类型");
                        } else {
                            if (orderMsg.length() < 50) {
                                if (mPathList.size() == 0) {
                                    submitOrder(userToken, mChildrenId, null, orderMsg, userId);
                                } else {
                                    uploadFileToService(userToken, mChildrenId, orderMsg, userId);
                                }
                            } else {
                                ToastUtils.showCustomToast(UserOrderTCActivity.this, "描述字数超过50字了");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                    }
                });
    }

    /**
     * Compresses every stored photo into tinyParentPath, uploads the results as multipart form
     * parts and then submits the order with the returned URLs.
     */
    private void uploadFileToService(final String token, final String menuId, final String msg, final int uid) {
        String dateNow = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgName = "IMG_" + dateNow + ".jpg";
        String[] source = new String[mPathList.size()];
        String[] outfile = new String[mPathList.size()];
        for (int i = 0; i < mPathList.size(); i++) {
            source[i] = mPathList.get(i);
            // Output names share one timestamp and differ by their leading index, for example
            // 0IMG_<stamp>.jpg and 1IMG_<stamp>.jpg.
            outfile[i] = tinyParentPath + i + imgName;
        }
        Tiny.BatchFileCompressOptions fileOptions = new Tiny.BatchFileCompressOptions();
        fileOptions.outfiles = outfile;
        Tiny.getInstance().source(source).batchAsFile().withOptions(fileOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                // Only a successful compression goes on to the upload, which is when the submit
                // dialog appears.
                if (isSuccess) {
                    showWaitDialog("提交中...");
                    //创建RequestBody，用于封装构建RequestBody
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Skips empty output entries and adds each remaining file as a form part named
                    // "file" with its own file name.
                    for (String fileStr : outfile) {
                        if (TextUtils.isEmpty(fileStr)) {
                            continue;
                        }
                        File file = new File(fileStr);
                        //生成MultipartBody.Part
                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        builder.addFormDataPart("file", file.getName(), imageBody);
                    }
                    //MultipartBody.Part用来请求的数据添加到表单中
                    List<MultipartBody.Part> parts = builder.build().parts();
                    apiService.upLoadPhoto(token, parts)
                            .enqueue(new Callback<BaseBean<List<String>>>() {
                                @Override
                                public void onResponse(@NonNull Call<BaseBean<List<String>>> call, @NonNull Response<BaseBean<List<String>>> response) {
                                    BaseBean<List<String>> body = response.body();
                                    if (body == null) {
                                        hideWaitDialog();
                                        ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                                        return;
                                    }
                                    // A failed reply or an empty URL list ends the flow with the
                                    // server message and closes the dialog.
                                    if (!body.isSuccess() || body.getData() == null || body.getData().isEmpty()) {
                                        hideWaitDialog();
                                        ToastUtils.showCustomToast(UserOrderTCActivity.this, body.getMessage());
                                        return;
                                    }
                                    List<String> data = body.getData();
                                    Log.d(TAG, data.get(0));
                                    // Joins the returned URLs with commas, with no trailing comma;
                                    // for example, a, b and c become "a,b,c".
                                    String pictureUrls = "";
                                    for (int i = 0; i < data.size(); i++) {
                                        if (i != (data.size() - 1)) {
                                            pictureUrls += data.get(i) + ",";
                                        } else {
                                            pictureUrls += data.get(i);
                                        }
                                    }
                                    //提交
                                    submitOrder(token, menuId, pictureUrls, msg, uid);
                                }

                                @Override
                                public void onFailure(@NonNull Call<BaseBean<List<String>>> call, @NonNull Throwable t) {
                                    Log.d(TAG, t.toString());
                                    hideWaitDialog();
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends the joined item ids and counts with status "2", the optional appointment time, the
     * region codes and the coordinates.
     */
    private void submitOrder(String token, String menuId, String pictureUrls, String msg, int uid) {
        //用户手动下单，没有师傅，状态值为2

        String meet_time = "1".equals(is_show) ? tv_appointment_time.getText().toString().trim() : "";
        // The upload path has already shown the dialog, so it is shown here only when there are no
        // photos.
        if (mPathList.size() == 0) {
            showWaitDialog("提交中...");
        }
        // Without a fix, both coordinates are sent as empty strings.
        if (latLng == null) {
            latitude = "";
            longitude = "";
        } else {
            latitude = latLng.latitude + "";
            longitude = latLng.longitude + "";
        }
        // Category-1 orders cannot be submitted without a location fix.
        if (childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
            if (latLng == null || latitude == "0" || longitude == "0") {
                hideWaitDialog();
                ToastUtils.showTextToast(this, "没有获取到完整的定位信息，无法提交订单");
                return;
            }
        }

        apiService.submitOrder(token, mTypeIds, mOrderCounts, pictureUrls,
                String.valueOf(uid), msg, longitude, latitude, proCode, cityCode, meet_time, "2")
                .enqueue(new Callback<BaseBean<SubmitInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<SubmitInfo>> call, @NonNull Response<BaseBean<SubmitInfo>> response) {
                        orderData = response.body();
                        if (orderData == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                            return;
                        }
                        if (orderData.isSuccess()) {
                            //服务类型：救援
                            if (childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
                                mHandler.sendEmptyMessageDelayed(CREAT_ORDER, 2000);
                                rescueDialog.show();
                            } else {
                                mHandler.sendEmptyMessage(CREAT_ORDER);
                            }
                        } else {
                            ToastUtils.showCustomToast(UserOrderTCActivity.this, orderData.getMessage());
                        }
                        // Runs on both the success and the failure reply; the handler's own
                        // dismissal covers the rescue dialog.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<SubmitInfo>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(UserOrderTCActivity.this);
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public void onLocal(ImageView view) {
        requestExternalStorage("photo");
    }

    /** What the storage permission was asked for, "photo" or "customer"; the grant goes on to it. */
    private String storageFor;

    @AfterPermissionGranted(LOCAL_REQUEST)
    private void requestExternalStorage() {
        requestExternalStorage(storageFor);
    }

    private void requestExternalStorage(String from) {
        // The target is stored before the permission check so the replay knows where to go.
        storageFor = from;
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if ("customer".equals(from)) {

                // Opens the customer service chat screen built by MQIntentBuilder.
                startActivity(new MQIntentBuilder(this).build());
            } else if ("photo".equals(from)) {
                Intent intent = new Intent(this, PhotoSelectActivity.class);
                if (mPathList.size() == 3) {
                    ToastUtils.showCustomToast(this, "最多选择三张图片");
                    return;
                }
                // The picker is limited to the free slots; for example, with one stored photo it
                // allows two more.
                intent.putExtra("select_size", 3 - mPathList.size());
                startActivityForResult(intent, LOCAL_REQUEST);
            }
        } else {
            // Both targets use the same request code, so one grant leads back to whichever target
            // was saved.
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", LOCAL_REQUEST,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onCamera(ImageView view) {
        requestCamera();
    }

    @AfterPermissionGranted(CAMERA_REQUEST)
    private void requestCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            //进入相机
            enterCamera();
        } else {
            EasyPermissions.requestPermissions(this, "请打开相机权限", CAMERA_REQUEST,
                    Manifest.permission.CAMERA);
        }
    }

    @AfterPermissionGranted(ACCESS_LOCATION)
    private void requestLocation() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //初始化地图
            initAmap();
        } else {
            EasyPermissions.requestPermissions(this, "请打开定位权限", ACCESS_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Names the shot IMG_ with a yyyyMMdd_HHmmss stamp, creating DCIM/Camera if needed, and hands
     * the camera a target to write to.
     */
    private void enterCamera() {
        mCameraImg = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/";
        //目录不存在则创建
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dateNow = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mCameraImg = "IMG_" + dateNow + ".jpg";
        File cameraFile = new File(path, mCameraImg);
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //如果在Android7.0以上,使用FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.garderio.repairclient.provider", cameraFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to EasyPermissions, which calls the granted or denied callbacks and
        // re-runs the annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A storage denial closes this screen whichever button is pressed, after opening the
        // settings when that button is chosen.
        if (requestCode == LOCAL_REQUEST) {
            AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启读取手机存储权限.", "去设置", "取消",
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                            startActivity(intent);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else if (requestCode == CAMERA_REQUEST) {
            AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消",
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    @Override
    @OnClick({R.id.img_customer, R.id.order_photo_first, R.id.order_photo_second, R.id.order_photo_third,
            R.id.photo_delete_first, R.id.photo_delete_second, R.id.photo_delete_third, R.id.user_order_submit,
            R.id.fl_singleNote, R.id.fl_partsPrice, R.id.location_refresh, R.id.fl_comment,
            R.id.ll_back, R.id.fl_appointment_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_appointment_time:
                // While the placeholder is showing, the picker opens at the time captured when it
                // was built; otherwise it opens at the chosen time.
                if ("请选择预约时间".equals(tv_appointment_time.getText().toString().trim())) {
                    mTimerPicker.show(beginTime);
                } else {
                    mTimerPicker.show(tv_appointment_time.getText().toString());
                }
                break;
            case R.id.fl_comment:
                intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("child_id", child_id);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_customer:
                requestExternalStorage("customer");
                break;
            // Each info row builds a new popup with its own page path and title.
            case R.id.fl_singleNote:
                //下单须知
                mPopupWindow = null;
                showCouponPopupWindow(servicePath, "下单须知", fl_singleNote);
                break;

            case R.id.fl_partsPrice:
                //配件平台价格参考
                mPopupWindow = null;
                showCouponPopupWindow(pricePath, "平台价格参考", fl_partsPrice);
                break;
            case R.id.location_refresh:
                refreshLocation();
                break;
            // A slot tap acts only when it is the next empty slot, so filled slots do nothing on
            // tap.
            case R.id.order_photo_first:
                if (mPathList.size() == 0) {
                    selectPhoto();
                }
                break;
            case R.id.order_photo_second:
                if (mPathList.size() == 1) {
                    selectPhoto();
                }
                break;
            case R.id.order_photo_third:
                if (mPathList.size() == 2) {
                    selectPhoto();
                }
                break;
            // Each delete icon removes the photo at its slot's index.
            case R.id.photo_delete_first:
                deletePhoto(0, mFirstPhoto);
                break;
            case R.id.photo_delete_second:
                deletePhoto(1, mSecondPhoto);
                break;
            case R.id.photo_delete_third:
                deletePhoto(2, mThirdPhoto);
                break;
            case R.id.user_order_submit:
                // When an appointment is needed, a time must be picked before submitting.
                if ("1".equals(is_show) && "请选择预约时间".equals(tv_appointment_time.getText().toString().trim())) {
                    ToastUtils.showTextToast(this, "请您选择预约时间");
                    return;
                }
                // typeIdList holds one entry per distinct item, because plus appends only on an
                // item's first unit, so one item at three units still counts as one and is
                // refused.
                if (typeIdList.size() == 0 || typeIdList == null) {
                    ToastUtils.showTextToast(this, "请您选择商品");
                } else if (typeIdList.size() == 1) {
                    ToastUtils.showTextToast(this, "请您'至少选择两种不同类型的商品'");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Builds the web popup only when none exists, dims the window while it shows and anchors it at
     * the bottom centre of the given view.
     */
    private void showCouponPopupWindow(String path, String title, View view) {
        if (mPopupWindow == null) {
            mPopupWindow = new UserOrderWebWindow(this, new UserOrderWebWindow.CouponCallback() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }

                @Override
                public void onShow() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
            }, path, title);
        }
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Removes the first list entry equal to the path at that index, then redraws the slots and
     * delete icons.
     */
    private void deletePhoto(int i, ImageView imageView) {
        mPathList.remove(mPathList.get(i));
        refreshImageShow();
        setDeleteIconVisible();
    }

    /**
     * Refuses a fourth photo; otherwise it opens the gallery or camera choice.
     */
    private void selectPhoto() {
        if (mPathList.size() == 3) {
            ToastUtils.showCustomToast(this, "最多只能选择三张图片");
            return;
        }
        photoDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_ordertc;
    }

    //列表项间距
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Both branches set the same top value, so the first item is spaced like all the
            // others.
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
            else
                outRect.top = space;
        }
    }

}
