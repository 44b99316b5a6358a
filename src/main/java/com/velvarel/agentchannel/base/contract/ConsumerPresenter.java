/*
 * Queries consumer data for a FlowViewInterface view. queryConsumerFlow asks for chart data with
 * queryType "3" through consumeFlow, and queryConsumerProfit asks for transaction data through
 * chanelConsumerProfit. Both add the current uid from AppContent to the params, serialize them to
 * JSON and send them with a new ProgressSubscriber built on the stored context. Its listener hands
 * successful payloads to onSuccessLineChart or onSuccessList and all other outcomes to onFailure.
 * Only the newest subscriber is kept, and cancel, which detachView also runs, stops that one.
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

public class ConsumerPresenter extends BasePresenter<FlowViewInterface> {

    Context context;
    /**
     * Each query overwrites this; if both queries run at once, the first can no longer be
     * cancelled through this field.
     */
    ProgressSubscriber progressSubscriber;

    public ConsumerPresenter(FlowViewInterface mvpView, Context  context) {
        super(mvpView);
        this.context=context;
    }

    //消费者流量接口
    public void queryConsumerFlow(Map<String, String> params) {
        // A null map is replaced; otherwise the caller's own map receives queryType and uid.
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
                // Transport errors get a fixed retry message rather than any text from the server.
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);

        String jsondata = getGson().toJson(params);
        HttpMethods.getInstance().consumeFlow(progressSubscriber, getBody(jsondata));
    }


    /**
     * 消费者查询交易信息
     */
    public void  queryConsumerProfit(Map<String,String>params){
        if (params==null){
            params=new HashMap<>();
        }
        // No queryType is added here, unlike in the flow query.
        params.put("uid",""+AppContent.getId());
        progressSubscriber =new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserOrderBean>>() {
            @Override
            public void onNext(RetrofitResult<UserOrderBean> myRetrofitResult) {
                if (myRetrofitResult.getSuccess()){
                    UserOrderBean userOrderBean=myRetrofitResult.data;
                    // A successful reply without data still goes to onFailure with the server's
                    // message.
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

        HttpMethods.getInstance().chanelConsumerProfit(progressSubscriber, getBody(getGson().toJson(params)));


    }



    @Override
    public void detachView() {
        super.detachView();
        // Detaching also cancels the request still held in progressSubscriber.
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }

}
