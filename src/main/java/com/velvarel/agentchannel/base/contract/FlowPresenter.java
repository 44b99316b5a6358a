/*
 * Groups the flow and order queries for a FlowViewInterface view in one presenter. The three flow
 * methods differ only in queryType ("1", "2" or "3") and in the HttpMethods endpoint they call,
 * and all of them deliver chart data to onSuccessLineChart. queryUserOrders sends no queryType and
 * delivers list data to onSuccessList. Every method adds the current uid, serializes the params to
 * JSON with getGson and getBody, and sends them with a new ProgressSubscriber; failures of any
 * kind reach onFailure. The newest subscriber is stored so that cancel, which detachView also
 * runs, can stop it.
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

public class FlowPresenter extends BasePresenter<FlowViewInterface> {

    Context context;
    /**
     * Holds only the last started request; a later query replaces it before the earlier one
     * finishes, so cancel can no longer reach the older one.
     */
    ProgressSubscriber progressSubscriber;

    public FlowPresenter(FlowViewInterface mvpView, Context  context) {
        super(mvpView);
        this.context=context;
    }

    //用户流量接口
    public void queryUserFlow(Map<String, String> params) {
        // A null map becomes a new empty map, but a passed-in map is modified. Reusing one map
        // across calls therefore keeps keys set earlier, though queryType and uid are overwritten
        // each time.
        if (params == null) {
            params = new HashMap<>();
        }
        // 1 表示用户流量 2 表示渠道商流量(页面需要用到) 3 表示消费者流量')
        params.put("queryType", "1");
        params.put("uid",""+AppContent.getId());

        // The stored context goes to the subscriber together with this listener.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserFlowVOBean>>() {
            @Override
            public void onNext(RetrofitResult myRetrofitResult) {
                if (myRetrofitResult.success) {
                    // The listener is declared against a raw RetrofitResult, so data is cast to
                    // UserFlowVOBean.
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
        // For example, empty params become JSON holding queryType "1" and the current uid before
        // they are posted to userFlow.
        HttpMethods.getInstance().userFlow(progressSubscriber, getBody(jsondata));
    }
    //渠道商流量接口
    public void queryProfitFlow(Map<String, String> params) {
        // Works the same way as queryUserFlow, but with queryType "2" and the userProfitFlow
        // endpoint.
        if (params == null) {
            params = new HashMap<>();
        }
        // 1 表示用户流量 2 表示渠道商流量(页面需要用到) 3 表示消费者流量')
        params.put("queryType", "2");
        params.put("uid", "" + AppContent.getId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserFlowVOBean>>() {
            @Override
            public void onNext(RetrofitResult myRetrofitResult) {
                if (myRetrofitResult.success) {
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
    //消费者流量接口
    public void queryConsumerFlow(Map<String, String> params) {
        // Queries consumer flow with queryType "3" through consumeFlow, matching
        // ConsumerPresenter.queryConsumerFlow.
        if (params == null) {
            params = new HashMap<>();
        }
        // 1 表示用户流量 2 表示渠道商流量(页面需要用到) 3 表示消费者流量')
        params.put("queryType", "3");
        params.put("uid",""+AppContent.getId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserFlowVOBean>>() {
            @Override
            public void onNext(RetrofitResult myRetrofitResult) {
                if (myRetrofitResult.success) {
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
        HttpMethods.getInstance().consumeFlow(progressSubscriber, getBody(jsondata));
    }

    //用户交易信息接口

    public void queryUserOrders(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Only uid is added; queryUserOrders sets no queryType.
        params.put("uid", "" + AppContent.getId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserOrderBean>>() {
            @Override
            public void onNext(RetrofitResult<UserOrderBean> myRetrofitResult) {
                if (myRetrofitResult.getSuccess()) {
                    UserOrderBean userOrderBean = myRetrofitResult.data;
                    // A success without data is reported through onFailure with the server's
                    // message instead of being passed on as null.
                    if (userOrderBean != null) {
                        mvpView.onSuccessList(userOrderBean);
                    } else {
                        mvpView.onFailure(myRetrofitResult.message);
                    }
                } else {
                    mvpView.onFailure(myRetrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        HttpMethods.getInstance().userOrders(progressSubscriber, getBody(getGson().toJson(params)));
    }



    @Override
    public void detachView() {
        super.detachView();
        // Detaching also cancels whatever request progressSubscriber still holds.
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }

}
