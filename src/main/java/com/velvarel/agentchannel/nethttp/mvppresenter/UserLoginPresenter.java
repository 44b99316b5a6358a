/*
 * Runs three account requests for a LoginViewInterface view: login, verification-code fetch and
 * logout. Each builds a ProgressSubscriber whose listener turns the server's RetrofitResult into
 * view callbacks, serializes its parameter map to JSON and hands both to the matching HttpMethods
 * singleton call. A successful login also copies the returned user fields into AppContent and
 * SharedPreferencesUtil before notifying the view. All three methods overwrite the one
 * progressSubscriber field, so cancel and detachView reach only the request started most recently.
 */
package com.velvarel.agentchannel.nethttp.mvppresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.velvarel.agentchannel.base.BasePresenter;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.CityBean;
import com.velvarel.agentchannel.entity.DataBean;
import com.velvarel.agentchannel.nethttp.HttpMethods;
import com.velvarel.agentchannel.nethttp.RetrofitResult;
import com.velvarel.agentchannel.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agentchannel.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agentchannel.nethttp.subscribers.SubscriberOnNextListener;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录的调起
 */
public class UserLoginPresenter extends BasePresenter<LoginViewInterface>  {

    Context context;
    /**
     * Holds only the latest request's subscriber; starting another request replaces it, so an
     * earlier request can no longer be cancelled through this presenter.
     */
    ProgressSubscriber progressSubscriber;
    public UserLoginPresenter(LoginViewInterface mvpView,Context context) {
        super(mvpView);
        this.context=context;
    }

    /**
     * 登录接口
     */
    public void userLogin(Map<String, String> params){
        // A null map becomes an empty one, so Gson sends {} instead of failing; the same guard
        // opens each request method here.
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult retrofitResult) {
                if(retrofitResult.success){
                    // The raw RetrofitResult is unparameterized, so data is cast here, relying on
                    // the login call to yield a DataBean.
                    DataBean userinfo= (DataBean) retrofitResult.data;
                    AppContent.setId(userinfo.id);
                    AppContent.setToken(userinfo.token);
                    AppContent.setMobile(userinfo.mobile);
                    AppContent.setLevel(userinfo.level);
                    SharedPreferencesUtil SPU=SharedPreferencesUtil.getInstance();
                    SPU.put("CREATE_TIME",userinfo.createTime);

                    // A non-null list is stored whole as JSON under CITY_LIST; only a non-empty
                    // list also makes its first city the current one under city_name and CITY_ID,
                    // so an empty list leaves any earlier stored city untouched.
                    if (userinfo.cityList!=null){
                        String citylist=new Gson().toJson(userinfo.cityList);
                        SPU.put("CITY_LIST",citylist);
                        if (userinfo.cityList.size()>0){
                            CityBean cityBean=userinfo.cityList.get(0);
                            SPU.put("city_name",cityBean.cityName);
                            SPU.put("CITY_ID",cityBean.id);
                        }
                    }
                    // The view is told of success only after every value above is stored, so it
                    // can read them at once.
                    mvpView.onSuccess(0);
                }else {
                    mvpView.onFailure(retrofitResult.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        String jsondata=getGson().toJson(params);
        HttpMethods.getInstance().userLogin(progressSubscriber,getBody(jsondata));
    }

    /**
     * 获取验证码，查询接口
     */
    public void userCode(Map<String, String> params){
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult myRetrofitResult) {
               if (myRetrofitResult.getSuccess()){
                   mvpView.onCodeSuccess(myRetrofitResult.getData());
               }else {
                   mvpView.onFailure(myRetrofitResult.getMessage());
               }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        }, context);
        String jsondata = getGson().toJson(params);
        // Unlike the other requests, this body is built here directly as UTF-8 JSON instead of
        // through getBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsondata);
        HttpMethods.getInstance().sendVerification(progressSubscriber,body);
    }

    /**
     * 退出登录
     */
    public void userLoginout(Map<String, String> params){
        if(params==null){
            params=new HashMap<>();
        }
        progressSubscriber=new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult retrofitResult) {
                if (retrofitResult.success){
                    // A successful logout reaches onSuccess only when the code is 0; success with
                    // any other code calls neither view callback.
                    if (retrofitResult.getCode()==0){
                        mvpView.onSuccess(retrofitResult.getCode());
                    }
                }else {
                    mvpView.onFailure(retrofitResult.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("请求错误,请重试!");
            }
        },context);
        String jsondata=getGson().toJson(params);
        HttpMethods.getInstance().userLogout(progressSubscriber,getBody(jsondata));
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
