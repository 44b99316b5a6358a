/*
 * Adapts an RxJava subscription for an HTTP call to a caller's SubscriberOnNextListener, and can
 * show a loading dialog through ProgressDialogHandler while the request runs. The dialog is
 * requested in onStart and dismissed by the first of onNext, onError, onCompleted or a user
 * cancel. After that the handler reference is dropped, so later show or dismiss requests do
 * nothing. Errors whose message contains "HTTP 401" skip the caller and instead show a re-login
 * dialog that calls AppContent.logoutInfo and opens LoginAndRegistActivity.
 */
package com.velvarel.agentchannel.nethttp.subscribers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.activity.LoginAndRegistActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.nethttp.progress.ProgressCancelListener;
import com.velvarel.agentchannel.nethttp.progress.ProgressDialogHandler;
import com.velvarel.agentchannel.views.InvalidAlertDialog;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Built in both constructors with no looper argument, so it binds to the constructing thread's
     * Looper; create this subscriber on a thread that has one, normally the main thread.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * Decides whether onStart requests the dialog; it stays false unless the three-argument
     * constructor passes true.
     */
    private boolean isShowing;
    private InvalidAlertDialog alertDialog;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context,boolean isShowing) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isShowing = isShowing;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler means only the first dismiss posts a message, and every later
            // dismiss or show call is skipped.
            mProgressDialogHandler = null;
        }
    }


    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        if (isShowing)
            showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        if (isUnsubscribed()) {

        }
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // The status is recognised only from text in the exception message. In this branch the
        // caller's onError is not called and the subscription is not ended here.
        if (e.getMessage() != null && e.getMessage().contains("HTTP 401")) {
            alertDialog = new InvalidAlertDialog(context).builder();
            // The shared flag lets only one 401 dialog appear at a time: it is set to 1 here and
            // reset to 0 only by the dialog's button, so overlapping failing requests do not stack
            // dialogs.
            if (AppContent.getShowError() == 0) {
                alertDialogShow("提示", "授权过期，请重新登录！");
                AppContent.setShowError(1);
                AppContent.logoutInfo();
            }
        } else {
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onError();
            }
            if (!isUnsubscribed()) {
                unsubscribe();
            }
        }
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // The dialog is dismissed before the caller handles the item, and the subscription is
        // ended after this single item is handed over.
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }


    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        dismissProgressDialog();
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }


    private void alertDialogShow(String title, String msg) {
        alertDialog.setTitle(title, context.getResources().getColor(R.color.color_333333))
                .setMsg(msg, context.getResources().getColor(R.color.color_333333)).setCancelable(false)
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        AppContent.logoutInfo();
                        AppContent.setShowError(0);
                        ToastUtil.showToast(context, "授权过期，请重新登录");
                        Intent intent = new Intent(context, LoginAndRegistActivity.class);
                        context.startActivity(intent);
                    }
                }, context.getResources().getColor(R.color.mainColor));
        alertDialog.show();
    }
}
