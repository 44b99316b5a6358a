/*
 * Generic presenter contract: attachView takes a view of type V, detachView takes none.
 */
package com.velvarel.agentchannel.base;

/**
 * <p>描述：基础Presenter接口</p>
 */
public interface Presenter<V> {
    void attachView(V mvpView);
    void detachView();
}
