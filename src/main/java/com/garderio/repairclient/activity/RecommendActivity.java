/*
 * Shows the user's referral count and reward, and shares an invite page through WeChat. initData
 * sends one getRecommendInfo request with the stored token and user id, and fills two text rows
 * from the reply. A tap on a share row calls shareWeb with the matching WeChat scene. shareWeb
 * builds a web page message whose link carries the user's stored account, and hands it to the
 * WeChat SDK.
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
import com.garderio.repairclient.bean.RecommendInfo;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐有礼: how many customers the user has referred and the reward, and the invite link shared to
 * a WeChat friend or to Moments.
 */
public class RecommendActivity extends BaseActivity {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.recommend_people)
    TextView tvPeople;
    @BindView(R.id.recommend_total)
    TextView tvTotal;

    /**
     * The same id is passed both when the API object is created and when the app is registered.
     */
    private String WXAPIKEY = "YOUR_WX_APP_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("推荐有礼");
    }

    @Override
    protected void initData() {
        super.initData();
        // With no stored id, -1 is sent as the user id.
        APIClient.getInstance().getAPIService().getRecommendInfo(AccountHelper.getToken(this, ""), AccountHelper.getUserId(this, -1))
                .enqueue(new Callback<BaseBean<RecommendInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<RecommendInfo>> call, @NonNull Response<BaseBean<RecommendInfo>> response) {
                        BaseBean<RecommendInfo> bean = response.body();
                        if (bean == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        if (!bean.isSuccess()) {
                            ToastUtils.showCustomToast(mContext, bean.getMessage());
                            return;
                        }
                        // The count is turned into text by concatenation. The total goes through
                        // StringUtils.doubleToString for its number format.
                        tvPeople.setText(bean.getData().getRecCount() + "");
                        tvTotal.setText(StringUtils.doubleToString(bean.getData().getRecTotal()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<RecommendInfo>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.share_wchat_friend, R.id.share_wchat_circle, R.id.share_qq_friend, R.id.share_qq_circle})
    public void onClick(View view) {
        // ll_back closes the screen. The two WeChat rows differ only in scene: WXSceneSession
        // sends to a single chat, and WXSceneTimeline posts to Moments.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.share_wchat_friend:
                shareWeb(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_wchat_circle:
                shareWeb(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
    }

    // 分享邀请链接到微信
    private void shareWeb(int scene) {
        // A new IWXAPI is created on each share. If WeChat is not installed, or registration
        // returns false, only a toast is shown and nothing is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, WXAPIKEY, true);
        if (!wxApi.isWXAppInstalled() || !wxApi.registerApp(WXAPIKEY)) {
            ToastUtils.showCustomToast(mContext, "唤起微信失败");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The link is the API host plus a fixed page, with the stored account as the phone
        // parameter. With no stored account it ends in "phone=".
        webpage.webpageUrl = APIClient.host() + "/static/html/recommend.html?phone=" + AccountHelper.getAccount(mContext, "");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "推荐有礼";
        msg.description = "邀请好友注册下单，双方都可获得奖励";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction id distinct, so WeChat's reply for this request can
        // be matched to it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
