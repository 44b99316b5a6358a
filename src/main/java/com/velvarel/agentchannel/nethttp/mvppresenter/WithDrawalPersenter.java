/*
 * Handles withdrawals for a WithDrawalInterface view: queryWithBank fetches the cooperating banks
 * as a WithDrawlBean, and submitWithDrawal sends a withdrawal request. Each method turns its
 * parameter map into JSON, wraps it with getBody and passes it with a new ProgressSubscriber to
 * HttpMethods. The listener routes a successful result to the method's own success callback, and
 * an unsuccessful one or a transport error to onFailure. Both methods share the progressSubscriber
 * field, which detachView and cancel use.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.entity.WithDrawlBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.WithDrawalInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

//提现
public class WithDrawalPersenter extends BasePresenter<WithDrawalInterface>{
    Context context;
    ProgressSubscriber progressSubscriber;
    public WithDrawalPersenter(WithDrawalInterface mvpView,Context context) {
        super(mvpView);
        this.context=context;
    }

    /**
     * 获取合作银行
     */
    public void queryWithBank(Map<String, String> params){
        // A null map is replaced by an empty one, so the request still carries a JSON object.
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<WithDrawlBean>> (new SubscriberOnNextListener<RetrofitResult<WithDrawlBean>>() {
            @Override
            public void onNext(RetrofitResult<WithDrawlBean> retrofitResult) {
                if (retrofitResult.getSuccess()){
                    WithDrawlBean withDrawlBean= retrofitResult.data;
                    mvpView.onSuccessWithBank(withDrawlBean);
                }else {
                    mvpView.onFailure(retrofitResult.getMessage());
                }

            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        String jsondata=getGson().toJson(params);
        HttpMethods.getInstance().queryWithBank(progressSubscriber,getBody(jsondata));
    }

   //提现
    public void submitWithDrawal(Map<String, String> params){
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult> (new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult retrofitResult) {
                if (retrofitResult.getSuccess()){
                    // On success the view gets the server's message text, not a data object, as
                    // its confirmation.
                    mvpView.onSuccessWithDrawal(retrofitResult.message);
                }else {
                    mvpView.onFailure(retrofitResult.getMessage());
                }
            }
            @Override
            public void onError() {
                // Transport failures show one fixed retry message, whatever the cause.
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        String jsondata=getGson().toJson(params);
        HttpMethods.getInstance().submitWithDrawalMoney(progressSubscriber,getBody(jsondata));
    }

    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * With no request started, progressSubscriber is null and this does nothing; otherwise only
     * the latest subscriber is cancelled.
     */
    public void cancel(){
        if (progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
    }
}
