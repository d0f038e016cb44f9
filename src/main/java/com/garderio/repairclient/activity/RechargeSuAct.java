/*
 * Shows the result of one top-up, looked up by the "orderId" extra, and closes itself. initView
 * sets the title, and initData sends one rechargeInfo request with the stored token. The callback
 * then fills three text rows or shows a toast. The finish button marks the result OK before
 * closing. Back closes without setting a result.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.RechargeSuBean;
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值成功：按 orderId 显示本次充值的内容，点完成后以 RESULT_OK 返回（RechargeAct 随之关闭）。
 */
public class RechargeSuAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.tv_in_money)
    TextView tv_in_money;
    @BindView(R.id.tv_give_money)
    TextView tv_give_money;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_su;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("充值成功");
    }

    @Override
    protected void initData() {
        super.initData();
        // When the extra is missing, orderId is null and is still sent as is.
        String orderId = getIntent().getStringExtra("orderId");
        APIClient.getInstance().getAPIService().rechargeInfo(AccountHelper.getToken(this, ""), orderId)
                .enqueue(new Callback<BaseBean<RechargeSuBean>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<RechargeSuBean>> call, @NonNull Response<BaseBean<RechargeSuBean>> response) {
                        BaseBean<RechargeSuBean> body = response.body();
                        if (body == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        if (body.isSuccess()) {
                            // For example, in_money 100, give_money 20 and money 120 give
                            // "充值金额：100元" and "赠送金额：20元，共到账120元". The credited total is the
                            // server's money value, not a sum worked out here.
                            RechargeSuBean data = body.getData();
                            tv_in_money.setText("充值金额：" + data.getIn_money() + "元");
                            tv_give_money.setText("赠送金额：" + data.getGive_money() + "元，共到账" + data.getMoney() + "元");
                            tv_balance.setText("当前余额：" + data.getCusBalance() + "元");
                        } else {
                            ToastUtils.showCustomToast(mContext, body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<RechargeSuBean>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.btn_finish})
    @Override
    public void onClick(View v) {
        // Only btn_finish sets RESULT_OK. ll_back finishes with the default result, so the caller
        // can tell the two apart.
        if (v.getId() == R.id.btn_finish) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
