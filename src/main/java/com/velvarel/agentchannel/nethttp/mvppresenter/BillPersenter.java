/*
 * Loads the bill list for a BillInterface view by posting integer-valued parameters as JSON
 * through HttpMethods. It then passes either the returned list or the server message to the view.
 * One ProgressSubscriber field holds the request in flight. findbilllist overwrites that field,
 * and detachView cancels whatever is stored there.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.BillBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.BillInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillPersenter extends BasePresenter<BillInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;

    public BillPersenter(BillInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    /**
     * The parameters are Integer-valued, unlike the String maps of the other presenters, so Gson
     * emits them as JSON numbers.
     */
    public void findbilllist(Map<String, Integer> params) {

        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<List<BillBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<BillBean>> data) {
                if (data.getSuccess()) {
                    List<BillBean> list = data.getData();
                    mvpView.onSuccessBillList(list);
                } else {
                    mvpView.onFailure(data.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        HttpMethods.getInstance().findbilllist(progressSubscriber, getBody(getGson().toJson(params)));
    }


    @Override
    public void detachView() {
        // detachView also cancels the stored subscriber, which ties the request's lifetime to the
        // view's.
        super.detachView();
        cancel();
    }

    public void cancel(){
        if(progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
