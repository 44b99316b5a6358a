/*
 * Fetches the bank list for a BankManageInterface view. queryBankList serializes the request
 * parameters to JSON, sends them through the shared HttpMethods instance, and routes the
 * RetrofitResult to the view's success or failure callback. The current ProgressSubscriber is kept
 * in a field so that detachView or cancel can stop it. Each new query replaces that field, so only
 * the latest request can be cancelled.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.BankBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.BankManageInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankMangePersenter extends BasePresenter<BankManageInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;

    public BankMangePersenter(BankManageInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void queryBankList(Map<String, String> params) {

        // A null map becomes an empty one, so Gson writes an empty JSON object {} rather than
        // null.
        if (params == null) {
            params = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<List<BankBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<BankBean>> data) {
                if (data.getSuccess()) {
                    List<BankBean> bankBeans = data.data;
                    mvpView.onSuccessBankList(bankBeans);
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                // onError receives no server text, so a fixed retry message is shown instead.
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        HttpMethods.getInstance().bindBankList(progressSubscriber, getBody(getGson().toJson(params)));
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
