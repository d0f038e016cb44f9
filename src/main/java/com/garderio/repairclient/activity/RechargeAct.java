/*
 * Recharge screen that loads the purchasable amounts, lets the user pick one amount and a payment
 * channel, and starts payment. The selected amount's id is kept in balance_id. Pressing pay asks
 * the server to create an order for that id, stores orderId, and passes the order data to the
 * Alipay or WeChat SDK. The Alipay result comes back from a worker thread through mHandler; the
 * WeChat outcome arrives as a broadcast caught by PayReceiver. Both success paths open
 * RechargeSuAct for result, and this screen finishes when that returns RESULT_OK.
 */
package com.garderio.repairclient.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.RechargeMAdapter;
import com.garderio.repairclient.alipay.PayResult;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AliPayRecharge;
import com.garderio.repairclient.bean.CommonEnity;
import com.garderio.repairclient.bean.RechargeBean;
import com.garderio.repairclient.bean.WxPayRecharge;
import com.garderio.repairclient.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeAct extends BaseActivity implements View.OnClickListener {
    /**
     * Message.what tag for an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code for RechargeSuAct; onActivityResult matches on it.
     */
    private static final int PAY_SUCCESS_CODE = 9000;

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.recycle_money)
    RecyclerView recycle_money;

    @BindView(R.id.tv_userAccount)
    TextView tv_userAccount;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.alipay_select_icon)
    ImageView alipaySelectIcon;
    @BindView(R.id.wxpay_select_icon)
    ImageView wxpaySelectIcon;

    private APIService apiService;

    /**
     * Only "ali" and "wx" are ever assigned; pressing pay does nothing for any other value.
     */
    private String payType = "ali";
    private String userToken, userId;
    private RechargeBean rechargeBean;
    private RechargeMAdapter rechargeMAdapter;
    private IWXAPI api;
    private PayReq payReq;
    /**
     * balance_id stays null until the amount list loads with at least one entry, and is sent as-is
     * to both order requests. orderId is overwritten by each successful order reply and read when
     * the success screen opens.
     */
    private String orderId, balance_id;
    /**
     * Reused by the Alipay success path for each launch of the success screen.
     */
    private Intent intent = new Intent();

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("立即充值");
    }

    @Override
    protected void initData() {
        super.initData();

        userToken = AccountHelper.getToken(this, "");
        userId = String.valueOf(AccountHelper.getUserId(this, -1));
        apiService = APIClient.getInstance().getAPIService();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        recycle_money.addItemDecoration(new SpacesItemDecoration(5));
        // Four amount cells per row.
        recycle_money.setLayoutManager(new GridLayoutManager(mContext, 4));
        rechargeMAdapter = new RechargeMAdapter(mContext);
        recycle_money.setAdapter(rechargeMAdapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garderio.repairclient.wxpay");
        // Not exported, so only broadcasts from inside this app reach PayReceiver. The priority
        // only matters for ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(new PayReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Both callbacks of getRecharge close this dialog.
        showWaitDialog("加载中...");
        getRecharge();

        rechargeMAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {

                // Example: item 0 is selected and item 2 is tapped. At j=0 the loop clears item 0,
                // shows item 2's in_money and sets balance_id to item 2's id.
                for (int j = 0; j < rechargeBean.getBalance().size(); j++) {
                    if (rechargeBean.getBalance().get(j).isSelected()) {
                        rechargeBean.getBalance().get(j).setSelected(false);
                        tv_money.setText(Html.fromHtml("购买金额：<font color='#E84445'>" + rechargeBean.getBalance().get(position).getIn_money() + "元</font>"));
                        balance_id = rechargeBean.getBalance().get(position).getId() + "";
                    }
                }
                // After the loop, the item is always unselected, so this toggle always selects it.
                // Tapping the current choice therefore keeps it selected.
                rechargeBean.getBalance().get(position).setSelected(!rechargeBean.getBalance().get(position).isSelected());
                // Re-binds every cell so the changed selection flags can be drawn.
                rechargeMAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setHorizontalLayout(RecyclerView recycle_pic) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_pic.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @OnClick({R.id.ll_back, R.id.btn_pay, R.id.alipay_select, R.id.wxpay_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.alipay_select:
                // The icons change only when the channel actually changes; tapping the active
                // channel again does nothing.
                if (!"ali".equals(payType)) {
                    alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
                    wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    payType = "ali";
                }
                break;

            case R.id.wxpay_select:
                if (!"wx".equals(payType)) {
                    alipaySelectIcon.setImageResource(R.mipmap.zhifu_icon_normal);
                    wxpaySelectIcon.setImageResource(R.mipmap.zhifu_icon_select);
                    payType = "wx";
                }
                break;

            case R.id.btn_pay:
                if ("ali".equals(payType)) {
                    aliPay_recharge();
                } else if ("wx".equals(payType)) {
                    wxpay_recharge();
                }
                break;
        }
    }

    /**
     * Gives every cell the same margin on all four sides. With 5 px, two neighbouring cells end up
     * 10 px apart (5 right plus 5 left).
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

            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = space;
            }
        }
    }

    private void getRecharge() {

        Call<BaseBean<RechargeBean>> call = apiService.get_recharge(userToken, userId);
        call.enqueue(new Callback<BaseBean<RechargeBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<RechargeBean>> call, @NonNull Response<BaseBean<RechargeBean>> response) {
                BaseBean<RechargeBean> rechargeBeanBaseBean = response.body();
                hideWaitDialog();
                // Retrofit returns a null body for non-2xx or unparsable replies; both show the
                // generic error.
                if (rechargeBeanBaseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                // A reply that is not marked success is dropped silently, leaving the list empty.
                if (rechargeBeanBaseBean.isSuccess()) {
                    rechargeBean = rechargeBeanBaseBean.getData();
                    tv_userAccount.setText(Html.fromHtml("购买账户：<font color='#939393'>" + rechargeBean.getPhone() + "</font>"));
                    List<RechargeBean.BalanceBean> balanceBean = rechargeBean.getBalance();
                    // With a null or empty list nothing is selected and balance_id stays null.
                    if (balanceBean != null && balanceBean.size() != 0) {
                        rechargeMAdapter.addAll(balanceBean);
                        // Preselects the first amount, so pressing pay without tapping a cell buys
                        // item 0.
                        rechargeBean.getBalance().get(0).setSelected(true);
                        tv_money.setText(Html.fromHtml("购买金额：<font color='#E84445'>" + rechargeBean.getBalance().get(0).getIn_money() + "元</font>"));
                        balance_id = rechargeBean.getBalance().get(0).getId() + "";
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<RechargeBean>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    private void aliPay_recharge() {
        // Asks the server for an Alipay order string for the selected amount.
        Call<BaseBean<AliPayRecharge>> call = apiService.aliPay_recharge(userToken, userId, balance_id);

        call.enqueue(new Callback<BaseBean<AliPayRecharge>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AliPayRecharge>> call, @NonNull Response<BaseBean<AliPayRecharge>> response) {
                BaseBean<AliPayRecharge> aliData = response.body();
                if (aliData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(RechargeAct.this);
                    return;
                }
                if (aliData.isSuccess()) {
                    AliPayRecharge aliValue = aliData.getData();
                    // Kept so the success screen can be told which order was paid.
                    orderId = aliValue.getOrderId();

                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its raw result string is handed to mHandler to be read on the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeAct.this);
                            String result = alipay.pay(aliData.getData().getResult(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // mHandler was created on the main thread, so handleMessage runs there
                            // and may touch views and start activities.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AliPayRecharge>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(RechargeAct.this);
            }
        });
    }

    private void wxpay_recharge() {
        // Asks the server for the signed WeChat prepay parameters for the selected amount.
        Call<BaseBean<WxPayRecharge>> call = apiService.wxpay_recharge(userToken, userId, balance_id);

        call.enqueue(new Callback<BaseBean<WxPayRecharge>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<WxPayRecharge>> call, @NonNull Response<BaseBean<WxPayRecharge>> response) {
                BaseBean<WxPayRecharge> wxPayData = response.body();
                if (wxPayData == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(RechargeAct.this);
                    return;
                }
                if (wxPayData.isSuccess()) {
                    WxPayRecharge weixValue = wxPayData.getData();
                    orderId = weixValue.getOrderId();
                    payReq = new PayReq();
                    //给payReq赋值
                    payReq.packageValue = "Sign=WXPay";
                    payReq.appId = weixValue.getAppid();
                    payReq.partnerId = weixValue.getPartnerid();
                    payReq.prepayId = weixValue.getPrepayid();
                    payReq.nonceStr = weixValue.getNoncestr();
                    payReq.timeStamp = weixValue.getTimestamp();
                    payReq.sign = weixValue.getSign();
                    // Registers with the appid from the server reply just before sending, so the
                    // request goes out under that app id.
                    api.registerApp(weixValue.getAppid());
                    // sendReq only hands off to WeChat; this screen learns the outcome solely
                    // through the broadcast PayReceiver listens for.
                    api.sendReq(payReq);
                    // This event is posted as soon as the request is handed off, before any
                    // payment outcome is known.
                    EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                } else {
                    // A reply that is not marked success shows the server's own message.
                    ToastUtils.showCustomToast(RechargeAct.this, wxPayData.getMessage());
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<WxPayRecharge>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(RechargeAct.this);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; only its status decides success here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeAct.this, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new CommonEnity<>("refreshCoup"));
                        // Starting for result with PAY_SUCCESS_CODE lets onActivityResult close
                        // this screen when the success screen reports RESULT_OK.
                        intent.setClass(RechargeAct.this, RechargeSuAct.class);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, PAY_SUCCESS_CODE);
                    } else {
                        Toast.makeText(RechargeAct.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Opens the success screen for every broadcast of the registered action and reads nothing else
     * from it. The received intent itself is retargeted, so its extras travel along with orderId.
     */
    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.setClass(RechargeAct.this, RechargeSuAct.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, PAY_SUCCESS_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or another request code, leaves the recharge screen open.
        if (resultCode == RESULT_OK && requestCode == PAY_SUCCESS_CODE) {
            finish();
        }
    }
}
