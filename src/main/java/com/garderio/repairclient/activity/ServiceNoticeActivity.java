/*
 * Shows the order notice in a web view under the title 下单须知, loading the address passed in the
 * servicePath intent extra; the back area closes the screen.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity;

public class ServiceNoticeActivity extends WebViewActivity implements View.OnClickListener {


    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @BindView(R.id.web_all_page)
    WebView webAllPage;

    private String servicePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_all_page;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("下单须知");
        // Read here so the address is ready before onAttachedToWindow loads it.
        servicePath = getIntent().getStringExtra("servicePath");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads once the window is attached, using loadUrl inherited from WebViewActivity; if the
        // extra is missing, getStringExtra gives null.
        loadUrl(servicePath);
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
