/*
 * Runs the order payment screen, where the user pays an order from their account balance, through
 * Alipay or through WeChat Pay. initView reads the order details and the user's identity from the
 * launching intent and AccountHelper, initData shows the amount for the given order_type, and
 * onResume refreshes the balance each time the screen returns. On confirm, onClick combines
 * payType (the channel) with order_type (which fee is due) to pick one of twelve server calls.
 * Balance calls finish the screen once the server reports success. Alipay calls run PayTask on a
 * worker thread and report back through mHandler, while WeChat calls hand a PayReq to the WeChat
 * app and wait for a broadcast caught by PayReceiver.
 */
package com.garderio.repairclient.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.alipay.PayResult;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.CommonEnity;
import com.garderio.repairclient.bean.UserBalanceBean;
import com.garderio.repairclient.bean.WxPay;
import com.garderio.repairclient.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单结算的支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PayActivity";
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.affirm_unpaid)
    TextView affirmUnpaid;
    @BindView(R.id.affirm_order)
    Button btPay;
    @BindView(R.id.wxpay_select_icon)
    ImageView wxpaySelectIcon;
    @BindView(R.id.alipay_select_icon)
    ImageView alipaySelectIcon;
    @BindView(R.id.balance_select)
    LinearLayout balance_select;
    @BindView(R.id.balance_select_icon)
    ImageView balancePaySelectIcon;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.img_balance)
    ImageView img_balance;
    /**
     * Holds "balance", "ali" or "wx". The three selection clicks set it, and the affirm_order
     * branch reads it; initData sets it back to "balance" on start.
     */
    private String payType = "balance";  // 支付类型
    /**
     * Read from the "isAdapter_enter" extra, defaulting to false. When true, every success path
     * finishes without setResult(RESULT_OK), so the caller gets the default RESULT_CANCELED.
     */
    private boolean isAdapterEnter;
    /**
     * Taken from the "affirm_data" extra and dereferenced without a null check in initData and in
     * every payment call, so the launching intent must supply it.
     */
    private AffirmData affirmData;
    /**
     * WeChat API handle made in initView. Each WeChat path calls registerApp with the app id from
     * the server response before sendReq.
     */
    private IWXAPI api;
    /**
     * Rebuilt from each WeChat prepay response; only the latest request is kept.
     */
    private PayReq payReq;
    /**
     * userId is the stored id as a string, so it becomes "-1" when AccountHelper has no id.
     */
    private String userToken, userId;
    private APIService apiService;
    /**
     * refund_reason and order_id are sent only by the three wx_tk calls, which use order_id
     * instead of affirmData's order number.
     */
    private String refund_reason;
    private String order_id;
    /**
     * The "0" default is overwritten in initView by the intent extra, which may be null. The "wx"
     * and default branches pass it to Double.parseDouble, which throws on null or on text that is
     * not a number.
     */
    private String inFactMoney = "0";
    /**
     * Stays 0.0 until getCusBalance succeeds, so a confirm before the first response fails every
     * balance check whose amount is above zero.
     */
    private double userBalance;//用户余额
    /**
     * Expected to be "qx", "wx" or "wx_tk"; any other value takes the default branches. It is
     * compared with order_type.equals(...), so it must not be null.
     */
    private String order_type;
    /**
     * Sent only with the "wx" order type, by balancePay_wx1, aliPay_wx and wxpay_wx.
     */
    private String cus_tic_id;
    /**
     * Marks Alipay results posted to mHandler, so handleMessage can tell them from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * timePrice and materailPrice are copied from affirmData in initData. Only the "qx" paths pay
     * materailPrice directly; the default balance check subtracts it.
     */
    private double timePrice;
    private double materailPrice;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread. Alipay worker threads post here so that toasts, setResult and finish run
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //刷新优惠券
                        EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                        // On success this path does the same work as the balance paths: toast, a
                        // "refreshCoup" event for coupon lists, an analytics event, the result,
                        // and finish.
                        MobclickAgent.onEvent(PayActivity.this, "pay_affirm");
                        // Callers that came in through the adapter are not sent RESULT_OK.
                        if (!isAdapterEnter) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        MobclickAgent.onEvent(PayActivity.this, "pay_cancel");
                        // Any status other than success, including a user cancel, keeps the screen
                        // open so the user can retry or choose another method.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        // initData reads affirmData, order_type and inFactMoney assigned here, so this method has
        // to run before it.
        sameTopTitle.setText("支付");
        //微信支付注册
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        isAdapterEnter = getIntent().getBooleanExtra("isAdapter_enter", false);
        affirmData = (AffirmData) getIntent().getSerializableExtra("affirm_data");
        order_type = getIntent().getStringExtra("order_type");
        cus_tic_id = getIntent().getStringExtra("cus_tic_id");
        refund_reason = getIntent().getStringExtra("refund_reason");
        order_id = getIntent().getStringExtra("order_id");
        // Replaces the "0" default, even with null when the extra is absent.
        inFactMoney = getIntent().getStringExtra("inFactMoney");
        userToken = AccountHelper.getToken(this, "");
        // AccountHelper returns -1 when no user id is stored, and that value is still sent as
        // "-1".
        userId = String.valueOf(AccountHelper.getUserId(this, -1));
        apiService = APIClient.getInstance().getAPIService();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both fees are stored as doubles, so they display with a decimal part; for example 20
        // appears as "20.0".
        timePrice = affirmData.getTime_price();//时间费
        materailPrice = affirmData.getMaterial_price();//材料费
        tv_money.setVisibility(View.VISIBLE);
        // order_type chooses the amount shown. "qx" shows the material fee, "wx" shows inFactMoney
        // with a breakdown, "wx_tk" shows a fixed figure, and other types show inFactMoney alone.
        // With timePrice 50.0 and materailPrice 20.0, the "wx" breakdown reads "工时费50.0+材料费20.0元".
        if (order_type.equals("qx")) {
            // The nested big tags only enlarge the figure; "¥ " stays at normal size in front of
            // it.
            affirmUnpaid.setText(Html.fromHtml("¥ <font><big><big><big><big>" +
                    materailPrice + "</big></big></big></big></font>"));
            tv_money.setText("材料费" + materailPrice + "元");
        } else if (order_type.equals("wx")) {
            affirmUnpaid.setText(Html.fromHtml("¥ <font><big><big><big><big>" +
                    inFactMoney + "</big></big></big></big></font>"));
            tv_money.setText("工时费" + timePrice + "+" + "材料费" + materailPrice + "元");
        } else if (order_type.equals("wx_tk")) {
            // The shown figure is a literal and does not come from affirmData. The balance check
            // and the payment for "wx_tk" use affirmData's real price instead.
            affirmUnpaid.setText(Html.fromHtml("¥ <font><big><big><big><big>30</big></big></big></big></font>"));
            tv_money.setVisibility(View.GONE);
        } else {
            affirmUnpaid.setText(Html.fromHtml("¥ <font><big><big><big><big>" +
                    inFactMoney + "</big></big></big></big></font>"));
            tv_money.setVisibility(View.GONE);
        }

        //默认选中余额支付
        balance_select.setBackgroundResource(R.color.white);
        balancePaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
        alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
        wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
        img_balance.setImageResource(R.mipmap.app_pay_yue);
        payType = "balance";

        balance_select.setFocusable(true);

        //监听微信支付的结果
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garderio.repairclient.wxpay");
        // Priority only affects the order of ordered broadcasts; a normal broadcast reaches every
        // matching receiver.
        filter.setPriority(Integer.MAX_VALUE);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver. A new
        // receiver instance is registered each time initData runs.
        registerReceiver(new PayReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows the current balance after the user returns from a
        // top-up or from the Alipay or WeChat app.
        getCusBalance();
    }

    /**
     * ButterKnife routes these five view ids here; the OnClickListener interface only supplies the
     * method signature.
     */
    @OnClick({R.id.alipay_select, R.id.wxpay_select, R.id.ll_back, R.id.affirm_order, R.id.balance_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Confirm picks an endpoint from payType and then from order_type, giving three
            // channels times four order types.
            case R.id.affirm_order:
                // Balance payments are checked against the cached userBalance before any request.
                // When it is too low, a toast asks the user to top up or switch methods, and no
                // request is sent.
                if ("balance".equals(payType)) {       //余额
                    if (order_type.equals("qx")) {//取消维修的材料费
                        // For "qx" the amount checked and the amount sent are both materailPrice.
                        if (userBalance < materailPrice) {
                            ToastUtils.showCustomToast(this, "当前余额不足，请前往个人中心进行充值或者更换支付方式");
                            return;
                        }
                        balancePayMaterailPrice();
                    } else if (order_type.equals("wx")) {//维修完成的维修费+材料费
                        // Here the check uses inFactMoney, while balancePay_wx1 sends affirmData's
                        // real price.
                        if (userBalance < Double.parseDouble(inFactMoney)) {
                            ToastUtils.showCustomToast(this, "当前余额不足，请前往个人中心进行充值或者更换支付方式");
                            return;
                        }
                        balancePay_wx1();
                    } else if (order_type.equals("wx_tk")) {
                        // For "wx_tk" the check and the payment both use affirmData's real price.
                        if (userBalance < affirmData.getReal_price()) {
                            ToastUtils.showCustomToast(this, "当前余额不足，请前往个人中心进行充值或者更换支付方式");
                            return;
                        }
                        balancePay_wx_tk();
                    } else {
                        // The default type needs inFactMoney minus the material fee; for example
                        // "120" and 20.0 need a balance of at least 100.0. balancePay then sends
                        // affirmData's real price.
                        if (userBalance < (Double.parseDouble(inFactMoney) - materailPrice)) {
                            ToastUtils.showCustomToast(this, "当前余额不足，请前往个人中心进行充值或者更换支付方式");
                            return;
                        }
                        balancePay();
                    }

                } else if ("ali".equals(payType)) {  //支付宝
                    if (order_type.equals("qx")) {
                        aliPay_qx();
                    } else if (order_type.equals("wx")) {
                        // Only the "wx" calls take the price as an argument, the real price turned
                        // into text, for example 150.0 becomes "150.0".
                        aliPay_wx(String.valueOf(affirmData.getReal_price()));
                    } else if (order_type.equals("wx_tk")) {
                        aliPay_wx_tk();
                    } else {
                        aliPay();
                    }
                } else if ("wx".equals(payType)) {    //微信
                    if (order_type.equals("qx")) {
                        wxpay_qx();
                    } else if (order_type.equals("wx")) {
                        wxpay_wx(String.valueOf(affirmData.getReal_price()));
                    } else if (order_type.equals("wx_tk")) {
                        wxpay_wx_tk();
                    } else {
                        wxpay();
                    }
                }
                break;
            // Each of the three selection cases lights its own icon, dims the other two and sets
            // payType. Tapping the method that is already selected does nothing.
            case R.id.balance_select:
                if (!"balance".equals(payType)) {
                    balancePaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
                    alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    payType = "balance";
                }
                break;
            case R.id.alipay_select:
                if (!"ali".equals(payType)) {
                    balancePaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
                    wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    payType = "ali";
                }
                break;
            case R.id.wxpay_select:
                if (!"wx".equals(payType)) {
                    balancePaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
                    payType = "wx";
                }

                break;
            default:
                break;
        }
    }

    //获取用户余额的请求
    private void getCusBalance() {
        // Fetches the balance that the affirm_order checks compare against.
        apiService.getCusBalance(userToken, userId).enqueue(new Callback<BaseBean<UserBalanceBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<UserBalanceBean>> call, @NonNull Response<BaseBean<UserBalanceBean>> response) {
                BaseBean<UserBalanceBean> responseBody = response.body();
                // An HTTP response with no parsable body is handled like a network failure, and
                // any wait dialog is dismissed.
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                // When the server reports no success, userBalance and the label keep their
                // previous values and no message is shown.
                if (responseBody.isSuccess()) {
                    UserBalanceBean userBalanceBean = responseBody.getData();
                    userBalance = userBalanceBean.getCusBalance();
                    // The amount appears in red after the label; for example 88.5 shows as
                    // "可用¥88.5".
                    tv_balance.setText(Html.fromHtml("余额支付(<font color='#E84445'>可用¥" + userBalance + "</font>)"));

                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<UserBalanceBean>> call, @NonNull Throwable t) {
                // A failed request leaves the previous userBalance in place, so the balance checks
                // keep using the last known value.
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //余额支付
    private void balancePay() {
        // Pays an order of the default type from the balance, sending affirmData's real price and
        // order number. The server does the actual deduction, and the local check in onClick only
        // screens out clear shortfalls.
        apiService.balancePay(userToken, userId, String.valueOf(affirmData.getReal_price()), affirmData.getOrder_no()).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> responseBody = response.body();
                // This null-body branch appears in every server call below and works the same way
                // each time.
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                // Success ends like a confirmed Alipay payment in mHandler: toast, coupon refresh
                // event, analytics event, result unless isAdapterEnter, and finish.
                if (responseBody.isSuccess()) {
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                    MobclickAgent.onEvent(PayActivity.this, "pay_affirm");
                    if (!isAdapterEnter) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    // A refusal shows the server's own message and keeps the screen open for
                    // another try.
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //余额支付取消订单的材料费----
    private void balancePayMaterailPrice() {
        // The material fee is turned into text by string concatenation, so 20.0 is sent as "20.0".
        apiService.balancePayMaterailPrice(userToken, userId, materailPrice + "", affirmData.getOrder_no()).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }
                if (responseBody.isSuccess()) {
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                    MobclickAgent.onEvent(PayActivity.this, "pay_affirm");
                    if (!isAdapterEnter) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //余额支付维修完成的时候的维修费+材料费---
    private void balancePay_wx1() {
        // Pays the "wx" order type from the balance. Besides the real price and order number, it
        // sends cus_tic_id, and it ends like balancePay.
        apiService.balancePay_wx1(userToken, userId, String.valueOf(affirmData.getReal_price()), affirmData.getOrder_no(), cus_tic_id).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (responseBody.isSuccess()) {
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                    MobclickAgent.onEvent(PayActivity.this, "pay_affirm");
                    if (!isAdapterEnter) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //余额支付售后单支付维修费---
    private void balancePay_wx_tk() {
        // Pays the "wx_tk" order type from the balance. It identifies the order by order_id and
        // sends refund_reason instead of affirmData's order number.
        apiService.balancePay_wx_tk(userToken, userId, String.valueOf(affirmData.getReal_price()), order_id, refund_reason).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (responseBody.isSuccess()) {
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                    MobclickAgent.onEvent(PayActivity.this, "pay_affirm");
                    if (!isAdapterEnter) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //后台余额返还过程
    private void backBalance() {
        // Sends the order number to the backBalance endpoint. Success shows nothing; only a
        // refusal or failure produces a toast.
        apiService.backBalance(userToken, userId, affirmData.getOrder_no()).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (!responseBody.isSuccess()) {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //支付宝支付
    private void aliPay() {
        // The server answers with the signed Alipay order string in the message field, not in
        // data. That is why the raw BaseBean type is used and getMessage is passed to PayTask.
        apiService.aliPay(userToken, affirmData.getOrder_no(), userId, String.valueOf(affirmData.getReal_price())).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean aliData = response.body();
                if (aliData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (aliData.isSuccess()) {
                    // PayTask.pay blocks until the user leaves the Alipay flow, so it must run off
                    // the main thread. Its result is handed to mHandler instead of touching the UI
                    // here.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String result = alipay.pay(aliData.getMessage(), true);
                            // Logs the raw result under the "msp" tag before it is parsed.
                            Log.i("msp", result.toString());

                            // The result string travels as msg.obj. handleMessage casts it back to
                            // String and ends the flow on the main thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //微信支付
    private void wxpay() {
        // Asks the server for WeChat prepay parameters for an order of the default type.
        apiService.wxpay(userToken, affirmData.getOrder_no(), userId, String.valueOf(affirmData.getReal_price())).enqueue(new Callback<BaseBean<WxPay>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<WxPay>> call, @NonNull Response<BaseBean<WxPay>> response) {
                BaseBean<WxPay> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (responseBody.isSuccess()) {
                    WxPay wxPayData = responseBody.getData();
                    payReq = new PayReq();
                    // The package value is a constant; the WeChat SDK expects "Sign=WXPay" for
                    // in-app payments.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.appId = wxPayData.getAppid();
                    payReq.partnerId = wxPayData.getPartnerid();
                    payReq.prepayId = wxPayData.getPrepayid();
                    payReq.nonceStr = wxPayData.getNoncestr();
                    payReq.timeStamp = wxPayData.getTimestamp();
                    payReq.sign = wxPayData.getSign();
                    // The handle is registered with the app id returned in the response before the
                    // request is sent. That id has to match the one used to sign the prepay order.
                    api.registerApp(wxPayData.getAppid());
                    // sendReq only opens WeChat. The outcome returns as a broadcast to
                    // PayReceiver, so the screen stays open.
                    api.sendReq(payReq);
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<WxPay>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //支付宝支付取消订单费用
    private void aliPay_qx() {
        // Alipay path for "qx" orders. It pays the material fee, sent as concatenated text, and
        // the rest of the flow matches aliPay.
        apiService.aliPay_qx(userToken, affirmData.getOrder_no(), userId, materailPrice + "").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean aliData = response.body();
                if (aliData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }
                if (aliData.isSuccess()) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String result = alipay.pay(aliData.getMessage(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //微信支付取消订单费用
    private void wxpay_qx() {
        // WeChat path for "qx" orders. It requests prepay parameters for the material fee and
        // builds the PayReq the same way as wxpay.
        apiService.wxpay_qx(userToken, affirmData.getOrder_no(), userId, materailPrice + "").enqueue(new Callback<BaseBean<WxPay>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<WxPay>> call, @NonNull Response<BaseBean<WxPay>> response) {
                BaseBean<WxPay> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }
                if (responseBody.isSuccess()) {
                    WxPay wxPayData = responseBody.getData();
                    payReq = new PayReq();
                    payReq.packageValue = "Sign=WXPay";
                    payReq.appId = wxPayData.getAppid();
                    payReq.partnerId = wxPayData.getPartnerid();
                    payReq.prepayId = wxPayData.getPrepayid();
                    payReq.nonceStr = wxPayData.getNoncestr();
                    payReq.timeStamp = wxPayData.getTimestamp();
                    payReq.sign = wxPayData.getSign();
                    api.registerApp(wxPayData.getAppid());
                    api.sendReq(payReq);
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<WxPay>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //支付宝支付维修完成的费用
    private void aliPay_wx(String price) {
        // Alipay path for "wx" orders. It uses the price passed in from onClick plus cus_tic_id;
        // after that the flow matches aliPay.
        apiService.aliPay_wx(userToken, affirmData.getOrder_no(), userId, price, cus_tic_id).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean aliData = response.body();
                if (aliData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (aliData.isSuccess()) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String result = alipay.pay(aliData.getMessage(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //微信支付维修完成的费用
    private void wxpay_wx(String price) {
        // WeChat path for "wx" orders. It sends the given price and cus_tic_id, then builds and
        // sends the PayReq the same way as wxpay.
        apiService.wxpay_wx(userToken, affirmData.getOrder_no(), userId, price, cus_tic_id).enqueue(new Callback<BaseBean<WxPay>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<WxPay>> call, @NonNull Response<BaseBean<WxPay>> response) {
                BaseBean<WxPay> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }
                if (responseBody.isSuccess()) {
                    WxPay wxPayData = responseBody.getData();
                    payReq = new PayReq();
                    payReq.packageValue = "Sign=WXPay";
                    payReq.appId = wxPayData.getAppid();
                    payReq.partnerId = wxPayData.getPartnerid();
                    payReq.prepayId = wxPayData.getPrepayid();
                    payReq.nonceStr = wxPayData.getNoncestr();
                    payReq.timeStamp = wxPayData.getTimestamp();
                    payReq.sign = wxPayData.getSign();
                    api.registerApp(wxPayData.getAppid());
                    api.sendReq(payReq);
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<WxPay>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //支付宝支付售后单支付维修费---------
    private void aliPay_wx_tk() {
        // Alipay path for "wx_tk" orders. It identifies the order by order_id and sends
        // refund_reason, with the same worker-thread and mHandler handoff as aliPay.
        apiService.aliPay_wx_tk(userToken, userId, String.valueOf(affirmData.getReal_price()), order_id, refund_reason).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean aliData = response.body();
                if (aliData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }
                if (aliData.isSuccess()) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String result = alipay.pay(aliData.getMessage(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }

    //微信支付售后单的维修费-----
    private void wxpay_wx_tk() {
        // WeChat path for "wx_tk" orders. It sends affirmData's real price, order_id and
        // refund_reason, then follows the same PayReq steps as wxpay.
        apiService.wxpay_wx_tk(userToken, userId, String.valueOf(affirmData.getReal_price()), order_id, refund_reason).enqueue(new Callback<BaseBean<WxPay>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<WxPay>> call, @NonNull Response<BaseBean<WxPay>> response) {
                BaseBean<WxPay> responseBody = response.body();
                if (responseBody == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(PayActivity.this);
                    return;
                }

                if (responseBody.isSuccess()) {
                    WxPay wxPayData = responseBody.getData();
                    payReq = new PayReq();
                    payReq.packageValue = "Sign=WXPay";
                    payReq.appId = wxPayData.getAppid();
                    payReq.partnerId = wxPayData.getPartnerid();
                    payReq.prepayId = wxPayData.getPrepayid();
                    payReq.nonceStr = wxPayData.getNoncestr();
                    payReq.timeStamp = wxPayData.getTimestamp();
                    payReq.sign = wxPayData.getSign();
                    api.registerApp(wxPayData.getAppid());
                    api.sendReq(payReq);
                    //刷新优惠券
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                } else {
                    ToastUtils.showCustomToast(PayActivity.this, responseBody.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<WxPay>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(PayActivity.this);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, so the caller sees RESULT_CANCELED.
        finish();
    }

    /**
     * 接收微信支付成功后的结果回调
     */
    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action counts as completion; the intent's contents
            // are not checked. Unlike the other success paths, it shows no toast, posts no coupon
            // event and logs no analytics event.
            if (!isAdapterEnter) {
                PayActivity.this.setResult(RESULT_OK);
            }
            finish();
        }

    }
}
