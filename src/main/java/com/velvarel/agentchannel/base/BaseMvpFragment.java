/*
 * Fragment counterpart of BaseMvpActivity. The presenter is built in onCreate, which runs before
 * onCreateView, and its view reference is dropped in onDestroy. A null return from createPresenter
 * is tolerated there.
 */
package com.velvarel.agentchannel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvarel.agentchannel.fragment.BaseFragment;

/**
 * <p>描述：MVP模式的Fragment基类，创建并释放Presenter</p>
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
