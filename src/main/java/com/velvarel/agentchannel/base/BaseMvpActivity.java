/*
 * The presenter is created after BaseActivity.onCreate has run onInitData but before the
 * subclass's own onCreate body. It is detached from its view once the activity is destroyed.
 */
package com.velvarel.agentchannel.base;

import android.os.Bundle;

import com.velvarel.agentchannel.activity.BaseActivity;

/**
 * <p>描述：MVP模式的Activity基类，创建并释放Presenter</p>
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
