/*
 * Sends two network queries for one view and routes the replies back to it: chart data through
 * queryProfitFlow and order-profit list data through queryOrderProfit. Each call adds the current
 * uid to the caller's params, turns them into JSON with getGson and getBody, and hands them to the
 * HttpMethods singleton along with a new ProgressSubscriber. That subscriber's listener passes a
 * successful payload to onSuccessLineChart or onSuccessList and every other outcome to onFailure.
 * The newest subscriber is kept in a field so that cancel, which detachView also runs, can stop
 * it.
 */
package com.velvarel.agentchannel.base.contract;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.UserFlowVOBean;
import com.velvarel.agentchannel.entity.UserOrderBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class ComPresenter extends BasePresenter<ComViewInterface> {

    Context context;
    /**
     * Each query call replaces this, so cancel reaches only the most recently started request.
     */
    ProgressSubscriber progressSubscriber;

    public ComPresenter(ComViewInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    //渠道商流量接口
    public void queryProfitFlow(Map<String, String> params) {
        // A null map becomes an empty one; a non-null map is changed in place, so the caller sees
        // the added keys afterwards.
        if (params == null) {
            params = new HashMap<>();
        }
        // 1 表示用户流量 2 表示渠道商流量(页面需要用到) 3 表示消费者流量')
        params.put("queryType", "2");
        // String concatenation turns the id into text, e.g. an id of 7 is sent as "7".
        params.put("uid", "" + AppContent.getId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserFlowVOBean>>() {
            @Override
            public void onNext(RetrofitResult myRetrofitResult) {
                if (myRetrofitResult.success) {
                    // The listener takes a raw RetrofitResult, so data must be cast here.
                    final UserFlowVOBean userFlowVOBean = ((UserFlowVOBean) myRetrofitResult.data);
                    mvpView.onSuccessLineChart(userFlowVOBean);
                } else {
                    mvpView.onFailure(myRetrofitResult.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        String jsondata = getGson().toJson(params);
        HttpMethods.getInstance().userProfitFlow(progressSubscriber, getBody(jsondata));
    }

    public void queryOrderProfit(Map<String, String> params) {
        if (params==null){
            params = new HashMap<>();
        }
        params.put("uid",""+AppContent.getId());
        progressSubscriber =new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserOrderBean>>() {
            @Override
            public void onNext(RetrofitResult<UserOrderBean> myRetrofitResult) {
                if (myRetrofitResult.getSuccess()){
                    UserOrderBean userOrderBean=myRetrofitResult.data;
                    // A reply flagged as a success but carrying no data is still reported as a
                    // failure, using the server's message.
                    if (userOrderBean!=null){
                        mvpView.onSuccessList(userOrderBean);
                    }else {
                        mvpView.onFailure(myRetrofitResult.message);
                    }
                }else {
                    mvpView.onFailure(myRetrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        },context);

        HttpMethods.getInstance().chanelOrderProfit(progressSubscriber, getBody(getGson().toJson(params)));
    }


    @Override
    public void detachView() {
        super.detachView();
        // Detaching also cancels whatever request is still held in progressSubscriber.
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }

}
