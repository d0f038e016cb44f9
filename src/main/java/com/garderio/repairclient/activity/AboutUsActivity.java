/*
 * Shows the about page. It reuses WebViewActivity with the shared web-page layout, sets the title
 * in initView, and loads a page under APIClient.host() once the window is attached. The back bar
 * closes the screen.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity;

/**
 * '关于我们'
 */

public class AboutUsActivity extends WebViewActivity implements View.OnClickListener {
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_all_page;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("关于我们");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The address is APIClient.host() plus a fixed path, so the page follows whichever host
        // APIClient returns.
        loadUrl(APIClient.host() + "/guanyu/kehuapp_h5/gongsjj/main.html");
    }

    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

}
