/*
 * Callback receiving a request's result, or a failure notice without error details.
 */
package com.velvarel.agentchannel.nethttp.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    void onError();
}
