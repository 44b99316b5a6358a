/*
 * Sends a nickname update. upDateNickName serializes the parameter map to JSON and posts it
 * through HttpMethods. It hands the string in the result's data to the view, or the server message
 * if success is false. The last ProgressSubscriber is kept so that cancel, which detachView also
 * runs, can stop it.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.EditorNickNameInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class EditorNickNamePersenter extends BasePresenter<EditorNickNameInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;


    public EditorNickNamePersenter(EditorNickNameInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void upDateNickName(Map<String, String> params) {

        // An absent map is treated as empty, which produces a body of {} rather than null.
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<String>>() {
            @Override
            public void onNext(RetrofitResult<String> data) {
                if (data.getSuccess()) {
                    // data is passed through unchecked, so a null value there reaches onSuccess as
                    // null.
                    mvpView.onSuccess(data.data);
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        String jsondata = getGson().toJson(params);
        HttpMethods.getInstance().upDateNickName(progressSubscriber, getBody(jsondata));
    }


    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * Does nothing until a request has created a subscriber.
     */
    public void cancel(){
        if(progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
