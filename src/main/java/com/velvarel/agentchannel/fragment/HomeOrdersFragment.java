/*
 * Shows an H5 team page inside an XWebView, with the user id from AppContent and the city id and
 * name saved in preferences added to the URL. The page is loaded when the view is created. It is
 * loaded and reloaded again each time the fragment is shown after being hidden, so a city saved
 * while it was hidden is picked up.
 */
package com.velvarel.agentchannel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.views.XWebView;

public class HomeOrdersFragment extends BaseFragment {
    View mView;
    private XWebView xWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_order, container, false);
        xWebView = (XWebView) mView.findViewById(R.id.xWebView);
        // When nothing is stored, the defaults are an empty name and id 0, so the URL ends in
        // "&cityid=0&cityname=".
        String cityname = SharedPreferencesUtil.getInstance().get("city_name", "");
        int cityId = SharedPreferencesUtil.getInstance().get("CITY_ID", 0);
        String url = "http://h5.app.example/dist/team/index.html#/?uid=" + AppContent.getId() + "&cityid=" + cityId + "&cityname=" + cityname;
        System.out.println("url=" + url);
        xWebView.loadUrl(url);
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show/hide transactions, not on first creation, which is
        // why onCreateView does its own first load.
        if (!hidden) {
            loadUrl();
        }
    }

    private void loadUrl() {
        String cityname = SharedPreferencesUtil.getInstance().get("city_name", "");
        int cityId = SharedPreferencesUtil.getInstance().get("CITY_ID", 0);
        String url = "http://h5.app.example/dist/team/index.html#/?uid=" + AppContent.getId() + "&cityid=" + cityId + "&cityname=" + cityname;
        System.out.println("url=" + url);
        xWebView.loadUrl(url);
        // Reloading after loadUrl refreshes the page even when the rebuilt URL equals the one
        // already shown.
        xWebView.reload();
    }
}
