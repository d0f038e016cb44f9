package com.garderio.repairclient.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.garderio.repairclient.R;

/**
 * The base of the web-page screens: it sets up the page's WebView and loads a URL into it.
 */
public abstract class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_all_page)
    WebView mWebView;

    @Override
    protected void initView() {
        super.initView();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
