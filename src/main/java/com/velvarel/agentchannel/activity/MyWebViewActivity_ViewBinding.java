package com.velvarel.agentchannel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.views.XWebView;

/**
 * Fills the activity's bound view fields from layout ids and clears them on unbind.
 */
public class MyWebViewActivity_ViewBinding implements Unbinder {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target) {
    // Searches the whole window, so the activity must already have called setContentView before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.webViewback = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'webViewback'", ImageView.class);
    target.webViewClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'webViewClose'", ImageView.class);
    target.webViewtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'webViewtitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'webView'", XWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_webview_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebViewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewback = null;
    target.webViewClose = null;
    target.webViewtitle = null;
    target.webView = null;
    target.progressBar = null;
  }
}
