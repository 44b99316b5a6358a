/*
 * Fetches one order's details for an OrderDetailsInterface view. It posts the JSON parameters
 * through HttpMethods and checks the success flag, the code and the data before calling the view.
 * The ProgressSubscriber field holds the latest request so that cancel and detachView can stop it.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.OrderDetailBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.OrderDetailsInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;


    public OrderDetailsPresenter(OrderDetailsInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void userOrderDetails(Map<String, String> params) {

        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<OrderDetailBean>>() {
            @Override
            public void onNext(RetrofitResult<OrderDetailBean> data) {
                // There are four outcomes. Success with code 0 and data calls
                // onSuccessOrderDetails. Success with code 0 but null data reports the message
                // through onFailure. Success false reports the message as well. Success with a
                // non-zero code produces no callback.
                if (data.success) {
                    if (data.getCode() == 0) {
                        OrderDetailBean orderDetailBean = data.data;
                        if (orderDetailBean != null) {
                            mvpView.onSuccessOrderDetails(orderDetailBean);
                        } else {
                            // Null data is turned into a failure, so the view never receives a
                            // null bean.
                            mvpView.onFailure(data.message);
                        }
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

        // The map is never null here, so Gson produces at least {}.
        String jsondata = getGson().toJson(params);
        HttpMethods.getInstance().userOrderDetails(progressSubscriber, getBody(jsondata));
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
