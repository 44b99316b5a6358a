/*
 * Dialog that shows the dialog_progress layout in the given theme; setProgressVisiable shows or
 * hides its spinner while the dialog itself stays open.
 */
package com.velvarel.agentchannel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.velvarel.agentchannel.R;

/**
 * 网络请求时的加载框
 */
public class MyProgressDialog extends Dialog {
    private ProgressBar progressBar;

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
    }

    public void setProgressVisiable(boolean visiable) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        progressBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
