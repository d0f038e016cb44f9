package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity;

/**
 * '帮助中心', opened from the user centre.
 */
public class HelpCenterActivity extends WebViewActivity implements View.OnClickListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("帮助中心");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadUrl(APIClient.host() + "/guanyu/kehuapp_h5/bangzzx/help/index.html");
    }

    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}
