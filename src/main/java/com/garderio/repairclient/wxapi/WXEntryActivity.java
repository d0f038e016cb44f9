/*
 * Handles WeChat share callbacks in a short-lived screen. handleIntent hands each incoming Intent
 * to the SDK, which calls back onReq or onResp on this activity, and both of those end with
 * finish. The api is kept in a field so that onNewIntent can pass a later Intent to the same
 * instance.
 */
package com.garderio.repairclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garderio.repairclient.view.eventbus.ShareEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信分享结果的回调界面：分享成功时发出 ShareEvent("share")（订单列表、订单详情、评价和个人中心接收），
 * 然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // When the SDK does not take the Intent, no callback will follow, so the screen closes
        // itself rather than staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this Intent and not the one that launched
        // the screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareEvent("share"));
        }
        finish();
    }
}
