/*
 * Drives three requests for a UserBankinfoInterface view: querygetSmsCode and submitBindBank both
 * return a UserQueryDefaultBankBean, and queryInfo returns a PersonInfoBean. Each method turns a
 * possibly null map into JSON and posts it through HttpMethods. Its ProgressSubscriber maps
 * success to the matching view callback, and maps failure or onError to onFailure. All three share
 * one progressSubscriber field, so starting a request replaces the handle of any earlier one, and
 * cancel or detachView reach only the most recent.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.PersonInfoBean;
import com.velvarel.agentchannel.entity.UserQueryDefaultBankBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.UserBankinfoInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class UserBankinfoPersenter extends BasePresenter<UserBankinfoInterface> {

    Context context;
    ProgressSubscriber progressSubscriber;

    public UserBankinfoPersenter(UserBankinfoInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    /**
     * Sends the parameters to HttpMethods.querySmsCode. On success the data bean goes to
     * onQueryCode even if it is null.
     */
    public void querygetSmsCode(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserQueryDefaultBankBean>>() {
            @Override
            public void onNext(RetrofitResult<UserQueryDefaultBankBean> data) {
                if (data.getSuccess()) {
                    mvpView.onQueryCode(data.data);
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                // onError carries no details, so every transport failure shows the same fixed
                // retry message.
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        HttpMethods.getInstance().querySmsCode(progressSubscriber, getBody(getGson().toJson(params)));
    }

    /**
     * Unlike the other two methods, queryInfo treats a successful result with null data as a
     * failure and reports the server message.
     */
    public void queryInfo(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<PersonInfoBean>>() {
            @Override
            public void onNext(RetrofitResult<PersonInfoBean> data) {
                if (data.getSuccess()) {
                    if (data.data != null) {
                        PersonInfoBean personInfoBean = data.data;
                        mvpView.onQueryInfo(personInfoBean);
                    } else {
                        mvpView.onFailure(data.message);
                    }
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        HttpMethods.getInstance().queryInfo(progressSubscriber, getBody(getGson().toJson(params)));
    }

    /**
     * Submits through bindMangesubmitBank and passes the returned bean to onSubmitconfirm without
     * a null check.
     */
    public void submitBindBank(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<UserQueryDefaultBankBean>>() {
            @Override
            public void onNext(RetrofitResult<UserQueryDefaultBankBean> data) {
                if (data.getSuccess()) {
                    mvpView.onSubmitconfirm(data.data);
                } else {
                    mvpView.onFailure(data.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        HttpMethods.getInstance().bindMangesubmitBank(progressSubscriber, getBody(getGson().toJson(params)));
    }

    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * Cancels only the subscriber stored last. An earlier request started by another method here
     * is no longer reachable.
     */
    public void cancel(){
        if(progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
