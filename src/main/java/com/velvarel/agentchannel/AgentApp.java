package com.velvarel.agentchannel;

import android.app.Activity;
import android.app.Application;

import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the preferences and the login state, and keeps the open activities so
 * that exit() can close them all.
 */
public class AgentApp extends Application {

    private static AgentApp app;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        SharedPreferencesUtil.init(this);
        AppContent.init();
    }

    public static AgentApp getApp() {
        return app;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
