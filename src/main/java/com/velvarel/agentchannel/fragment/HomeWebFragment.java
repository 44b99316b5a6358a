/*
 * Hosts an XWebView for an H5 city page whose URL carries the user's mobile number and id from
 * AppContent. onCreateView only inflates and finds the view, so the page is first loaded when
 * onHiddenChanged reports the fragment as shown. Hiding it clears the web view cache, and
 * onDestroyView destroys the web view and drops the reference.
 */
package com.velvarel.agentchannel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.views.XWebView;

public class HomeWebFragment extends BaseFragment {

    private View mRooView;
    private XWebView xwebview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRooView = inflater.inflate(R.layout.fragment_home_web, null);
        xwebview = (XWebView) mRooView.findViewById(R.id.xwebview);
        return mRooView;
    }

    private void initView() {
        String url = "http://h5.app.example/dist/city/index.html#/?mobile=+" + AppContent.getMobile() + "&applyId=" + AppContent.getId();
        xwebview.loadUrl(url);
        xwebview.reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String url = "http://h5.app.example/dist/city/index.html#/?mobile=+" + AppContent.getMobile() + "&applyId=" + AppContent.getId();
            xwebview.loadUrl(url);
        } else {   //隐藏时清除缓存
            // The field is null once onDestroyView has run, so hiding after teardown does nothing
            // here.
            if (xwebview != null) {
                // Passing true also removes the web view's cached files on disk, not just the
                // in-memory cache.
                xwebview.clearCache(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (xwebview != null) {
            xwebview.destroy();
            // Nulling the destroyed view lets the null check in the hidden branch skip it later.
            xwebview = null;
        }
    }
}
