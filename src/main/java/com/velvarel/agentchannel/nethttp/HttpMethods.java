/*
 * Wraps the server's POST endpoints behind one lazily built instance. The constructor builds an
 * OkHttpClient with 15-second connect and read timeouts and an interceptor that adds the stored
 * token to every request. It then builds a Retrofit service that parses JSON with Gson and returns
 * RxJava Observables. Each public method takes its endpoint's Observable from ApiService and hands
 * it, with the caller's Subscriber, to toSubscribe. toSubscribe runs the call on the io scheduler
 * and delivers the RetrofitResult on the Android main thread.
 */
package com.velvarel.agentchannel.nethttp;

import com.velvarel.agentchannel.AgentApp;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.BankBean;
import com.velvarel.agentchannel.entity.BillBean;
import com.velvarel.agentchannel.entity.CodeBean;
import com.velvarel.agentchannel.entity.DataBean;
import com.velvarel.agentchannel.entity.GlobalBean;
import com.velvarel.agentchannel.entity.MyfragmentBean;
import com.velvarel.agentchannel.entity.OrderDetailBean;
import com.velvarel.agentchannel.entity.PersonInfoBean;
import com.velvarel.agentchannel.entity.UserFlowVOBean;
import com.velvarel.agentchannel.entity.UserInfoBean;
import com.velvarel.agentchannel.entity.UserOrderBean;
import com.velvarel.agentchannel.entity.UserQueryDefaultBankBean;
import com.velvarel.agentchannel.entity.VersionBean;
import com.velvarel.agentchannel.entity.WithDrawlBean;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：每个接口都在io线程发出，结果回到主线程交给Subscriber
 */
public class HttpMethods {

    /**
     * In seconds, used for both the connect and the read timeout; a response slower than this ends
     * in the Subscriber's onError.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HttpMethods instance;
    /**
     * Built once in the constructor, so every request goes through the same client and
     * interceptor.
     */
    private final ApiService apiService;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read for each request, so a token saved after login applies from the
                        // next call without rebuilding the client.
                        String token = AppContent.getToken();
                        Request.Builder builder = chain.request().newBuilder();
                        // When getToken returns null the header is left off rather than sent
                        // empty.
                        if (token != null) {
                            // header() replaces any token header the request already has instead
                            // of adding a second one.
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        apiService = new Retrofit.Builder()
                .client(client)
                .baseUrl(AgentApp.getApp().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build a client; later
     * callers all get the first instance.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The call runs on an io thread, and unsubscribeOn keeps its cancellation off the main
        // thread. observeOn delivers onNext, onCompleted and onError on the main thread, so
        // subscribers may touch views. Nothing is returned, so the Subscriber is the only handle
        // for unsubscribing.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Retrofit builds the implementation from these annotations: each method is one POST to the
     * named path, and its generic type tells Gson how to read data.
     */
    interface ApiService {
        /**
         * The only endpoint sent without a body.
         */
        @POST("getClobal")
        Observable<RetrofitResult<GlobalBean>> getClobal();

        @POST("getUserInfo")
        Observable<RetrofitResult<UserInfoBean>> getUserInfo(@Body RequestBody body);

        @POST("sendVerification")
        Observable<RetrofitResult<CodeBean>> sendVerification(@Body RequestBody body);

        @POST("userLogin")
        Observable<RetrofitResult<DataBean>> userLogin(@Body RequestBody body);

        /**
         * With Object as the data type, Gson leaves data as a generic map, list or primitive.
         */
        @POST("userLogout")
        Observable<RetrofitResult<Object>> userLogout(@Body RequestBody body);

        /**
         * Multipart upload: the image goes as a single form part that the caller builds.
         */
        @Multipart
        @POST("upDateAvatar")
        Observable<RetrofitResult<String>> upDateAvatar(@Part MultipartBody.Part file);

        @POST("upDateNickName")
        Observable<RetrofitResult<String>> upDateNickName(@Body RequestBody body);

        @POST("appversion")
        Observable<RetrofitResult<VersionBean>> appversion(@Body RequestBody body);

        @POST("getmyinfo")
        Observable<RetrofitResult<MyfragmentBean>> getmyinfo(@Body RequestBody body);

        /**
         * data arrives as a JSON array and is parsed into a List.
         */
        @POST("findbilllist")
        Observable<RetrofitResult<List<BillBean>>> findbilllist(@Body RequestBody body);

        @POST("bindBankList")
        Observable<RetrofitResult<List<BankBean>>> bindBankList(@Body RequestBody body);

        @POST("querySmsCode")
        Observable<RetrofitResult<UserQueryDefaultBankBean>> querySmsCode(@Body RequestBody body);

        @POST("queryInfo")
        Observable<RetrofitResult<PersonInfoBean>> queryInfo(@Body RequestBody body);

        @POST("bindMangesubmitBank")
        Observable<RetrofitResult<UserQueryDefaultBankBean>> bindMangesubmitBank(@Body RequestBody body);

        @POST("queryWithBank")
        Observable<RetrofitResult<WithDrawlBean>> queryWithBank(@Body RequestBody body);

        @POST("submitWithDrawalMoney")
        Observable<RetrofitResult<Object>> submitWithDrawalMoney(@Body RequestBody body);

        @POST("userOrderDetails")
        Observable<RetrofitResult<OrderDetailBean>> userOrderDetails(@Body RequestBody body);

        /**
         * userFlow, userProfitFlow and consumeFlow all parse into UserFlowVOBean; only the path
         * differs.
         */
        @POST("userFlow")
        Observable<RetrofitResult<UserFlowVOBean>> userFlow(@Body RequestBody body);

        @POST("userProfitFlow")
        Observable<RetrofitResult<UserFlowVOBean>> userProfitFlow(@Body RequestBody body);

        @POST("consumeFlow")
        Observable<RetrofitResult<UserFlowVOBean>> consumeFlow(@Body RequestBody body);

        /**
         * userOrders, chanelOrderProfit and chanelConsumerProfit likewise share UserOrderBean.
         */
        @POST("userOrders")
        Observable<RetrofitResult<UserOrderBean>> userOrders(@Body RequestBody body);

        @POST("chanelOrderProfit")
        Observable<RetrofitResult<UserOrderBean>> chanelOrderProfit(@Body RequestBody body);

        @POST("chanelConsumerProfit")
        Observable<RetrofitResult<UserOrderBean>> chanelConsumerProfit(@Body RequestBody body);
    }

    /**
     * Each public method follows this pattern: it builds the Observable for its endpoint and
     * subscribes the caller's Subscriber through toSubscribe, so the request starts as soon as the
     * method is called.
     */
    public void getClobal(Subscriber<RetrofitResult<GlobalBean>> subscriber) {
        toSubscribe(apiService.getClobal(), subscriber);
    }

    public void getUserInfo(Subscriber<RetrofitResult<UserInfoBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.getUserInfo(body), subscriber);
    }

    public void sendVerification(Subscriber<RetrofitResult<CodeBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.sendVerification(body), subscriber);
    }

