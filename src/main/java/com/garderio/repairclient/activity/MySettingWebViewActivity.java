/*
 * Shows one web page chosen by the "webType" intent extra, with a matching title. The extras are
 * read in initView. The page is picked when the window is attached and loaded through the loadUrl
 * of the WebViewActivity base, and the back view closes the screen.
 */
package com.garderio.repairclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity;

public class MySettingWebViewActivity extends WebViewActivity implements View.OnClickListener {

    private String url;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    private String webType;

    private String bannerUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateBarColor();
    }

    @Override
    protected void initView() {
        super.initView();

        webType = getIntent().getStringExtra("webType");
        bannerUrl = getIntent().getStringExtra("bannerUrl");
        // The extra key is "Url" with a capital U; it feeds both the "ptjg" and "img" cases.
        url = getIntent().getStringExtra("Url");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showWaitDialog("加载中...");

        // webType must be supplied, since equals is called on it directly. An unmatched value
        // loads nothing and leaves the title unchanged, and "changjian" sets a title but loads no
        // page.
        if (webType.equals("banner")) {
            loadUrl(bannerUrl);
            sameTopTitle.setText("帮助中心");
        } else if (webType.equals("xieyi")) {
            loadUrl(APIClient.host() + "/root/about/userAgreement.html");
            sameTopTitle.setText("用户协议");
        } else if (webType.equals("yinsi")) {
            loadUrl(APIClient.host() + "/main.html");
            sameTopTitle.setText("隐私声明");
        } else if (webType.equals("helpcenter")) {
            loadUrl(APIClient.host() + "/guanyu/kehuapp_h5/bangzzx/help/index.html");
            sameTopTitle.setText("帮助中心");

        } else if (webType.equals("changjian")) {
            sameTopTitle.setText("常见问题");

        } else if (webType.equals("ptjg")) {
            loadUrl(url);
            sameTopTitle.setText("平台价格");
        } else if (webType.equals("img")) {
            // Reads the extra again instead of using url, and loads only when it is non-empty; the
            // title is blanked either way.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Url"))) {
                loadUrl(getIntent().getStringExtra("Url"));

            }
            sameTopTitle.setText("");
        }
        // Dismissed right after the chosen branch runs, in the same call that showed it.
        hideWaitDialog();

    }


    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
