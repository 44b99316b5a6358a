/*
 * Asks the server for the latest app version for a VersionInterface view and passes the returned
 * VersionBean to onSuccess. getappversion serializes its parameter map to JSON, wraps it with
 * getBody and sends it through HttpMethods.appversion with a ProgressSubscriber, which the
 * progressSubscriber field keeps so cancel and detachView can call onCancelProgress on it.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.VersionBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.VersionInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新
 */
public class VersionPersenter extends BasePresenter<VersionInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;
    public VersionPersenter(VersionInterface mvpView,Context context) {
        super(mvpView);
        this.context=context;
    }

    /**
     * 获取新版本接口
     */
    public void getappversion(Map<String, String> params){
        // A null map is sent as an empty JSON object.
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<VersionBean>> (new SubscriberOnNextListener<RetrofitResult<VersionBean>>() {
            @Override
            public void onNext(RetrofitResult<VersionBean> retrofitResult) {
                // A response whose success flag is false triggers no callback at all; only a
                // transport error reaches onFailure.
                if (retrofitResult.getSuccess()){
                    VersionBean versionBean=retrofitResult.getData();
                    mvpView.onSuccess(versionBean);
                }

            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        String jsondata=getGson().toJson(params);
        HttpMethods.getInstance().appversion(progressSubscriber,getBody(jsondata));
    }



    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    public void cancel(){
        if (progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
