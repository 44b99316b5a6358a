/*
 * Each screen registered in onCreate is removed again in onDestroy, so AgentApp.exit() reaches
 * only screens that have not been destroyed yet.
 */
package com.velvarel.agentchannel.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.velvarel.agentchannel.AgentApp;
import com.velvarel.agentchannel.utils.camera.PermissionUtil;

/**
 * Base of every screen: keeps the context and fragment manager, registers the screen with the app,
 * and hands the intent's extras to onInitData before the subclass goes on.
 */
public class BaseActivity extends AppCompatActivity {
    protected static final int REQUEST_CODE_SETTING = 300;

    protected Context mContext;
    protected FragmentManager fragmentManager;
    private boolean lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        AgentApp.addActivity(this);
        Bundle extras = getIntent().getExtras();
        // An intent without extras yields an empty Bundle, so overrides never see null. Overrides
        // run inside super.onCreate, before the subclass has set its content view, so they can
        // read data but not views.
        onInitData(extras != null ? extras : new Bundle());
    }

    protected void onInitData(Bundle bundle) {
    }

    protected void setLock(boolean lock) {
        this.lock = lock;
    }

    protected void requestReadPhonePermission() {
        // The user's answer comes back through onRequestPermissionsResult under
        // PermissionUtil.REQUEST_CODE_READ_PHONE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionUtil.REQUEST_CODE_READ_PHONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApp.removeActivity(this);
    }
}
