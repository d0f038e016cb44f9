package com.garderio.repairclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.utils.SPUtils;

/**
 * Shows an activity or ad page ("active_url"). Opened from the splash ("is_splash" "yes"), leaving
 * it goes on to the screen the splash would have opened.
 */
public class ActiveActivity extends BaseActivity {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.web_all_page)
    WebView webAllPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("活动详情");
        webAllPage.getSettings().setJavaScriptEnabled(true);
        webAllPage.setWebViewClient(new WebViewClient());
        webAllPage.loadUrl(getIntent().getStringExtra("active_url"));
    }

    @OnClick(R.id.ll_back)
    public void onClick(View v) {
        leave();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        if ("yes".equals(getIntent().getStringExtra("is_splash"))) {
            Class<?> next;
            if (TextUtils.isEmpty(SPUtils.getInstance(this).getStringData("guide_enter", ""))) {
                next = GuideActivity.class;
            } else if (!TextUtils.isEmpty(AccountHelper.getAccount(this, ""))
                    && !TextUtils.isEmpty(AccountHelper.getToken(this, ""))) {
                next = MainActivity.class;
            } else {
                next = LoginActivity.class;
            }
            startActivity(new Intent(this, next));
        }
        finish();
    }
}
