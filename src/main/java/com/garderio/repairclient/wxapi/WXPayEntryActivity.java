/*
 * Handles WeChat pay callbacks. onCreate passes its launch Intent to the SDK, which calls back
 * onReq or onResp, and both close the screen. The api lives only in a local variable, so the
 * launch Intent is the only one handed to the SDK.
 */
package com.garderio.repairclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的回调界面：支付成功时发出 "com.garderio.repairclient.wxpay" 广播
 * （PayActivity 和 RechargeAct 接收），然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 接收方把收到的广播都当作支付成功，所以只在成功时发出
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.garderio.repairclient.wxpay");
            // setPackage limits delivery of the broadcast to receivers inside this app's own
            // package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
