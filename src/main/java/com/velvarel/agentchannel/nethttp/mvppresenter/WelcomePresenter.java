/*
 * Loads what a start screen needs: global settings through getClobal and the current user's
 * profile through getUserInfo, each delivered to a WelcomeInterface view by a ProgressSubscriber
 * listener. The profile request reads the user id held in AppContent, so it depends on a login
 * having set it earlier. Both methods overwrite the shared progressSubscriber field, so cancel and
 * detachView reach only the request started last.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.GlobalBean;
import com.velvarel.agentchannel.entity.UserInfoBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.WelcomeInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 封面
 */
public class WelcomePresenter extends BasePresenter<WelcomeInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;
    public WelcomePresenter(WelcomeInterface mvpView,Context context) {
        super(mvpView);
        this.context=context;
    }

    /**
     * 获取全局属性
     */
    public void userGlobal(){
        // Unlike the other requests, this subscriber gets an extra false argument, and the call
        // sends no request body.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<GlobalBean>>(new SubscriberOnNextListener<RetrofitResult<GlobalBean>>() {
            @Override
            public void onNext(RetrofitResult<GlobalBean> retrofitResult) {
                if(retrofitResult.success){
                   mvpView.onSuccess(retrofitResult.getData());
                }else {
                    mvpView.onFailure(retrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context,false);
        HttpMethods.getInstance().getClobal(progressSubscriber);
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo(){
        Map<String,String> map=new HashMap<>();
        // The id is turned into a string by concatenation, so an id of 42 is sent as {"uid":"42"}.
        map.put("uid",AppContent.getId()+"");
        progressSubscriber= new ProgressSubscriber<RetrofitResult<UserInfoBean>>(new SubscriberOnNextListener<RetrofitResult<UserInfoBean>>() {
            @Override
            public void onNext(RetrofitResult<UserInfoBean> retrofitResult) {
                if (retrofitResult.success){
                    mvpView.onSucessUserInfo(retrofitResult.getData());
                }
            }
            // Errors and unsuccessful responses are both dropped, so the view gets no failure
            // callback for the profile request.
            @Override
            public void onError() {
            }
        },context);
        HttpMethods.getInstance().getUserInfo(progressSubscriber,getBody(getGson().toJson(map)));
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
