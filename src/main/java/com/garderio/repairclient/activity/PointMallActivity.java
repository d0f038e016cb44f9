/*
 * Shows a remote web page in a WebView under a title chosen from the launching intent, then trims
 * the page with injected JavaScript after each load. initView reads the "type" and "url" extras
 * and sets the title. initData configures and loads the WebView. The back key steps through page
 * history until the WebView is on the starting url again, then leaves the screen.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseActivity;

public class PointMallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.web_all_page)
    WebView webAllPage;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    private String type;
    private String url;

    @Override
    protected void initView() {
        super.initView();
        // The launching intent must supply a non-null "type" extra, since equals is called on it
        // directly below.
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        // Only the exact value "sign_in" picks the first title; every other value gets the second
        // one.
        if (type.equals("sign_in")) {
            sameTopTitle.setText("签到赢好礼");
        } else {
            sameTopTitle.setText("积分商城");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        WebSettings settings = webAllPage.getSettings();
        // JavaScript and DOM storage are what let the injected script below run and the page keep
        // its local state.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode together scale the page so its full width fits the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webAllPage.loadUrl(url);
        webAllPage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This javascript: URL only defines hideOther in the page. It hides the first and
                // fourth div and the first "dropdown" element, then removes the first "min"
                // element, the last div and the first "showme" element. If any lookup finds
                // nothing, the script stops at that step.
                view.loadUrl("javascript:function hideOther() {document.getElementsByTagName('body')[0].innerHTML;" +
                        "document.getElementsByTagName('div')[0].style.display='none';" +
                        "document.getElementsByTagName('div')[3].style.display='none';" +
                        "document.getElementsByClassName('dropdown')[0].style.display='none';" +
                        "document.getElementsByClassName('min')[0].remove();" +
                        "var divs = document.getElementsByTagName('div');" +
                        "var lastDiv = divs[divs.length-1];" +
                        "lastDiv.remove();" +
                        "document.getElementsByClassName('showme')[0].remove();" +
                        "}");
                // A second load is needed to actually run the function defined above; it runs
                // again after every finished page, including back navigation.
                view.loadUrl("javascript:hideOther();");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_all_page;
    }

    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webAllPage.canGoBack()) {
            // Example: start at url A and open B. Back goes to A; back again leaves, because
            // getUrl now equals url exactly.
            if (webAllPage.getUrl().equals(url)) {
                super.onBackPressed();
            } else {
                webAllPage.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }
}
