/*
 * A bottom pop-up with a title, a close button and a WebView whose content the constructor loads
 * at once. Showing it through showAtLocation calls the callback's onShow. Any dismissal calls
 * onDismiss, whether from the close button, an outside tap or the back key.
 */
package com.garderio.repairclient.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garderio.repairclient.R;

/**
 * Bottom pop-up of the order screens showing a titled web page (the order notice or the price
 * reference): the path is loaded as a URL when it is one, else shown as HTML text. It tells the
 * callback when it shows and when it is dismissed.
 */
public class UserOrderWebWindow extends PopupWindow {

    private final CouponCallback callback;

    public UserOrderWebWindow(Context context, CouponCallback callback, String path, String title) {
        super(context);
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_user_order_web, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 60% of the screen height in pixels, e.g. 2400 gives 1440.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        setFocusable(true);
        // Focusable plus outside-touchable lets an outside tap or the back key dismiss the pop-up.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) view.findViewById(R.id.tv_web_window_title)).setText(title);
        view.findViewById(R.id.tv_web_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = view.findViewById(R.id.web_window_content);
        // A WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // An empty path leaves the page blank; any other text that isn't an http or https URL is
        // shown as HTML with no base URL.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                webView.loadUrl(path);
            } else {
                webView.loadDataWithBaseURL(null, path, "text/html", "utf-8", null);
            }
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (UserOrderWebWindow.this.callback != null) {
                    UserOrderWebWindow.this.callback.onDismiss();
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show method reports onShow; showing through showAsDropDown wouldn't.
        if (callback != null) {
            callback.onShow();
        }
    }

    public interface CouponCallback {
        void onDismiss();

        void onShow();
    }
}
