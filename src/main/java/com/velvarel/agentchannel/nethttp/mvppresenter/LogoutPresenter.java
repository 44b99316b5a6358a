/*
 * Handles two requests for a LogoutViewInterface view: uploading an avatar image as a multipart
 * part, and logging out with a JSON body, both sent through HttpMethods. Each request builds a
 * ProgressSubscriber whose callbacks check the result's success flag and code before notifying the
 * view. Both requests share one subscriber field, so starting either one replaces the other's
 * handle, and cancel reaches only the most recent.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.LogoutViewInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogoutPresenter extends BasePresenter<LogoutViewInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;


    public LogoutPresenter(LogoutViewInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void updateAvatar(File imgfile) {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult data) {
                // With the raw RetrofitResult type, data is an Object, so toString produces the
                // avatar string. Only code 0 triggers onAvatarSuccess; a successful result with
                // any other code produces no callback.
                if (data.success) {
                    if (data.getCode() == 0) {
                        mvpView.onAvatarSuccess(data.data.toString());
                    }
                } else {
                    mvpView.onAvatarFailure(data.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        // Wraps the file as a request body with media type image/jpeg, then as a multipart form
        // field named file.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/jpeg"),
                imgfile);
        MultipartBody.Part partImageFile = MultipartBody.Part
                .createFormData("file", "file.png", requestBody);

        HttpMethods.getInstance().upDateAvatar(progressSubscriber, partImageFile);
    }

    public void userLoginout(Map<String, String> params) {

        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult data) {
                // A success with code 0 passes that code, always 0, to onSuccess. A successful
                // result with any other code is dropped silently.
                if (data.success) {
                    if (data.getCode() == 0) {
                        mvpView.onSuccess(data.getCode());
                    }
                } else {
                    mvpView.onFailure(data.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        // The null case was replaced above, so an empty map serializes as {}.
        String jsondata = getGson().toJson(params);
        HttpMethods.getInstance().userLogout(progressSubscriber, getBody(jsondata));
    }


    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    public void cancel(){
        if(progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
