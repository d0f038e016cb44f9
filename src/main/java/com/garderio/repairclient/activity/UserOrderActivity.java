/*
 * Runs the screen where a user places a repair order. It loads the chosen service type with its
 * subtypes, prices, comments, tags and coupons from the API, shows the user's position and the
 * number of nearby repairers on an AMap map, and collects quantity, an optional appointment time,
 * a short note and up to three photos. A wait dialog stays up through a chain of calls (type tree,
 * service mode, subtype chips, coupons), and each link is started from the reply of the one
 * before. The fields server_clean, childrenType and mCurrentPosition are set by that chain and
 * then decide the layout, the price text and which submit path runs. Submitting validates the
 * input, may first check a saved address, compresses and uploads the photos, and sends the order;
 * a Handler message then opens the confirmation screen, and a positive result from that screen
 * leads to the order list.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.garderio.repairclient.bean.ServerCleanBean;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.dialog.RescueDialog;
import com.garderio.repairclient.utils.CalculatorUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.TDevice;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.view.RepairFlowLayout;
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
public class UserOrderActivity extends BaseActivity implements
        View.OnClickListener,
        SelectPhotoDialog.onPhotoSelect,
        EasyPermissions.PermissionCallbacks,
        AMap.OnMarkerClickListener,
        AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter {

    /**
     * Request codes for startActivityForResult and for EasyPermissions. LOCAL_REQUEST and
     * CAMERA_REQUEST serve both as a permission code and as an activity-result code; those arrive
     * through separate callbacks, so sharing a value does not mix them up. ORDER_TYPE_RESULT and
     * FINISH_CODE come back only through onActivityResult.
     */
    public static final int ORDER_TYPE_RESULT = 1;
    public static final int LOCAL_REQUEST = 5;
    public static final int CAMERA_REQUEST = 6;
    public static final int FINISH_CODE = 7;
    /**
     * Used only as a permission request code; a grant runs requestLocation again through its
     * annotation.
     */
    private static final int ACCESS_LOCATION = 8;
    private static final String TAG = "UserOrderActivity";
    @BindView(R.id.order_photo_first)
    ImageView mFirstPhoto;
    @BindView(R.id.order_photo_second)
    ImageView mSecondPhoto;
    @BindView(R.id.order_photo_third)
    ImageView mThirdPhoto;
    @BindView(R.id.photo_delete_first)
    ImageView mFirstDelete;
    @BindView(R.id.photo_delete_second)
    ImageView mSecondDelete;
    @BindView(R.id.photo_delete_third)
    ImageView mThirdDelete;
    @BindView(R.id.user_order_message)
    EditText mOrderMessage;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.user_order_pay)
    TextView mOrderPay;
    @BindView(R.id.user_type_name)
    TextView tvUserType;
    @BindView(R.id.order_map)
    MapView mLocationMap;
    @BindView(R.id.location_refresh)
    ImageView ivRefresh;
    @BindView(R.id.near_number)
    TextView mNearNumber;
    @BindView(R.id.children_types)
    RepairFlowLayout mChildrenTypes;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.rvUserOrderDiscount)
    RecyclerView rvUserOrderDiscount;
    @BindView(R.id.tv_comment_none)
    TextView tv_comment_none;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.fl_singleNote)
    FrameLayout fl_singleNote;
    @BindView(R.id.fl_partsPrice)
    FrameLayout fl_partsPrice;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_price_ykj)
    TextView tv_price_ykj;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.user_order_submit1)
    Button user_order_submit1;
    @BindView(R.id.fl_appointment_time)
    FrameLayout fl_appointment_time;
    @BindView(R.id.tv_appointment_time)
    TextView tv_appointment_time;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.flService)
    FrameLayout flService;
    @BindView(R.id.flNum)
    FrameLayout flNum;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_price_ykj)
    LinearLayout ll_price_ykj;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    private SelectPhotoDialog photoDialog;
    /**
     * Last batch returned by the album picker. Its paths are copied into mPathList, which the
     * slots and the upload read.
     */
    private List<PhotoInfo> selectPhotoList;
    /**
     * Local file paths of the attached photos, in slot order. The album is told how many slots
     * remain, and a slot opens the dialog only when it is the next empty one. Slot images, delete
     * icons and the upload all index into this list.
     */
    private List<String> mPathList = new ArrayList<>();
    /**
     * File name of the photo being taken, set just before the camera starts. onActivityResult
     * rebuilds the full path under DCIM/Camera from it and ignores the camera result while it is
     * null.
     */
    private String mCameraImg;
    private APIService apiService;
    private String userToken;
    /**
     * Name of the selected third-level type. It is passed to the confirmation screen as
     * order_type_name.
     */
    private String mChildrenType;
    /**
     * Set once in getParentTypeData to the entry whose id equals child_id. initUI, the Handler and
     * the five-argument submitOrder read it without a null check, so they depend on that reply
     * having matched.
     */
    private ChildrenType childrenType;//三级分类的数据列表
    private int userId;
    /**
     * True when the matched type has third-level children. It decides whether tapping the type
     * name toggles the chip row or shows the no-third-level toast.
     */
    private boolean isChildrenTypeContain = true;
    /**
     * Order quantity, never below 1: the minus button stops at 1, and a subtype change resets it
     * to 1.
     */
    private int maxNumber = 1;
    /**
     * Index into childrenType.getChildren() of the chosen subtype. It selects the price, the type
     * id and the category that decides the submit path.
     */
    private int mCurrentPosition = 0;
    /**
     * Running total shown in the price views: the subtype's base price plus increase_than for each
     * unit above one. For example, with price 100 and increase_than 30, quantity 1 gives 100, 2
     * gives 130 and 3 gives 160.
     */
    private double allMoney;
    private double increase_than;
    /**
     * mChildrenId is the selected subtype id as text, and the submit checks test it for emptiness.
     * mTypeId is the id sent with the coupon query and with the order.
     */
    private String mChildrenId;
    private String mTypeId;
    /**
     * Parent type name and matched type name joined by a hyphen. It is shown in tvUserType and
     * passed on as order_all_type.
     */
    private String allType;
    /**
     * Intent shared by several click handlers; each handler overwrites it before use.
     */
    private Intent intent;

    /**
     * Coordinates as text. They are filled from latLng at each submit and passed to the
     * confirmation screen, and they are empty when no fix exists.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Province and city codes from the launching intent. They are sent with the type, service-mode
     * and order requests.
     */
    private String proCode;
    private String cityCode;
    /**
     * parent_id and child_id come from the launching intent, with 0 when absent, and pick the
     * entries in the type tree. child_id also keys the comments, the tags, the nearby merchants
     * and the full map screen.
     */
    private int parent_id;
    private RotateAnimation refreshAnim;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    /**
     * Created with the field and configured once in setUpMap before it is handed to the client.
     */
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    private MarkerOptions markerOption;
    /**
     * Whether the subtype chip row is currently visible. Tapping the type name flips it, but only
     * when isChildrenTypeContain is true.
     */
    private boolean isChildrenTypeShow;
    private CustomDatePicker mTimerPicker;//页面仅需要一个时间选择器，复用此选择器即可
    /**
     * Current time formatted by DateFormatUtils. It is the start of the picker's range and the
     * picker's first position while no time has been chosen.
     */
    private String beginTime;
    /**
     * Page index for the comment request. It stays 0, so only the first five comments are ever
     * requested.
     */
    private int pageNum = 0;
    private List<LabelInfoComment.BustagsBean> labelInfoList;
    private List<CommentListBean> listBean;
    private CommentAdapter commentAdapter;
    /**
     * Copy of the subtype's getIs_meet(). Only "1" shows the appointment row, makes a time
     * mandatory on submit, and sends that time.
     */
    private String is_show;
    private UserOrderWebWindow mPopupWindow;
    /**
     * Last successful location fix, null until onLocationChanged succeeds. Category-1 orders can't
     * be submitted while it is null.
     */
    private LatLng latLng;
    private String parentType;//选择的二级分类名称
    /**
     * Reply of the last order submission. The Handler reads its data when it opens the
     * confirmation screen, so it is set before CREAT_ORDER is posted.
     */
    private BaseBean<SubmitInfo> orderData;
    /**
     * Message code for mHandler. The submit reply posts it either at once or after 2000 ms.
     */
    private int CREAT_ORDER = 310;
    /**
     * Service mode from getServerOrClean. "2" selects the bottom pay bar, the pay-now price text
     * and the coupon request; any other value gives the pay-later text and the second submit
     * button. initUI, setChildrenTypes and the quantity buttons call equals on it, so it has to be
     * set before they run.
     */
    private String server_clean;
    private int child_id;
    private String servicePath;//下单须知页面数据
    private String pricePath;//平台价格参考页面数据
    private CouponAdapter mCouponAdapter;

    /**
     * Coupons valid for the current total and type. Each getUsefulTics reply replaces the list.
     */
    private List<SubmitInfo.UserTic> userTics;

    /**
     * Opens the confirmation screen after a successful order reply. It closes rescueDialog,
     * records the "order" analytics event, and copies the quantity, total, type names and ids,
     * region codes, coordinates and the chosen subtype's category into the intent. The Handler is
     * created on the main thread, so it may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CREAT_ORDER) {

                // On the delayed path this closes the dialog that the submit reply showed. On the
                // immediate path that dialog was never shown.
                rescueDialog.dismiss();
                MobclickAgent.onEvent(UserOrderActivity.this, "order");

                Intent intent = new Intent(UserOrderActivity.this, AffirmOrderActivity.class);//确认订单界面
                intent.putExtra("server_clean",server_clean);
                intent.putExtra("submit_data", orderData.getData());
                intent.putExtra("order_price", allMoney);
                intent.putExtra("order_number", maxNumber);
                intent.putExtra("order_type_name", mChildrenType);
                intent.putExtra("order_type_id", mTypeId);
                intent.putExtra("order_all_type", allType);
                intent.putExtra("proCode", proCode);
                intent.putExtra("cityCode", cityCode);
                // The appointment text goes only for appointment types; others get an empty
                // string, the same as submitOrder sent.
                if ("1".equals(is_show)) {
                    intent.putExtra("meet_time", tv_appointment_time.getText().toString());
                } else {
                    intent.putExtra("meet_time", "");
                }
                intent.putExtra("is_show", is_show);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // Category of the selected subtype, the same value that chose between the delayed
                // and the immediate path.
                intent.putExtra("category", childrenType.getChildren().get(mCurrentPosition).getCategory());
                // A RESULT_OK reply to FINISH_CODE makes onActivityResult open the order list and
                // close this screen.
                startActivityForResult(intent, FINISH_CODE);
            }
        }
    };
    private String subLoc;
    /**
     * Shown for the 2000 ms between a successful category-1 submission and the Handler opening the
     * confirmation screen.
     */
    private RescueDialog rescueDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("用户下单");
        rescueDialog = new RescueDialog(this);
        // Not cancelable, so the user can't close it during that wait and cancel the move to
        // confirmation.
        rescueDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // getIntExtra falls back to 0 here, and 0 is then used as the id to match in the type
        // tree.
        parent_id = getIntent().getIntExtra("parent_id", 0);
        child_id = getIntent().getIntExtra("child_id", 0);
        proCode = getIntent().getStringExtra("proCode");
        cityCode = getIntent().getStringExtra("cityCode");

        // The token and user id come from stored account data. userId falls back to -1, which the
        // submit checks treat as no user.
        apiService = APIClient.getInstance().getAPIService();
        userToken = AccountHelper.getToken(this, "");
        userId = AccountHelper.getUserId(this, -1);

        // The dialog reports the user's choice back through onLocal (album) and onCamera (camera).
        photoDialog = new SelectPhotoDialog(this);
        photoDialog.setOnPhotoSelectListener(this);//设置
        photoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Dims the activity window to half opacity while the dialog shows; onDismiss below
                // restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });

        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = UserOrderActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                UserOrderActivity.this.getWindow().setAttributes(lp);
            }
        });
        //设置压缩图片的保存路径
        tinyParentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/tiny/";
        File file = new File(tinyParentPath);//创建文件时，必须按照层级目录
        if (!file.exists()) {
            file.mkdirs();
        }
        // A tag click opens the comment list filtered by that tag's id and by child_id.
        // labelInfoList is filled by getCountByTags, so labels exist only after that reply.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                intent = new Intent(UserOrderActivity.this, CommentListActivity.class);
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

        // This dialog is hidden at the end of the load chain: in setChildrenTypes or in the coupon
        // reply, or where a step fails or finds no third level.
        showWaitDialog("加载中...");

        // The four setup steps start together. Only getParentTypeData belongs to the wait-dialog
        // chain; the comment and tag loads update their own views and never hide the dialog.
        getParentTypeData();

        getCommentList();

        getCountByTags(child_id + "");

        initPicker();

        // With vertical scrolling turned off, the comment list does not scroll on its own inside
        // the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvComment.setLayoutManager(layoutManager);
        // Created after getCommentList is enqueued. Retrofit delivers the reply later on the main
        // thread, so the adapter exists by the time onResponse uses it.
        commentAdapter = new CommentAdapter(this);
        setHorizontalLayout(rvUserOrderDiscount);
        // Puts a 7-pixel margin around each coupon card.
        rvUserOrderDiscount.addItemDecoration(new SpacesItemDecoration(7));
        // Placeholder adapter. getUsefulTics builds and attaches a fresh one for each non-empty
        // reply.
        mCouponAdapter = new CouponAdapter(mContext, "user");

    }

    /**
     * Gives the coupon list a horizontal LinearLayoutManager, so the cards sit in one row that
     * scrolls sideways.
     */
    private void setHorizontalLayout(RecyclerView mTicRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTicRecyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * Pads every item by space pixels on all four sides, the first item included. Neighbours
     * therefore end up two spaces apart: with 7, that is 14 pixels between cards.
     */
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

            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
            else {
                outRect.top = space;
            }
        }
    }

    //初始化时间选择器
    private void initPicker() {
        // The picker's range starts at the current time, formatted with the same flag used when a
        // chosen time is written back.
        beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);

        String afterTime = null;
        try {
            afterTime = StringUtils.getAfterTime(beginTime, 80);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end of the range comes from StringUtils.getAfterTime(beginTime, 80). If that throws,
        // afterTime stays null and is passed as it is.
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Submit and the Handler later read this text as the appointment time. The
                // placeholder "请选择预约时间" still in the row counts as no time chosen.
                tv_appointment_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, afterTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);// 显示时和分
        mTimerPicker.setScrollLoop(true);// 允许循环滚动
        mTimerPicker.setCanShowAnim(true);// 允许滚动动画
    }

    /**
     * 获取父类全部数据
     */
    private void getParentTypeData() {

        // Starts the load chain. It fetches the whole type tree for the region, finds the entry
        // with id parent_id, and inside it the child with id child_id. On a match it stores the
        // two web-page paths, the child entry and the parent name, starts getServerOrClean with
        // the parent id, and returns with the dialog still up. A null body, a failure flag or a
        // network error hides the dialog and shows a message.
        apiService.getAllType(userToken, proCode, cityCode).enqueue(new Callback<BaseBean<List<AllType>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Response<BaseBean<List<AllType>>> response) {

                BaseBean<List<AllType>> body = response.body();

                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(UserOrderActivity.this);
                    return;
                }
                if (!body.isSuccess()) {//数据返回失败
                    hideWaitDialog();
                    ToastUtils.showCustomToast(UserOrderActivity.this, body.getMessage());
                    return;
                }
                List<AllType> allTypes = body.getData();
                // For example, parent_id 3 and child_id 12 match only when the list holds an entry
                // with id 3 whose children include id 12. Every other outcome falls through to
                // hideWaitDialog after the loop.
                for (int i = 0; i < allTypes.size(); i++) {
                    if (allTypes.get(i).getId() == parent_id) {

                        if (allTypes.get(i).getChildren() != null && allTypes.get(i).getChildren().size() > 0) {

                            List<ChildrenType> children = allTypes.get(i).getChildren();
                            for (int l = 0; l < children.size(); l++) {
                                ChildrenType childrenType = children.get(l);
                                if (childrenType.getId() == child_id) {
                                    servicePath = childrenType.getPath();
                                    pricePath = childrenType.getPlatform_path();
                                    UserOrderActivity.this.childrenType = childrenType;
                                    parentType = allTypes.get(i).getType_name();
                                    //三级分类
                                    if (UserOrderActivity.this.childrenType != null) {
                                        getServerOrClean(allTypes.get(i).getId() + "");
                                    }
                                    return;
                                }
                            }
                            // Reached when the parent matched but none of its children has
                            // child_id. The loop then goes on over the remaining entries, and the
                            // dialog is hidden after it.
                            ToastUtils.showTextToast(UserOrderActivity.this, "该服务类目已下架,请重新选择");
                        }
                    }
                }
                // No match ends the load chain here.
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Throwable t) {
                Log.d(TAG, t.toString());
                hideWaitDialog();
                ToastUtils.showErrorMessage(UserOrderActivity.this);
            }
        });

    }

    /**
     * Second link of the chain. It asks for the service mode of the id it is given; the caller
     * passes the parent id as text, and the parameter shadows the field of the same name. It
     * stores maid.server_clean before it runs initUI, which reads it.
     */
    private void getServerOrClean(String parentType) {
        apiService.getServerOrClean(userToken, parentType, proCode, cityCode)
                .enqueue(new Callback<BaseBean<ServerCleanBean>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<ServerCleanBean>> call,
                                           @NonNull Response<BaseBean<ServerCleanBean>> response) {
                        BaseBean<ServerCleanBean> body = response.body();
                        // If any layer of the response is missing, the chain ends and its dialog is
                        // hidden. initUI then never runs, and the price and subtype rows stay unset.
                        if (body == null || body.getData() == null||body.getData().getMaid()==null) {
                            hideWaitDialog();
                            return;
                        }
                        // This check comes after the null checks, so a failed reply that also
                        // lacks data has already ended above without a toast.
                        if (!body.isSuccess()) {
                            hideWaitDialog();
                            return;
                        }
                        server_clean = body.getData().getMaid().getServer_clean();

                        initUI();

                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<ServerCleanBean>> call,
                                          @NonNull Throwable t) {
                        Log.d(TAG, t.toString());
                        hideWaitDialog();
                        ToastUtils.showErrorMessage(UserOrderActivity.this);
                    }
                });
    }


    /**
     * Last link of the chain when server_clean is "2", and it runs again after each subtype
     * change. It asks for the coupons usable on the current allMoney and mTypeId. The dialog is
     * hidden before the reply is inspected, so every outcome ends the chain.
     */
    private void getUsefulTics(String userToken, int user_id) {
        apiService.getUsefulTic(userToken, user_id, allMoney, mTypeId).enqueue(new Callback<BaseBean<List<SubmitInfo.UserTic>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<SubmitInfo.UserTic>>> call, Response<BaseBean<List<SubmitInfo.UserTic>>> response) {
                BaseBean<List<SubmitInfo.UserTic>> body = response.body();
                hideWaitDialog();
                if (body == null) {
                    return;
                }
                if (!body.isSuccess() || body.getData() == null) {
                    ToastUtils.showCustomToast(mContext, body.getMessage());
                    return;
                }
                userTics = body.getData();
                // An empty list hides the coupon row. A non-empty list gets a fresh adapter, so
                // coupons from an earlier subtype are not carried over.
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

    /**
     * 获取评论列表数据
     */
    private void getCommentList() {
        // Fetches the first five comments for child_id. A missing or empty list is handled before
        // the success flag: it shows the "no comments" text and hides both comment blocks.
        // Otherwise the list is appended to the adapter and the adapter is attached.
        apiService.getCommentList(userToken, child_id, pageNum, 5, "", "").enqueue(new Callback<BaseBean<List<CommentListBean>>>() {

            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Response<BaseBean<List<CommentListBean>>> response) {
                BaseBean<List<CommentListBean>> body = response.body();
                if (body == null) {
                    ToastUtils.showErrorMessage(UserOrderActivity.this);
                    return;
                }
                if (body.getData() == null || body.getData().size() == 0) {
                    tv_comment_none.setVisibility(View.VISIBLE);
                    fl_comment.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.GONE);
                    return;
                }
                // Reached only with a non-empty list. A failed reply then leaves the comment views
                // as the layout defines them.
                if (!body.isSuccess()) {
                    return;
                }
                tv_comment_none.setVisibility(View.GONE);
                fl_comment.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.VISIBLE);
                listBean = body.getData();
                commentAdapter.addAll(listBean);
                rvComment.setAdapter(commentAdapter);
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Throwable t) {
                // A network failure is only logged; the comment views keep their layout defaults.
                Log.d(TAG, t.toString());
            }
        });
    }

    /**
     * 获取评论标签数据
     */
    private void getCountByTags(String id) {
        // Loads the tag counts for child_id. The total goes into the comment header, and each tag
        // becomes a label made of the name, three spaces and the count; a tag named X with count 4
        // reads "X   4". labelInfoList is kept so a label click can look up its tag id by
        // position.
        apiService.getCountByTags(userToken, id)
                .enqueue(new Callback<BaseBean<LabelInfoComment>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Response<BaseBean<LabelInfoComment>> response) {
                        BaseBean<LabelInfoComment> body = response.body();
                        if (body == null) {
                            ToastUtils.showErrorMessage(UserOrderActivity.this);
                            return;
                        }
                        if (!body.isSuccess()) {
                            return;
                        }
                        LabelInfoComment data = body.getData();
                        tvCommentNum.setText("服务评论 " + data.getTotal());
                        labelInfoList = body.getData().getBustags();
                        labelsView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                        labelsView.setMaxSelect(0);
                        labelsView.setLabels(labelInfoList, new LabelsView.LabelTextProvider<LabelInfoComment.BustagsBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, LabelInfoComment.BustagsBean data) {
                                return data.getName() + "   " + data.getCount();
                            }
                        });
                        labelsView.setLabelBackgroundResource(R.drawable.label_bg_user_normal);
                        labelsView.setLabelTextColor(Color.parseColor("#4a4a4a"));
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(UserOrderActivity.this);
                    }
                });
    }

    /**
     * Runs once the service mode is known. For a type whose category is not 1, it picks the bottom
     * layout by server_clean: "2" shows the service row, the divider and the bottom pay bar and
     * hides the second submit button, and any other value hides the service row and the bar and
     * shows that button. Category 1 leaves those views as the layout defines them. It then sets
     * the title and the appointment row and, when subtypes exist, builds their chips, which
     * continues the chain; otherwise it ends the chain here.
     */
    private void initUI() {

        // The layout choice reads the matched entry's own category, while submission reads the
        // category of the selected subtype.
        if (childrenType.getCategory() != 1) {
            if (server_clean.equals("2")){
                flNum.setVisibility(View.VISIBLE);
                flService.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                user_order_submit1.setVisibility(View.GONE);
            }else {
                flNum.setVisibility(View.VISIBLE);
                flService.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);

                ll_bottom.setVisibility(View.GONE);
                user_order_submit1.setVisibility(View.VISIBLE);
            }
        }

        allType = parentType + "-" + childrenType.getType_name();
        tvUserType.setText(allType);
        is_show = childrenType.getIs_meet();
        //1 预约时间 0 非预约时间 null非预约
        if (StringUtils.isBlank(is_show)) {
            fl_appointment_time.setVisibility(View.GONE);
        } else {
            if ("1".equals(is_show)) {
                fl_appointment_time.setVisibility(View.VISIBLE);
            } else {
                fl_appointment_time.setVisibility(View.GONE);
            }
        }

        // With subtypes present, the chip row is shown and marked visible; without them, a tap on
        // the type name only shows a toast.
        if (childrenType.getChildren() != null && childrenType.getChildren().size() > 0) {
            setChildrenTypes(childrenType.getChildren());
            mChildrenTypes.setVisibility(View.VISIBLE);
            isChildrenTypeContain = true;
            isChildrenTypeShow = true;
        } else {
            isChildrenTypeContain = false;
            isChildrenTypeShow = false;
            hideWaitDialog();
        }
    }

    @Override
    protected void initState(Bundle saveInstanceState) {
        super.initState(saveInstanceState);
        // The MapView gets onCreate here, before requestLocation may reach initAmap and read its
        // map. The other lifecycle calls are forwarded further down.
        mLocationMap.onCreate(saveInstanceState);
        requestLocation();
    }

    //定位逻辑
    private void initAmap() {
        // Guarded by aMap == null, so a repeated grant or call does not build a second location
        // client.
        if (aMap == null) {
            aMap = mLocationMap.getMap();
            setUpMap();
        }
    }

    /**
     * Creates the location client with this activity as its listener, asks for a single fix with
     * address details and no cached result, starts it, and registers this activity for marker,
     * info-window and map clicks and as the info-window adapter.
     */
    private void setUpMap() {

        //去掉默认的ZoomControl控件
        aMap.getUiSettings().setZoomControlsEnabled(false);

        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗模式

        // A single-fix client stops after one result, so refreshLocation calls startLocation again
        // for each new fix.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);//关闭缓存
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        aMap.setOnMarkerClickListener(this);//设置全局marker点击监听
        aMap.setOnInfoWindowClickListener(this);//点击infowindow监听
        aMap.setOnMapClickListener(this);//点击地图的监听
        aMap.setInfoWindowAdapter(this);//更改气泡样式
    }

    /**
     * 添加marker
     */
    private void addMarker(LatLng ll, String aoiName) {

        // Clears earlier markers and overlays, so each fix leaves exactly one marker.
        aMap.clear();

        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.order_location))
                .position(ll)
                .title(aoiName)
                .draggable(true);

        Marker marker = aMap.addMarker(markerOption);

        // The bubble view is inflated here only to measure it. measure(0, 0) passes unspecified
        // specs, so the view reports its natural size.
        View view = getInfoWindow(marker);

        MarkerOptions options = marker.getOptions();//获取marker的options

        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // Example: a bubble 200 by 80 pixels gets an offset of (130, 50).
        options.setInfoWindowOffset(width / 2 + 30, height - 30);//options重新设置偏离量
        marker.setMarkerOptions(options);//并且还要重新和marker绑定，否则无效

        marker.showInfoWindow();

    }

    /**
     * Marker, info-window and map clicks all open MaxMapActivity for child_id with the same entry
     * animation.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Intent intent = new Intent(this, MaxMapActivity.class);
        intent.putExtra("order_type_id", child_id + "");
        startActivity(intent);
        overridePendingTransition(R.anim.map_show_anim, 0);
        return false;
    }

    /**
     * 点击infowindow后的监听
     *
     * @param marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent(this, MaxMapActivity.class);
        intent.putExtra("order_type_id", child_id + "");
        startActivity(intent);
        overridePendingTransition(R.anim.map_show_anim, 0);
    }

    /**
     * 自定义infowindow展示样式
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a bubble that shows the marker's title. addMarker also calls it to measure the
        // bubble, and getInfoContents builds the same view.
        View view = getLayoutInflater().inflate(R.layout.layout_map_info, null);
        TextView tv_map_info = view.findViewById(R.id.tv_map_info);
        tv_map_info.setText(marker.getTitle());

        return view;
    }

    /**
     * 自定义infowindow展示样式
     */
    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.layout_map_info, null);
        TextView tv_map_info = view.findViewById(R.id.tv_map_info);
        tv_map_info.setText(marker.getTitle());

        return view;
    }

    /**
     * 地图的点击事件
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(this, MaxMapActivity.class);
        intent.putExtra("order_type_id", child_id + "");
        startActivity(intent);
        overridePendingTransition(R.anim.map_show_anim, 0);
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix counts only when the error code is 0. It then sets latLng for later submits, moves
        // the camera, asks for nearby merchants, drops a marker titled with the street, street
        // number and area name, and stops the refresh spin. When the error code is non-zero, the
        // spin also stops and a toast reports the failure.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            Log.e("AMapLocation", amapLocation.toString());
            latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

            // Zoom 16 with a tilt and bearing of 30 degrees.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 30, 30));
            aMap.moveCamera(update);
            getMapInfo(latLng);
            addMarker(latLng, amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName());
            ivRefresh.clearAnimation();
        } else {
            String errorMsg = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            ToastUtils.showCustomToast(this, "获取定位失败");
            Log.e("AmapErr", errorMsg);
            ivRefresh.clearAnimation();

        }
    }


    /**
     * 获取地图信息
     */
    private void getMapInfo(LatLng latLng) {

        // Asks for the merchants around the fix for child_id; the request sends the longitude
        // before the latitude. The reply's size becomes the nearby-repairer count, and a null body
        // or data leaves the earlier text.
        apiService.getMerchants(userToken, child_id + "", String.valueOf(latLng.longitude), String.valueOf(latLng.latitude))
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
                        List<MerchantInfos> merchantInfos = body.getData();
                        mNearNumber.setText("附近有" + merchantInfos.size() + "位维修师傅");
                    }

                    @Override
                    public void onFailure(Call<BaseBean<List<MerchantInfos>>> call, Throwable t) {
                        Log.d(TAG, t.toString());
                    }
                });
    }

    /**
     * 刷新地图定位
     */
    private void refreshLocation() {

        // Rotates the refresh icon about its own centre. The spin lasts until onLocationChanged
        // clears it.
        refreshAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置动画

        // Without the location permission there is no client yet: ask for it again.
        if (mLocationClient == null) {
            requestLocation();
            return;
        }
        // startLocation runs before the animation is set up, and the reply arrives asynchronously,
        // so the spin begins right after the request.
        mLocationClient.startLocation();//开始定位
        refreshAnim.setDuration(1000);//旋转持续时间

        LinearInterpolator lin = new LinearInterpolator();
        refreshAnim.setInterpolator(lin);

        // An endless repeat with a linear interpolator gives a steady one-second turn until the
        // next fix clears it.
        refreshAnim.setRepeatCount(Animation.INFINITE);//设置重复次数,INFINITE无限重复
        ivRefresh.startAnimation(refreshAnim);//开始动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationMap.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets onResume, onPause and onSaveInstanceState forwarded in the same way as
        // onDestroy.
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
        mLocationMap.onSaveInstanceState(outState);
    }

    /**
     * Builds one chip per subtype and fills the price, the ids and the price texts from the chip
     * at mCurrentPosition. A chip click stores its index, removes all chips and calls this method
     * again, so the whole row is rebuilt with the new selection highlighted, and then resets the
     * quantity to 1. Because allMoney is reloaded from the new subtype's price, the quantity
     * surcharge goes away together with the count. The method ends the load chain, either directly
     * or through getUsefulTics when server_clean is "2".
     */
    private void setChildrenTypes(List<ChildrenType> children) {
        mChildrenType = children.get(mCurrentPosition).getType_name();
        allMoney = children.get(mCurrentPosition).getPrice();
        increase_than = children.get(mCurrentPosition).getIncrease_than();
        mOrderPay.setText("¥" + allMoney + "元");
        tv_money.setText("¥" + allMoney + "元");
        if (server_clean.equals("2")) {
            tv_price_ykj.setText("一口价模式本次需支付" + allMoney + "元");
        } else {
            tv_price_ykj.setText("下单时无须支付，待上门服务满意后再付款。");
        }
        mChildrenId = String.valueOf(children.get(mCurrentPosition).getId());
        // Both callers pass childrenType.getChildren(), so this is the same id as mChildrenId,
        // just read through the field.
        mTypeId = childrenType.getChildren().get(mCurrentPosition).getId() + "";
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp of margin on each side, converted to pixels for this device by TDevice.dipToPx.
        marginLayoutParams.leftMargin = (int) TDevice.dipToPx(getResources(), 4);
        marginLayoutParams.rightMargin = (int) TDevice.dipToPx(getResources(), 4);
        marginLayoutParams.topMargin = (int) TDevice.dipToPx(getResources(), 4);
        marginLayoutParams.bottomMargin = (int) TDevice.dipToPx(getResources(), 4);
        for (int i = 0; i < children.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(children.get(i).getType_name());
            textView.setTextSize(14);
            textView.setTextColor(i == mCurrentPosition ? ContextCompat.getColor(this, R.color.theme_color) : ContextCompat.getColor(this, R.color.mainColor));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(20, 0, 20, 0);
            textView.setBackgroundResource(i == mCurrentPosition ? R.drawable.flow_select_bg : R.drawable.flow_unselct_bg);
            mChildrenTypes.addView(textView, marginLayoutParams);
            // finalI captures the loop index for the click listener.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the row is rebuilt, because setChildrenTypes
                    // reads mCurrentPosition for the price and the highlight.
                    mCurrentPosition = finalI;
                    mChildrenTypes.removeAllViews();
                    setChildrenTypes(childrenType.getChildren());
                    maxNumber = 1;
                    mOrderNumber.setText("" + maxNumber);
                    mTypeId = childrenType.getChildren().get(mCurrentPosition).getId() + "";
                }
            });
        }

        // Only the "2" mode asks for coupons. The other mode ends the chain here and keeps the
        // coupon row hidden.
        if (server_clean.equals("2")) {
            getUsefulTics(userToken, userId);
        } else {
            hideWaitDialog();
            ll_discount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // A completed confirmation leads to the order list, and this screen closes.
            case FINISH_CODE:
                startActivity(new Intent(this, OrderActivity.class));
                finish();
                break;
            // A type picked in the classify screen replaces the title and mTypeId and clears the
            // chip row. Price, quantity and mChildrenId keep their earlier values.
            case ORDER_TYPE_RESULT: {
                if (data.getExtras() == null) return;
                ChildrenType classifyChildrenType = (ChildrenType) data.getSerializableExtra("classify_children_type");
                tvUserType.setText(classifyChildrenType.getType_name());
                mTypeId = String.valueOf(classifyChildrenType.getId());
                mChildrenTypes.removeAllViews();
            }
            break;
            // Appends each picked photo path. The album was told through select_size how many
            // slots were free.
            case LOCAL_REQUEST: {
                //相册选择图片
                if (data.getExtras() == null) return;
                selectPhotoList = (List<PhotoInfo>) data.getExtras().getSerializable("photo_select_result");
                if (selectPhotoList == null || selectPhotoList.size() == 0) return;
                for (PhotoInfo photoInfo : selectPhotoList) {
                    mPathList.add(photoInfo.getPhotoPath());
                }
                refreshImageShow();
                setDeleteIconVisible();
            }
            break;
            // The camera wrote into DCIM/Camera under mCameraImg. The media-scan broadcast makes
            // the new picture known to the gallery, and its path joins the list.
            case CAMERA_REQUEST: {
                //相机拍照回调
                if (mCameraImg == null) return;
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                Uri uri = Uri.fromFile(new File(path + mCameraImg));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                mPathList.add(uri.getPath());
                refreshImageShow();
                setDeleteIconVisible();
            }
            break;
        }

    }

    //刷新图片显示，无图片时将ImageView设置为默认图片图标
    private void refreshImageShow() {
        // Shows the photos in slot order, puts the placeholder image in the first free slot and
        // hides the slots after it. For example, with two paths, slots one and two show photos and
        // slot three shows the placeholder. With none, only the first slot is visible, showing the
        // placeholder.
        if (mPathList != null && mPathList.size() != 0) {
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
        } else {
            mFirstPhoto.setImageResource(R.mipmap.order_yonghuxiadan_normal);
            mSecondPhoto.setVisibility(View.GONE);
            mThirdPhoto.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one delete icon for each attached photo, in the matching slots.
     */
    private void setDeleteIconVisible() {
        if (mPathList == null) return;
        else if (mPathList.size() == 1) {
            //将第一个删除设置为显示
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.GONE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 2) {
            //将第二个设置为显示
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.VISIBLE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 3) {
            //将第三个设置为显示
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
     * Entry point for both submit buttons. Nothing happens until the type tree has supplied
     * subtypes. For a selected subtype of category 1, it validates and sends at once; for every
     * other category, it first confirms the saved address through getDefaultAddress, which then
     * runs the same validation.
     */
    private void submitOrder() {
        String addressId = AccountHelper.getAddressId(UserOrderActivity.this, "");
        if (childrenType == null || childrenType.getChildren() == null || childrenType.getChildren().size() <= 0) {
            return;
        }
        if (childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
            String orderMessage = mOrderMessage.getText().toString().trim();
            // userId -1 is the AccountHelper fallback, meaning no stored user.
            if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mChildrenId) || userId == -1) {
                ToastUtils.showCustomToast(this, "请选择维修类型");
                return;
            }
            // After trimming, the note must be under 50 characters: 49 passes and 50 is refused.
            if (orderMessage.length() < 50) {
                // Without photos, the order is sent with a null path. With photos, they are
                // compressed and uploaded first, and the upload reply sends the order.
                if (mPathList.size() == 0) {
                    submitOrder(userToken, mChildrenId, null, orderMessage, userId);
                } else {
                    uploadFileToService(userToken, mChildrenId, orderMessage, userId);
                }
            } else {
                ToastUtils.showCustomToast(this, "描述字数超过50字了");
            }

        } else {
            getDefaultAddress(addressId);
        }
    }

    /**
     * Looks up the address id stored by AccountHelper, or an empty string when none is stored.
     */
    private void getDefaultAddress(String addressId) {
        /* getAddressId  获取上一次设置的默认的联系人地址id */
        apiService.queryAddressInfo(userToken, addressId).enqueue(new Callback<BaseBean<AddressInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Response<BaseBean<AddressInfo>> response) {
                BaseBean<AddressInfo> informationBaseBean = response.body();
                if (informationBaseBean == null) {
                    ToastUtils.showErrorMessage(UserOrderActivity.this);
                    return;
                }
                // Only a successful reply with data whose del_flag is "1" lets the order go on.
                // Every other answer asks the user to set an address and opens
                // DefaultAddressActivity.
                if (informationBaseBean.isSuccess() && informationBaseBean.getData() != null
                        && TextUtils.equals(informationBaseBean.getData().getDel_flag(), "1")) {
                    String orderMessage = mOrderMessage.getText().toString().trim();
                    if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mChildrenId) || userId == -1) {
                        ToastUtils.showCustomToast(UserOrderActivity.this, "请选择维修类型");
                        return;
                    }

                    if (orderMessage.length() < 50) {
                        if (mPathList.size() == 0) {
                            submitOrder(userToken, mChildrenId, null, orderMessage, userId);
                        } else {
                            uploadFileToService(userToken, mChildrenId, orderMessage, userId);
                        }
                    } else {
                        ToastUtils.showCustomToast(UserOrderActivity.this, "描述字数超过50字了");
                    }
                } else {
                    ToastUtils.showCustomToast(UserOrderActivity.this, "您需要先设置一个地址");
                    startActivity(new Intent(UserOrderActivity.this, DefaultAddressActivity.class));
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(UserOrderActivity.this);
            }
        });
    }

    /**
     * Folder for the compressed photos. initData sets and creates it before any upload can start.
     */
    private String tinyParentPath;

    /**
     * Compresses every attached photo into tinyParentPath, uploads the results as multipart parts
     * named "file", and sends the order with the returned URLs. The callers pass mChildrenId as
     * the mTypeId parameter. If compression reports failure, nothing further happens and no dialog
     * is shown.
     */
    private void uploadFileToService(String userToken, String mTypeId, final String msg, final int userId) {

        //以当前时间生成压缩图片的文件名
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String midName = simpleDateFormat.format(new Date());
        midName = "IMG_" + midName + ".jpg";

        // Output names are the index followed by one shared time stamp; index 1 becomes
        // tinyParentPath + "1IMG_" + stamp + ".jpg". Photos in one batch therefore never share a
        // name.
        String[] filePaths = new String[mPathList.size()];
        final String[] tinyFilePaths = new String[mPathList.size()];
        for (int i = 0; i < mPathList.size(); i++) {
            filePaths[i] = mPathList.get(i);
            tinyFilePaths[i] = tinyParentPath + i + midName;
        }

        Tiny.BatchFileCompressOptions batchOptions = new Tiny.BatchFileCompressOptions();

        batchOptions.outfiles = tinyFilePaths;//图片压缩输出路径

        Tiny.getInstance().source(filePaths).batchAsFile().withOptions(batchOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                //回调 isSuccess 压缩是否成功  outfile 压缩后的文件地址
                if (isSuccess) {
                    showWaitDialog("提交中...");
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Empty output entries are skipped, so only files that were produced are sent.
                    for (String tinyPath : outfile) {
                        if (!TextUtils.isEmpty(tinyPath)) {
                            File file = new File(tinyPath);
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            builder.addFormDataPart("file", file.getName(), requestFile);
                        }
                    }
                    List<MultipartBody.Part> parts = builder.build().parts();

                    apiService.upLoadPhoto(userToken, parts).enqueue(new Callback<BaseBean<List<String>>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseBean<List<String>>> call, @NonNull Response<BaseBean<List<String>>> response) {
                            BaseBean<List<String>> filesBaseBean = response.body();
                            if (filesBaseBean == null) {
                                hideWaitDialog();
                                ToastUtils.showErrorMessage(UserOrderActivity.this);
                                return;
                            }
                            // A failed flag or an empty URL list hides the dialog and shows the
                            // server's message, and the order is not sent.
                            if (!filesBaseBean.isSuccess() || filesBaseBean.getData() == null || filesBaseBean.getData().isEmpty()) {
                                hideWaitDialog();
                                ToastUtils.showCustomToast(UserOrderActivity.this, filesBaseBean.getMessage());
                                return;
                            }
                            List<String> files = filesBaseBean.getData();
                            Log.d(TAG, files.get(0));
                            //将返回的图片url拼接成需要的格式传回
                            String filePath = "";
                            // Joins the URLs with commas and no trailing comma: a, b and c give
                            // "a,b,c".
                            for (int i = 0; i < files.size(); i++) {
                                if (i != files.size() - 1) {
                                    filePath = filePath + files.get(i) + ",";
                                } else {
                                    filePath = filePath + files.get(i);
                                }
                            }
                            // The dialog shown after compression stays up; the five-argument
                            // submitOrder hides it when the reply arrives.
                            submitOrder(userToken, mTypeId, filePath, msg, userId);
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
     * Sends the order with the field mTypeId, an empty third value, the comma-joined photo URLs or
     * null, the user id, the note, the coordinates, the region codes, the appointment time and
     * server_clean.
     */
    private void submitOrder(String userToken, String mChildrenId, String path, String orderMessage, int userId) {
        String meet_time = "";
        if ("1".equals(is_show)) {
            meet_time = tv_appointment_time.getText().toString();
        }
        // With photos, the upload path has already shown the dialog, so it is shown here only for
        // orders without photos.
        if (mPathList.size() == 0) {
            showWaitDialog("提交中...");
        }
        // Coordinates are refreshed from latLng on every submit; without a fix they become empty
        // strings.
        if (latLng == null) {
            latitude = "";
            longitude = "";
        } else {
            latitude = latLng.latitude + "";
            longitude = latLng.longitude + "";
        }
        // Category-1 orders are refused without a location fix. Other categories may go out with
        // empty coordinates.
        if (childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
            if (latLng == null || StringUtils.isBlank(latitude) || StringUtils.isBlank(longitude)) {
                hideWaitDialog();
                ToastUtils.showTextToast(UserOrderActivity.this, "没有获取到定位，无法提交订单");
                return;
            }
        }


        apiService.submitOrder(userToken, mTypeId, "", path, String.valueOf(userId), orderMessage, longitude, latitude, proCode, cityCode, meet_time,server_clean)
                .enqueue(new Callback<BaseBean<SubmitInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<SubmitInfo>> call, @NonNull Response<BaseBean<SubmitInfo>> response) {
                        orderData = response.body();
                        if (orderData == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(UserOrderActivity.this);
                            return;
                        }
                        // On success, category 1 shows rescueDialog and posts CREAT_ORDER after
                        // 2000 ms; other categories post it at once. On failure, only the server's
                        // message is shown.
                        if (orderData.isSuccess()) {
                            if (UserOrderActivity.this.childrenType.getChildren().get(mCurrentPosition).getCategory() == 1) {
                                mHandler.sendEmptyMessageDelayed(CREAT_ORDER, 2000);
                                rescueDialog.show();
                            } else {
                                mHandler.sendEmptyMessage(CREAT_ORDER);
                            }
                        } else {
                            ToastUtils.showCustomToast(UserOrderActivity.this, orderData.getMessage());
                        }
                        // The wait dialog is hidden after either branch, while rescueDialog covers
                        // the delay.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<SubmitInfo>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(UserOrderActivity.this);
                        hideWaitDialog();
                    }
                });
    }

    /**
     * 从本地相册获取图片
     */
    @Override
    public void onLocal(ImageView imageView) {
        // The album choice needs the storage permission first. The request is tagged "photo", so a
        // later grant opens the picker.
        requestExternalStorage("photo");
    }

    /** What the storage permission was asked for, "photo" or "customer"; the grant goes on to it. */
    private String storageFor;

    /**
     * EasyPermissions calls this no-argument method after LOCAL_REQUEST is granted, and it replays
     * the purpose saved in storageFor.
     */
    @AfterPermissionGranted(LOCAL_REQUEST)
    private void requestExternalStorage() {
        requestExternalStorage(storageFor);
    }

    /**
     * Records the purpose before any permission request so that a later grant can reuse it. With
     * permission, "customer" opens the customer-service chat screen built by MQIntentBuilder, and
     * "photo" opens the album.
     */
    private void requestExternalStorage(String type) {
        storageFor = type;
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", LOCAL_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            if ("customer".equals(type)) {
                startActivity(new MQIntentBuilder(this).build());
            } else if ("photo".equals(type)) {
                Intent intent = new Intent(this, PhotoSelectActivity.class);//打开自定义的相册设置类（简化版）
                //设置还可选取的图片数量，最多三张
                if (mPathList.size() == 3) {
                    ToastUtils.showCustomToast(this, "最多选择三张图片");
                    return;
                }
                // Free slots: with one photo attached, select_size is 2. With three attached, the
                // branch above has already returned with a toast.
                intent.putExtra("select_size", 3 - mPathList.size());
                startActivityForResult(intent, LOCAL_REQUEST);
            }
        }

    }

    /**
     * 照相机拍照回调
     */
    @Override
    public void onCamera(ImageView imageView) {
        // The camera choice goes through the camera permission before enterCamera runs.
        requestCamera();
    }

    /**
     * Asks for the camera permission. A later grant re-enters this method through its annotation
     * and opens the camera.
     */
    @AfterPermissionGranted(CAMERA_REQUEST)
    private void requestCamera() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "请打开相机权限", CAMERA_REQUEST, Manifest.permission.CAMERA);
        } else {
            enterCamera();
        }

    }

    /**
     * Asks for fine location. A later grant re-enters this method through its annotation and
     * reaches initAmap.
     */
    @AfterPermissionGranted(ACCESS_LOCATION)
    private void requestLocation() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "请打开定位权限", ACCESS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initAmap();
        }

    }

    /**
     * 打开相机，拍摄照片
     */
    private void enterCamera() {
        // mCameraImg is cleared first, so if setup stops early onActivityResult finds null and
        // ignores the reply. The file gets IMG_ plus a time stamp to the second, and its URI goes
        // in EXTRA_OUTPUT so the camera writes the full picture there.
        mCameraImg = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String midName = simpleDateFormat.format(new Date());
        mCameraImg = "IMG_" + midName + ".jpg";

        File file1 = new File(path, mCameraImg);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 适配安卓7.0的文件路径暴露问题
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The FileProvider authority has to match the provider declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(this, "com.garderio.repairclient.provider", file1);
        } else {
            uri = Uri.fromFile(file1);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }


    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the @AfterPermissionGranted method for that code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated methods carry on after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Each denial shows a dialog that offers the settings screen, worded for the permission that
     * was refused.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == LOCAL_REQUEST) {
            gotoSetting("没有权限, 你需要去设置中开启读取手机存储权限.");
        } else if (requestCode == CAMERA_REQUEST) {
            gotoSetting("没有权限, 你需要去设置中开启相机权限.");
        } else if (requestCode == ACCESS_LOCATION) {
            gotoSetting("没有权限, 你需要去设置中开启定位权限.");
        }
    }

    /**
     * Dispatches the clicks bound by the annotation. The quantity buttons keep allMoney and the
     * three price texts in step, and submit first checks the appointment time.
     */
    @OnClick({R.id.ll_back, R.id.img_customer, R.id.user_order_submit, R.id.user_order_submit1,
            R.id.order_photo_first, R.id.order_photo_second, R.id.order_photo_third,
            R.id.photo_delete_first, R.id.photo_delete_second, R.id.photo_delete_third,
            R.id.order_number_reduce, R.id.order_number_add, R.id.location_refresh,
            R.id.fl_appointment_time, R.id.fl_comment, R.id.fl_singleNote, R.id.fl_partsPrice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_customer://调用美洽客服
                requestExternalStorage("customer");
                break;
            case R.id.user_order_type:
                intent = new Intent(this, ClassifyActivity.class);
                intent.putExtra("in_or_out", "distinguish");
                startActivityForResult(intent, ORDER_TYPE_RESULT);
                break;
            // Each extra unit adds increase_than through CalculatorUtils.add; base 80 with
            // increase_than 20 gives 100 at quantity 2 and 120 at quantity 3.
            case R.id.order_number_add:
                maxNumber++;
                mOrderNumber.setText("" + maxNumber);
                allMoney = CalculatorUtils.add(allMoney, increase_than);
                mOrderPay.setText("¥" + allMoney + "元");
                tv_money.setText("¥" + allMoney + "元");
                if (server_clean.equals("2")) {
                    tv_price_ykj.setText("一口价模式本次需支付" + allMoney + "元");
                } else {
                    tv_price_ykj.setText("下单时无须支付，待上门服务满意后再付款。");
                }
                break;
            // Stops at one. Each step takes increase_than off again, so the total returns to the
            // subtype's base price at quantity one.
            case R.id.order_number_reduce:
                if (maxNumber > 1) {
                    maxNumber--;
                    mOrderNumber.setText("" + maxNumber);
                    allMoney = CalculatorUtils.subtract(allMoney, increase_than, 2);
                    mOrderPay.setText("¥" + allMoney + "元");
                    tv_money.setText("¥" + allMoney + "元");
                    if (server_clean.equals("2")) {
                        tv_price_ykj.setText("一口价模式本次需支付" + allMoney + "元");
                    } else {
                        tv_price_ykj.setText("下单时无须支付，待上门服务满意后再付款。");
                    }
                } else {
                    ToastUtils.showCustomToast(this, "订单数量不能再减咯");
                }
                break;
            case R.id.user_order_submit1:
            case R.id.user_order_submit:
                // When an appointment is required, the placeholder text still in the row means no
                // time was picked.
                if ("1".equals(is_show)) {
                    if ("请选择预约时间".equals(tv_appointment_time.getText().toString())) {
                        ToastUtils.showTextToast(UserOrderActivity.this, "请您选择预约时间");
                        return;
                    }
                }
                submitOrder();
                break;
            // Each slot opens the photo dialog only when it is the next empty one: the first with
            // no photos, the second with one, the third with two.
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
            // Deleting redraws the slots from the list, so later photos move up one slot.
            case R.id.photo_delete_first:
                deletePhoto(0, mFirstPhoto);
                break;
            case R.id.photo_delete_second:
                deletePhoto(1, mSecondPhoto);
                break;
            case R.id.photo_delete_third:
                deletePhoto(2, mThirdPhoto);
                break;
            case R.id.user_type_name:
                if (isChildrenTypeContain) {
                    if (isChildrenTypeShow) {
                        mChildrenTypes.setVisibility(View.GONE);
                        isChildrenTypeShow = !isChildrenTypeShow;
                    } else {
                        mChildrenTypes.setVisibility(View.VISIBLE);
                        isChildrenTypeShow = !isChildrenTypeShow;
                    }
                } else {
                    ToastUtils.showCustomToast(this, "无第三级分类");
                }
                break;
            case R.id.location_refresh:
                refreshLocation();
                break;
            // mPopupWindow is reset so showCouponPopupWindow builds a window with this page's path
            // and title instead of reusing the one built for the other row.
            case R.id.fl_partsPrice:
                mPopupWindow = null;
                showCouponPopupWindow(pricePath, "平台价格参考", fl_partsPrice);
                break;
            case R.id.fl_singleNote:
                mPopupWindow = null;
                showCouponPopupWindow(servicePath, "下单须知", fl_singleNote);
                break;
            // The picker opens at the current time while no time is chosen, and otherwise at the
            // time already in the row.
            case R.id.fl_appointment_time:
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
        }
    }

    /**
     * The confirm button opens the system list of applications in settings; cancel only closes the
     * dialog.
     */
    private void gotoSetting(String message) {
        AlertHelper.getMessageDialog(this, "", message, "去设置", "取消", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    //弹出说明网页窗口
    private void showCouponPopupWindow(String filePath, String title, FrameLayout parent) {
        // Builds the web window only when mPopupWindow is null, so a caller that leaves it set
        // gets the earlier page again. The window dims the activity to half opacity on show and
        // restores it on dismiss.
        if (mPopupWindow == null) {
            mPopupWindow = new UserOrderWebWindow(this, new UserOrderWebWindow.CouponCallback() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    UserOrderActivity.this.getWindow().setAttributes(lp);
                }

                @Override
                public void onShow() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
            }, filePath, title);
        }
        // Anchored at the bottom centre of the window that holds parent.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Removes by value, so the first path equal to the one at index is dropped. Equal paths show
     * the same picture, so the slots look the same either way.
     */
    private void deletePhoto(int index, ImageView imageView) {
        mPathList.remove(mPathList.get(index));
        refreshImageShow();
        setDeleteIconVisible();
    }

    /**
     * With three photos attached, only a toast is shown. Otherwise the dialog leads on to onLocal
     * or onCamera.
     */
    private void selectPhoto() {
        if (mPathList.size() == 3) {
            ToastUtils.showCustomToast(this, "最多只能选择三张图片");
            return;
        }
        photoDialog.show();
    }

}
