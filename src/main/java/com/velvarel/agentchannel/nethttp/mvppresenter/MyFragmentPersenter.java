/*
 * Loads a MyfragmentBean for the view. getmyinfo serializes the parameters to JSON and sends them
 * via HttpMethods. It forwards the bean to onSuccessBillList, or the server message to onFailure.
 * The subscriber is kept in a field so that cancel and detachView can stop the latest request.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.MyfragmentBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.MyFragmentUserInfoInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class MyFragmentPersenter extends BasePresenter<MyFragmentUserInfoInterface> {

    ProgressSubscriber progressSubscriber;
    Context context;


    public MyFragmentPersenter(MyFragmentUserInfoInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    /**
     * isShowing is passed as the third ProgressSubscriber constructor argument. The other
     * presenters here use the two-argument form, so only this request lets the caller set that
     * flag.
     */
    public void getmyinfo(Map<String, String> params, boolean isShowing) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<MyfragmentBean>>() {
            @Override
            public void onNext(RetrofitResult<MyfragmentBean> data) {
                if (data.getSuccess()) {
                    // The bean is passed on without a null check, so an empty data field reaches
                    // the view as null.
                    MyfragmentBean bean = data.getData();
                    mvpView.onSuccessBillList(bean);
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context, isShowing);
        HttpMethods.getInstance().getmyinfo(progressSubscriber, getBody(getGson().toJson(params)));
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
