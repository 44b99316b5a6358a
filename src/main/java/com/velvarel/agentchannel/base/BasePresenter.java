/*
 * The view passed to the constructor stays in mvpView until detachView clears it; after that,
 * mvpView is null.
 */
package com.velvarel.agentchannel.base;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>描述：Presenter基类，持有View，提供Gson和JSON请求体</p>
 */
public class BasePresenter<V> implements Presenter<V> {
    protected V mvpView;
    private Gson gson;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }

    protected Gson getGson() {
        // Built on first use and reused for this presenter's later calls.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    protected RequestBody getBody(String json) {
        // Wraps an already-serialized JSON string; nothing here checks that it is valid JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
