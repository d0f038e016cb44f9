/*
 * Runs the personal-center tab: each time it resumes it loads balance, nickname, avatar, points
 * and the usable-coupon count from the server, and it routes taps on its entries to other screens.
 * Retrofit callbacks write into the ButterKnife-bound views, and the profile and coupon callbacks
 * first check a bound view for null so that a reply arriving after onDestroyView changes nothing.
 * Claiming a reward takes two steps. showShare opens a bottom sheet whose timeline entry sets one
 * of three "yes"/"no" flags and shares an image to WeChat. When a ShareEvent "share" later arrives
 * on EventBus, BusShare reads which flag is set and calls the matching server check, and that
 * check puts its flag back to "no". EventBus registration in onCreateView and unregistration in
 * onDestroyView bracket both subscriber methods.
 */
package com.garderio.repairclient.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.account.AccountInfo;
import com.garderio.repairclient.activity.AboutUsActivity;
import com.garderio.repairclient.activity.CouponListActivity;
import com.garderio.repairclient.activity.DefaultAddressActivity;
import com.garderio.repairclient.activity.ExchangeCouponsActivity;
import com.garderio.repairclient.activity.HelpCenterActivity;
import com.garderio.repairclient.activity.MessageListActivity;
import com.garderio.repairclient.activity.OrderActivity;
import com.garderio.repairclient.activity.PointMallActivity;
import com.garderio.repairclient.activity.RechargeAct;
import com.garderio.repairclient.activity.RecommendActivity;
import com.garderio.repairclient.activity.SettingActivity;
import com.garderio.repairclient.activity.TotalRecordActivity;
import com.garderio.repairclient.activity.UserInfoActivity;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseOrderFragment;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.bean.CouponList;
import com.garderio.repairclient.bean.GYBindShareBean;
import com.garderio.repairclient.bean.GYTreeShareBean;
import com.garderio.repairclient.dialog.RewardMDialog;
import com.garderio.repairclient.utils.ImageUtil;
import com.garderio.repairclient.utils.MyStatusBarUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.DampView;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.view.eventbus.ShareEvent;
import com.garderio.repairclient.view.eventbus.UserOrderTCEvent;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心
 */
