/*
 * Shows and hides one loading dialog in response to messages posted to this handler, so all dialog
 * work runs on the handler's looper thread. A SHOW message builds and displays the dialog only
 * when none exists, and a DISMISS message hides it and drops the reference so the next SHOW builds
 * a fresh one. When cancelable, a user cancel is forwarded to the ProgressCancelListener.
 */
package com.velvarel.agentchannel.nethttp.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.views.MyProgressDialog;

/**
 * @describe：进度条提示
 */

public class ProgressDialogHandler extends Handler {

    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final int SHOW_PROGRESS_DIALOG = 1;
    private ProgressCancelListener mProgressCancelListener;
    private MyProgressDialog myProgressDialog;
    private Context context;
    private boolean cancelable;


    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }


    /**
     * The whole body is guarded by the null check, so a SHOW that arrives while a dialog already
     * exists does nothing.
     */
    private void initProgressDialog() {
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(context, R.style.ProgressDialog);
            myProgressDialog.setCancelable(cancelable);
            myProgressDialog.setProgressVisiable(true);
            if (cancelable) {
                myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            if (!myProgressDialog.isShowing()) {
                if (context != null) {
                    myProgressDialog.show();
                }
            }
            // Taps outside never cancel the dialog, so the cancel callback can only come from
            // other cancel paths such as the back key.
            myProgressDialog.setCanceledOnTouchOutside(false);
        }
    }


    private void dismissProgressDialog() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
            // Clearing the field lets the next SHOW message create a new dialog instead of finding
            // the old one.
            myProgressDialog = null;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
