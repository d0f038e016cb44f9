/*
 * Shows a fixed web page under a fixed title, using the WebViewActivity base; the back view closes
 * the screen.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity;

public class NoPointActivity extends WebViewActivity implements View.OnClickListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_all_page;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("积分获取途径");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The address is the API host plus a fixed path, loaded when the window attaches rather
        // than in initView.
        loadUrl(APIClient.host() + "/guanyu/kehuapp_h5/jifenhuoqutujing/jifen.html");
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
