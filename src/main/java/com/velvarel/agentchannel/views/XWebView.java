package com.velvarel.agentchannel.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvarel.agentchannel.common.JSConfirm;

/**
 * App web view: JavaScript and DOM storage on, links stay inside the view, and the page reaches
 * the app through JSConfirm under the name "android".
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (!isInEditMode()) {
            // JSConfirm's handler works on the hosting Activity, so hand it that rather than a
            // wrapper around it.
            addJavascriptInterface(new JSConfirm(getActivity(context)), "android");
        }
    }

    private static Context getActivity(Context context) {
        Context ctx = context;
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return context;
    }

    /**
     * Chrome client of an XWebView; screens subclass it to follow the page title.
     */
    public static class XWebChromeClient extends WebChromeClient {
        protected final XWebView webView;

        public XWebChromeClient(XWebView webView) {
            this.webView = webView;
        }
    }
}