public class UserinfoFragment extends BaseOrderFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Title bar whose background the scroll callback from initListeners switches between
     * transparent and the tab image; its measured height sets the switch point.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * initData passes rl_dampview to it through setRelativeLayout, and its scroll callback drives
     * the title background.
     */
    @BindView(R.id.dampview)
    DampView dampview;// 带阻力的listview
    @BindView(R.id.rl_dampview)
    RelativeLayout rl_dampview;

    /**
     * initData resizes it to exactly the status-bar height reported by MyStatusBarUtils.
     */
    @BindView(R.id.viewTop)
    View viewTop;//适配沉浸式布局可以使标题后退

    @BindView(R.id.user_balance)
    TextView user_balance;//用户余额
    @BindView(R.id.user_head_icon)
    CircleImageView user_head_icon;//用户头像
    @BindView(R.id.user_nick_name)
    TextView tvNickName;//用户名称
    /**
     * Filled by getUserCoupon with the number of coupons returned, rendered through Html.fromHtml
     * so the number appears in orange.
     */
    @BindView(R.id.tv_my_coupon)
    TextView tvMyCoupon;//优惠券张数
    /**
     * Filled by getUserInfo only when the reply carries a score object; otherwise it keeps
     * whatever text it had.
     */
    @BindView(R.id.tv_my_point)
    TextView tvMyPoint;//获取积分

    /**
     * Created by ButterKnife.bind in onCreateView. Calling unbind in onDestroyView sets the bound
     * views back to null, and the network callbacks check for that null to detect a destroyed
     * view.
     */
    Unbinder unbinder;

    /**
     * HTML snippet last written into tvMyCoupon by getUserCoupon.
     */
    private String coupon;

    /**
     * userScore holds the score as text; point wraps it in the orange font tag that is shown in
     * tvMyPoint.
     */
    private String point;
    private String userScore;

    private Context mContext;
    /**
     * Read from AccountHelper in initData, with -1 as the default when nothing is stored; it is
     * sent with userToken on the profile, coupon and red-packet requests.
     */
    private int userId;
    private String userToken;
    /**
     * Account phone number from AccountHelper; the two mini-program checks send it in place of
     * userId.
     */
    private String userPhone;
    /**
     * Share sheet built by showShare. BusShare dismisses it when a share event arrives, so
     * showShare has to have run before any such event is delivered.
     */
    Dialog bottomDialog;
    /**
     * The share sheet sets one of these three flags to "yes" before sharing, and the server call
     * it triggers puts it back to "no". BusShare checks them in this order, so if two were "yes"
     * at once only the first would run.
     */
    private String gyChengShuReward = "no";//共享成熟果实未领取
    private String gyDayReward = "no";//共享每日奖励未领取
    private String rewardMoney = "no";//领取红包奖励
    /**
     * Mini-program page path taken from the getGYFruitStatus reply and used as the launch path.
     */
    private String gotoAddAdressUrl;
    /**
     * Mini-program page path taken from the getGYRewardStatus reply and used as the launch path.
     */
    private String gotoGYHome;

    /**
     * 领取红包奖励的逻辑
     */
    private RewardMDialog rewardMDialog;

    /**
     * The base class inflates the layout; this method then binds the views and registers on
     * EventBus. That registration pairs with the unregister in onDestroyView, so the subscriber
     * methods only fire while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Kept for the toasts, dialogs, intents and Glide calls below, including those made from
        // asynchronous callbacks.
        mContext = getContext();
        EventBus.getDefault().register(this);
        return view;
    }
    //获取优惠券事件之后通知
    @Subscribe
    public void onEventMainThread(UserOrderTCEvent userOrderTCEvent) {
        // Only the "couponNum" value re-queries the coupon count; other values of this event are
        // ignored here.
        if (userOrderTCEvent.getValue().equals("couponNum")) {
            getUserCoupon();
        }
    }

    @Subscribe
    public void BusShare(ShareEvent shareEvent){
        // Runs when the share step posts "share". The sheet is closed first, then the first flag
        // that reads "yes" picks the server call. Example: after the red-packet entry, rewardMoney
        // is "yes" and the other two are "no", so receiveShare runs.
        if (shareEvent.getValue().equals("share")){
            bottomDialog.dismiss();
            if (gyChengShuReward.equals("yes")){//共享成熟果实点击
                getGYFruitStatus();
            }else if (gyDayReward.equals("yes")){//共享果实每日点击领取化肥券
                getGYRewardStatus();
            }else if (rewardMoney.equals("yes")){//领取红包奖励分享
                receiveShare();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        // Token, id and phone are re-read on every initData call. Empty strings and -1 are the
        // defaults when no account is stored, and those defaults are still sent with the requests.
        userToken = AccountHelper.getToken(mContext, "");
        userId = AccountHelper.getUserId(mContext, -1);
        userPhone = AccountHelper.getAccount(mContext, "");

        //获取状态栏高度
        int statusHeight = MyStatusBarUtils.getStatusbarHeight(mContext);
        //动态的设置隐藏布局的高度
        ViewGroup.LayoutParams vLayoutParams = viewTop.getLayoutParams();
        vLayoutParams.height = statusHeight;
        viewTop.setLayoutParams(vLayoutParams);

        // Hands the header layout to dampview; initListeners then waits for the first layout pass
        // before adding the scroll callback.
        dampview.setRelativeLayout(rl_dampview);
        initListeners();

        //领取红包奖励功能
        rewardMDialog = new RewardMDialog(mContext);
        // The show and dismiss listeners dim the host window to half opacity while the red-packet
        // dialog is up and restore full opacity when it closes. Both call getActivity(), so they
        // expect the fragment to still be attached at that moment.
        rewardMDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        rewardMDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile and the coupon count each time the tab comes back into view, so
        // changes made on other screens appear on return. The two requests run independently and
        // fill different views, so their order does not matter.
        getUserInfo();
        getUserCoupon();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }


    public final int READ_REQUEST = 0;

    //美洽权限请求
    @AfterPermissionGranted(READ_REQUEST)
    private void requestExternalStorage() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            Intent intent = new MQIntentBuilder(mContext).build();
            startActivity(intent);

        } else {
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", READ_REQUEST, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result has to be forwarded to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied and, on grant, the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the dialog offers the app-settings screen. Both buttons finish the host
        // activity, cast from mContext, so the host must be an Activity.
        if (requestCode == READ_REQUEST) {
            AlertHelper.getMessageDialog(mContext, "", "没有权限, 你需要去设置中开启读取手机存储权限.", "去设置", "取消", false
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                            ((Activity) mContext).finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * Fetches the account for userToken and userId, then fills balance, nickname, avatar and
     * points. A null body shows a generic error toast, an unsuccessful body changes nothing, and a
     * network failure is ignored.
     */
    private void getUserInfo() {
        Call<BaseBean<AccountInfo>> call = APIClient.getInstance()
                .getAPIService()
                .getUserInfo(userToken, userId);
        call.enqueue(new Callback<BaseBean<AccountInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AccountInfo>> call
                    , @NonNull Response<BaseBean<AccountInfo>> response) {
                // A reply that comes after this page's view is gone changes nothing.
                if (user_balance == null) {
                    return;
                }
                BaseBean<AccountInfo> baseBean = response.body();
                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (baseBean.isSuccess()) {
                    AccountInfo data = baseBean.getData();
                    String balance = data.getCusBalance() + "";
                    if (StringUtils.isBlank("" + balance)) {
                        user_balance.setText("余额：" + 0.0);
                    } else {
                        user_balance.setText("余额：" + data.getCusBalance());
                    }
                    String user_nickname = data.getCustomerInfo().getNick_name() + "";
                    tvNickName.setText(StringUtils.isBlank(user_nickname) ? "极修用户" : user_nickname);

                    //设置用户头像,取不到用默认头像
                    String headImagePath = data.getCustomerInfo().getHead() + "";
                    // The "null" comparison is there because the concatenation above turns a null
                    // head path into the text "null". In that case, as for an empty path, the
                    // bundled default avatar is shown. Otherwise the relative path is prefixed
                    // with APIClient.host(), and Glide falls back to the same default if loading
                    // fails.
                    if (!TextUtils.isEmpty(headImagePath) && !"null".equals(headImagePath)) {
                        headImagePath = APIClient.host() + data.getCustomerInfo().getHead();
                        Glide.with(mContext).load(headImagePath).error(R.mipmap.my_pic_head).into(user_head_icon);
                    } else {
                        user_head_icon.setImageResource(R.mipmap.my_pic_head);
                    }

                    // Points are shown only when the reply carries a score object; the number is
                    // wrapped in an orange font tag and rendered through Html.fromHtml.
                    if (data.getCusScore() != null) {
                        userScore = data.getCusScore().getScore() + "";
                        point = "积分<font color='" + "#fd7c14" + "'>" +
                                userScore + "</font>";
                        tvMyPoint.setText(Html.fromHtml(point));
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AccountInfo>> call, @NonNull Throwable t) {

            }
        });

    }


    //获取用户优惠券总数
    private void getUserCoupon() {
        // Requests the user's coupons with the extra argument "0" and shows only how many came
        // back; the contents of the list are not used.
        Call<BaseBean<List<CouponList>>> call = APIClient.getInstance()
                .getAPIService()
                .getUserTotal(userToken, userId, "0");
        call.enqueue(new Callback<BaseBean<List<CouponList>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CouponList>>> call
                    , @NonNull Response<BaseBean<List<CouponList>>> response) {
                // Returns early once onDestroyView has unbound the views, because ButterKnife has
                // set them back to null by then.
                if (tvMyCoupon == null) {
                    return;
                }
                BaseBean<List<CouponList>> baseBean = response.body();
                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                // An unsuccessful reply, or one without data, shows the server's message and
                // leaves the old count on screen.
                if (!baseBean.isSuccess() || baseBean.getData() == null) {
                    ToastUtils.showCustomToast(mContext, baseBean.getMessage());
                    return;
                }
                List<CouponList> couponLists = baseBean.getData();
                int couponSize = couponLists.size();
                // Example: three coupons produce <font color='#fd7c14'>3</font>张可使用, so the 3
                // appears in orange before the unit text. An empty list goes through the same path
                // and shows 0.
                coupon = "<font color='" + "#fd7c14" + "'>" +
                        couponSize + "</font>张可使用";
                if (!StringUtils.isBlank(coupon)) {
                    tvMyCoupon.setText(Html.fromHtml(coupon));
                } else {
                    coupon = "<font color='" + "#fd7c14" + "'>" +
                            "0" + "</font>张可使用";
                    tvMyCoupon.setText(Html.fromHtml(coupon));
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CouponList>>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                Log.d("HomeLeftInfo", t.toString());
            }
        });

    }

    //获取默认地址
    private void getDefaultAddress(String id) {
        Call<BaseBean<AddressInfo>> call = APIClient.getInstance()
                .getAPIService()
                .queryAddressInfo(userToken, id);
        call.enqueue(new Callback<BaseBean<AddressInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AddressInfo>> call
                    , @NonNull Response<BaseBean<AddressInfo>> response) {
                BaseBean<AddressInfo> baseBean = response.body();

                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (baseBean.isSuccess()) {
                    AddressInfo addressInfo = baseBean.getData();
                    String delFlag = addressInfo.getDel_flag();
                    if (TextUtils.equals(delFlag, "1")) {

                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AddressInfo>> call
                    , @NonNull Throwable t) {

            }
        });
    }

    //上滑透明效果
    private void initListeners() {
        // Waits for the first global layout so that rl_title has a measured height, then removes
        // itself so the scroll callback is installed only once.
        rl_dampview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_dampview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dampview.setScrollViewListener(new DampView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(DampView bounceScrollView, int x, int y, int oldx, int oldy) {
                        // Example: a 120-pixel title bar gives a threshold of 40 by integer
                        // division. Scroll offsets from 0 to 39 keep the bar transparent, and 40
                        // or more show the tab background.
                        if (y < rl_title.getHeight() / 3) {//滑过标题栏高度三分之一后才显示标题背景
                            rl_title.setBackgroundResource(R.color.transparent);
                        } else {
                            rl_title.setBackgroundResource(R.mipmap.tab_bg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 领红包奖励分享
     */
    private void receiveShare() {
        // Second step of the red-packet flow, run by BusShare after the share event. It asks the
        // server for the reward amount and resets rewardMoney to "no" on every reply or failure,
        // so a later share event does not claim again by accident.
        Call<BaseBean<String>> call = APIClient.getInstance()
                .getAPIService()
                .receiveShare(userToken, userId);
        call.enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    rewardMoney = "no";
                    return;
                }
                if (baseBean.isSuccess()) {
                    String reward = baseBean.getData();
                    // A data value of "0" means there is nothing to claim. Any other text, for
                    // example "5.20", is shown enlarged by five nested big tags and followed by 元.
                    if (!reward.equals("0")) {
                        rewardMDialog.setTitle("惊喜红包砸中你");
                        String finalString = "<font><big><big><big><big><big>" + reward + "</big></big></big></big></big></font>" + "元";
                        rewardMDialog.setTip(Html.fromHtml(finalString));
                        rewardMDialog.setVisibility(View.VISIBLE);
                        rewardMDialog.show();
                        // onSure only shows a confirmation toast; no further request is made from
                        // here.
                        rewardMDialog.setCallback(new RewardMDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                ToastUtils.showCustomToast(mContext, "红包领取成功，请核对余额账户！");
                            }
                        });
                    } else {
                        ToastUtils.showCustomToast(mContext, "当前暂无红包可领取,可通过下单完工之后领取红包！");
                    }
                } else {
                    ToastUtils.showCustomToast(mContext, baseBean.getMessage());
                }
                rewardMoney = "no";
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                rewardMoney = "no";
            }
        });

    }

    /**
     * 准备领取共享每日(签到奖励)
     */
    private void getGYRewardStatus() {
        // Checks through isBind, with token and phone, whether the account is bound. When it is
        // bound, this launches the release build of the WeChat mini program at the returned path;
        // otherwise it toasts the server's message. An unsuccessful reply only clears gyDayReward.
        Call<BaseBean<GYBindShareBean>> call = APIClient.getInstance()
                .getAPIService()
                .isBind(userToken, userPhone);
        call.enqueue(new Callback<BaseBean<GYBindShareBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<GYBindShareBean>> call, @NonNull Response<BaseBean<GYBindShareBean>> response) {
                BaseBean<GYBindShareBean> dayShare = response.body();
                if (dayShare == null) {
                    ToastUtils.showErrorMessage(mContext);
                    gyDayReward = "no";
                    return;
                }
                if (dayShare.isSuccess()){
                    GYBindShareBean bindShareBean = dayShare.getData();
                    if (bindShareBean.isIsBind()){//绑定了
                        gotoGYHome = bindShareBean.getGotoUrl();
                        // A new IWXAPI is created for each launch with WXAPIKEY; req.path carries
                        // the page returned by the server.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext,WXAPIKEY);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";
                        req.path = gotoGYHome;
                        //可选打开 开发版，体验版和正式版
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);
                    }else {//未绑定
                        ToastUtils.showCustomToast(mContext, bindShareBean.getMessege());
                    }
                }
                gyDayReward = "no";
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<GYBindShareBean>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                gyDayReward = "no";
            }
        });
    }

    /**
     * 准备领取共享成熟果实 奖励
     */
    private void getGYFruitStatus() {
        // Follows the same steps as getGYRewardStatus but queries isHaveTree. Only an account with
        // a tree record is sent to the mini program, at the path saved in gotoAddAdressUrl.
        Call<BaseBean<GYTreeShareBean>> call = APIClient.getInstance()
                .getAPIService()
                .isHaveTree(userToken, userPhone);
        call.enqueue(new Callback<BaseBean<GYTreeShareBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<GYTreeShareBean>> call, @NonNull Response<BaseBean<GYTreeShareBean>> response) {
                BaseBean<GYTreeShareBean> baseBean = response.body();
                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    gyChengShuReward = "no";
                    return;
                }
                if (baseBean.isSuccess()){
                    GYTreeShareBean treeShareBean = baseBean.getData();
                    if (treeShareBean.isIsHaveTree()){//拥有种树记录
                        gotoAddAdressUrl = treeShareBean.getGotoUrl();
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext,WXAPIKEY);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";
                        req.path = gotoAddAdressUrl;
                        //可选打开 开发版，体验版和正式版
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);
                    }else {
                        ToastUtils.showCustomToast(mContext, treeShareBean.getMessege());
                    }
                }
                gyChengShuReward = "no";
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<GYTreeShareBean>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
                gyChengShuReward = "no";
            }
        });
    }

    //个人中心功能按钮
    @OnClick({R.id.llMineOrder, R.id.llMineAddress, R.id.llMineCoupon, R.id.llMinePoint, R.id.ll_exchange_coupon
            , R.id.ll_helpCenter, R.id.ll_about_us, R.id.ivMineSetting, R.id.ll_call, R.id.ll_shopping_mall, R.id.tv_sign_in
    , R.id.ll_recommend, R.id.ll_receive_money, R.id.ivMineNews, R.id.ll_user_balance, R.id.enter_user_info})
    public void onClick(View view) {
        // One handler serves every entry listed in @OnClick. Each case starts one screen, and most
        // also log a MobclickAgent event whose id names the entry. The customer-service entry goes
        // through the permission check rather than starting a screen directly, and the red-packet
        // entry opens the share sheet rather than claiming.
        Intent intent;
        switch (view.getId()) {
            case R.id.llMineOrder://用户订单
                startActivity(new Intent(mContext, OrderActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_order", "Onclick");//用户查看订单
                break;
            case R.id.llMineAddress://地址管理
                startActivity(new Intent(mContext, DefaultAddressActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_address", "Onclick");//用户查看地址
                break;
            case R.id.llMineCoupon://优惠券
                intent = new Intent(mContext, CouponListActivity.class);
                mContext.startActivity(intent);
                MobclickAgent.onEvent(mContext, "jswx_mine_coupon", "Onclick");
                break;
            case R.id.llMinePoint://积分
                startActivity(new Intent(mContext, TotalRecordActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_point", "Onclick");
                break;
            case R.id.ll_exchange_coupon://兑换优惠券
                startActivity(new Intent(mContext, ExchangeCouponsActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_exchangecoupon", "Onclick");
                break;
            case R.id.ll_shopping_mall://积分商城
                intent = new Intent(mContext, PointMallActivity.class);
                 // The url extra carries token and cus_id as query parameters. The type extra
                 // separates this entry from sign-in, which opens the same activity.
                 intent.putExtra("url",APIClient.host() + "/ServerOnline/app/duiba/index?token="+userToken+"&cus_id="+userId);
                intent.putExtra("type", "shoppig_mall");
                startActivity(intent);
                MobclickAgent.onEvent(mContext, "jswx_mine_pointmall", "Onclick");
                break;
            case R.id.tv_sign_in://签到
                intent = new Intent(mContext, PointMallActivity.class);
                 // Sign-in uses the same activity with a URL that carries only cus_id and a
                 // percent-encoded redirect, plus type "sign_in"; unlike most entries it logs no
                 // analytics event.
                 intent.putExtra("url",APIClient.host() + "/ServerOnline/app/duiba/index?cus_id="+userId+"&redirect=https%3A%2F%2Factivity.m.duiba.com.cn%2Fsignactivity%2Findex%3Fid%3D90%26dpm%3D44120.41.1.0%26dcm%3D216.90.51.0%26appKey%3DYOUR_DUIBA_APP_KEY%26open4share%3Dtongdun\n");
                intent.putExtra("type", "sign_in");
                startActivity(intent);
                break;
            case R.id.ll_helpCenter://帮助中心
                startActivity(new Intent(mContext, HelpCenterActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_helpcenter", "Onclick");
                break;
            case R.id.ll_about_us://关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_aboutus", "Onclick");
                break;
            case R.id.ivMineSetting://设置中心，退出登录
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ivMineNews://消息
                startActivity(new Intent(mContext, MessageListActivity.class));
                break;
            case R.id.ll_call://客服
                // The chat screen opens only after the storage-permission check in
                // requestExternalStorage passes.
                requestExternalStorage();
                MobclickAgent.onEvent(mContext, "jswx_mine_customer", "Onclick");
                break;
            case R.id.ll_recommend:
                intent = new Intent(mContext, RecommendActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(mContext, "jswx_mine_recommend", "Onclick");//推荐用户
                break;
            case R.id.ll_receive_money:
                // Starts the red-packet flow; the claim itself happens in receiveShare once the
                // share event arrives.
                showShare("rewardMoney");
                MobclickAgent.onEvent(mContext, "jswx_mine_reward_money", "Onclick");//选择领取红包奖励
                break;
            case R.id.ll_user_balance://查看余额
                startActivity(new Intent(mContext, RechargeAct.class));
                MobclickAgent.onEvent(mContext, "jswx_mine_recharge", "Onclick");//选择充值中心
                break;
            case R.id.enter_user_info://进入个人信息编辑页
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
        }
    }

    /**
     * 分享方法选择
     */
    @SuppressLint("InflateParams")
    private void showShare(final String shareType) {
        // A new sheet is built on every call and stored in bottomDialog, replacing the reference
        // that BusShare will later dismiss. Of the four share entries set up here, only the
        // timeline entry gets a listener; the other three are hidden.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);

        //微信好友
        contentView.findViewById(R.id.share_wchat_friend).setVisibility(View.GONE);
        //微信朋友圈
        contentView.findViewById(R.id.share_wchat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType decides which flag goes to "yes" and which server image is shared, and
                // a type not listed here does nothing on tap. The flag is set before sharing
                // starts so that BusShare can tell which claim to run.
                if (shareType.equals("dayReward")){
                    gyDayReward = "yes";
                    shareImage(APIClient.host() + "/static/gy_day_share.png");
                    MobclickAgent.onEvent(mContext, "gy_day_reward_share", "Onclick");//共享果实每日奖励分享
                }else if (shareType.equals("matureReward")){
                    gyChengShuReward = "yes";
                    shareImage(APIClient.host() + "/static/gy_cs_share.png");
                    MobclickAgent.onEvent(mContext, "gy_mature_reward", "Onclick");//共享果实成熟奖励分享
                }else if (shareType.equals("rewardMoney")){
                    rewardMoney = "yes";
                    shareImage(APIClient.host() + "/static/jswx_share_getmoney.png");
                    MobclickAgent.onEvent(mContext, "jswx_mine_reward_money_wechat", "Onclick");//极修领取红包奖励微信分享点击次数
                }

            }
        });

        //QQ好友
        contentView.findViewById(R.id.share_qq_friend).setVisibility(View.GONE);
        //QQ空间
        contentView.findViewById(R.id.share_qq_circle).setVisibility(View.GONE);

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The view was inflated without a parent, so it has layout params only after
        // setContentView attaches it. The sheet is then stretched to the full screen width and
        // pinned to the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * WeChat app id, used for registration in init and for both mini-program launches.
     */
    private String WXAPIKEY = "YOUR_WECHAT_APP_ID";

    /**
     * init must succeed first; if WeChat is not installed or registration fails, this shows a
     * toast and stops before any download. The image is downloaded on a new thread, because
     * Android does not allow network access on the main thread. The timeline message is then built
     * and sent on the UI thread.
     */
    public void shareImage(String imageUrl) {
        ToastUtils.showTextToast(mContext, "启动微信中...");
        IWXAPI api = init();
        if (api == null) {
            ToastUtils.showCustomToast(mContext, "唤起微信失败");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //分享的图片
                final Bitmap bmp = returnBitMap(imageUrl);
                // If the fragment was detached during the download, there is no activity to post
                // to, so the result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bmp == null) {
                            ToastUtils.showCustomToast(mContext, "下载失败，请稍后再试");
                            return;
                        }
                        //初始化WXImageObject和WXMediaMessage对象
                        WXImageObject imgObj = new WXImageObject(bmp);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        //设置消息略缩图
                        final int THUMB_SIZE = 150;
                        // The thumbnail is a 150 by 150 scaled copy of the full image, turned into
                        // bytes by ImageUtil; the full bitmap is recycled once the copy exists.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                        bmp.recycle();
                        msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The tag is "img" followed by the millisecond clock; for example, at
                        // 12345 ms it is img12345.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        //发送图片到朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        //发送消息
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * 微信注册
     */
    private IWXAPI init() {
        // Creates the API with the third argument set to true, registers it and logs both the
        // registration result and the install check. It returns the API only when WeChat is
        // installed and a second registerApp call also succeeds; otherwise it returns null.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXAPIKEY, true);
        boolean b = api.registerApp(WXAPIKEY);
        Log.d("recommend1", "" + b);
        Boolean b1 = api.isWXAppInstalled();
        Log.d("recommend2", "" + b1);
        if (api.isWXAppInstalled()) {
            if (api.registerApp(WXAPIKEY)) {
                return api;
            }
        }
        return null;
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp; otherwise the type is put in front of
        // it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * A blocking download, called from the worker thread in shareImage. It returns null when an
     * IOException occurs or when the stream cannot be decoded as an image, and shareImage treats
     * null as a failed download.
     */
    public Bitmap returnBitMap(String url) {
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
    public void onDestroyView() {
        // Unbinding sets the bound views to null, which the profile and coupon callbacks check
        // for. Unregistering stops EventBus from delivering events to a fragment that has no
        // views.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
