/*
 * Shows a web page whose address arrives in the WEB_URL intent extra, inside an XWebView under a
 * title bar. onCreate binds the views, then initView wires the close button and a chrome client
 * that copies each page title into the header before loading the URL. The on-screen back arrow and
 * the hardware back key follow one rule: step back in the page history when possible, otherwise
 * leave the activity; the close button is shown only after a history step.
 */
package com.velvarel.agentchannel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.views.XWebView;

public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key callers use to pass the address to load.
     */
    public static final String WEB_URL = "WEB_URL";
    @BindView(R.id.img_back)
    ImageView webViewback;
    @BindView(R.id.img_close)
    ImageView webViewClose;
    @BindView(R.id.text_title)
    TextView webViewtitle;
    @BindView(R.id.my_webview)
    XWebView webView;
    @BindView(R.id.my_webview_progressbar)
    ProgressBar progressBar;
    private boolean mIsForceBack;
    private String webViewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_webview_layout);
        // Read before initView runs, because initView loads this value straight away.
        webViewUrl = getIntent().getStringExtra(WEB_URL);
        ButterKnife.bind(this);
        webViewback.setOnClickListener(this);
        initView();
    }


    private void initView() {
        webViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.this.finish();
            }
        });
        // Subclassing keeps XWebChromeClient's own handling through the super call and adds the
        // title update, so the header follows whichever page is shown.
        webView.setWebChromeClient(new XWebView.XWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webViewtitle.setText(title);
            }
        });

        System.out.println("url=" + webViewUrl);
        loadUrl(webViewUrl);
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes the back handlers' null checks fall through to finish()
            // instead of touching a destroyed view.
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Example: after following one link, the first back returns to the previous page
                // and reveals the close button; a second back finds no history, hides it and
                // finishes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    webViewClose.setVisibility(View.VISIBLE);
                } else {
                    webViewClose.setVisibility(View.GONE);
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                webViewClose.setVisibility(View.VISIBLE);
            } else {
                webViewClose.setVisibility(View.GONE);
                finish();
            }
            // Returning true consumes the back key, so the default handler does not also close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