    public void userLogin(Subscriber<RetrofitResult<DataBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.userLogin(body), subscriber);
    }

    public void userLogout(Subscriber<RetrofitResult<Object>> subscriber, RequestBody body) {
        toSubscribe(apiService.userLogout(body), subscriber);
    }

    /**
     * The caller sets the part's form field name and media type.
     */
    public void upDateAvatar(Subscriber<RetrofitResult<String>> subscriber, MultipartBody.Part file) {
        toSubscribe(apiService.upDateAvatar(file), subscriber);
    }

    public void upDateNickName(Subscriber<RetrofitResult<String>> subscriber, RequestBody body) {
        toSubscribe(apiService.upDateNickName(body), subscriber);
    }

    public void appversion(Subscriber<RetrofitResult<VersionBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.appversion(body), subscriber);
    }

    public void getmyinfo(Subscriber<RetrofitResult<MyfragmentBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.getmyinfo(body), subscriber);
    }

    public void findbilllist(Subscriber<RetrofitResult<List<BillBean>>> subscriber, RequestBody body) {
        toSubscribe(apiService.findbilllist(body), subscriber);
    }

    public void bindBankList(Subscriber<RetrofitResult<List<BankBean>>> subscriber, RequestBody body) {
        toSubscribe(apiService.bindBankList(body), subscriber);
    }

    public void querySmsCode(Subscriber<RetrofitResult<UserQueryDefaultBankBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.querySmsCode(body), subscriber);
    }

    public void queryInfo(Subscriber<RetrofitResult<PersonInfoBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.queryInfo(body), subscriber);
    }

    public void bindMangesubmitBank(Subscriber<RetrofitResult<UserQueryDefaultBankBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.bindMangesubmitBank(body), subscriber);
    }

    public void queryWithBank(Subscriber<RetrofitResult<WithDrawlBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.queryWithBank(body), subscriber);
    }

    /**
     * data is untyped here; the outcome is read from success, code and message.
     */
    public void submitWithDrawalMoney(Subscriber<RetrofitResult<Object>> subscriber, RequestBody body) {
        toSubscribe(apiService.submitWithDrawalMoney(body), subscriber);
    }

    public void userOrderDetails(Subscriber<RetrofitResult<OrderDetailBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.userOrderDetails(body), subscriber);
    }

    public void userFlow(Subscriber<RetrofitResult<UserFlowVOBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.userFlow(body), subscriber);
    }

    public void userProfitFlow(Subscriber<RetrofitResult<UserFlowVOBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.userProfitFlow(body), subscriber);
    }

    public void consumeFlow(Subscriber<RetrofitResult<UserFlowVOBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.consumeFlow(body), subscriber);
    }

    public void userOrders(Subscriber<RetrofitResult<UserOrderBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.userOrders(body), subscriber);
    }

    public void chanelOrderProfit(Subscriber<RetrofitResult<UserOrderBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.chanelOrderProfit(body), subscriber);
    }

    public void chanelConsumerProfit(Subscriber<RetrofitResult<UserOrderBean>> subscriber, RequestBody body) {
        toSubscribe(apiService.chanelConsumerProfit(body), subscriber);
    }
}
