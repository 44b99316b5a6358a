/*
 * One-button alert built in steps. builder inflates the layout and creates the Dialog, the setters
 * fill in the title, message, cancelability and button, and show displays it. builder must run
 * first, because the setters, show and dismiss use the views and the dialog it creates and throw a
 * NullPointerException without them. Each setter returns this so calls can be chained.
 */
package com.velvarel.agentchannel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agentchannel.R;

/**
 * 提示框（授权过期等）：标题、内容和一个按钮
 */
public class InvalidAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvNegative;

    public InvalidAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog without showing it; the setters below fill it in.
     */
    public InvalidAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invalid_alert, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_alert_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
        tvNegative = (TextView) view.findViewById(R.id.tv_alert_negative);
        // Styled with the app's my_dialog theme.
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(view);
        return this;
    }

    public InvalidAlertDialog setTitle(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
        // The title becomes visible only here; if setTitle is never called, it keeps the
        // visibility the layout gives it.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public InvalidAlertDialog setMsg(String msg, int color) {
        tvMsg.setText(msg);
        tvMsg.setTextColor(color);
        return this;
    }

    public InvalidAlertDialog setCancelable(boolean cancel) {
        // With false, neither back nor a tap outside closes the dialog, which leaves the button as
        // the only way out.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The button runs listener and then closes the dialog.
     */
    public InvalidAlertDialog setNegativeButton(String text, final View.OnClickListener listener, int color) {
        tvNegative.setText(text);
        tvNegative.setTextColor(color);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog is not on screen, so calling it twice has no further
        // effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
