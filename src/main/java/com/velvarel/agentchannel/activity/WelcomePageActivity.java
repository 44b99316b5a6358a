/*
 * Splash screen that prepares startup before moving on. It stores the push registration ID as the
 * client ID and asks for any of four permissions not yet granted. It then calls setData, which
 * loads global settings and, for a logged-in user, user info through the presenter. Permission
 * results go through AndPermission to the listener. Granting, cancelling the settings dialog or
 * returning from system settings all lead to setData. onSuccess stores the settings and onFailure
 * skips them; both save device info and after 1.5 s open the intro slides on first launch or the
 * main screen otherwise.
 */
package com.velvarel.agentchannel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.entity.GlobalBean;
import com.velvarel.agentchannel.entity.UserInfoBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.WelcomeInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.WelcomePresenter;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.utils.SystemUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageActivity extends BaseMvpActivity<WelcomePresenter> implements WelcomeInterface {

    private WelcomePresenter welcomePresenter;
    /**
     * Each permission not yet granted is added to mPermissionList in requestAllPermission, and
     * only those are requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code for the settings page; onActivityResult calls setData when it comes back,
     * whatever the result code.
     */
    int REQUEST_CODE_SETTING = 33;

    /**
     * Cancelling the settings dialog goes on with the permissions held, as coming back from the
     * settings page does.
     */
    private DialogInterface.OnClickListener settingCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            setData();
        }
    };


    /**
     * Gets the results that onRequestPermissionsResult hands to AndPermission.
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                // 100 is the request code used in requestAllPermission.
                setData();
            }
        }

        // A permission that was denied for good can only be granted from system settings, so the
        // settings dialog opens; startup goes on when it is cancelled or settings are left.
        // Otherwise startup goes on at once only if all four permissions are held.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(WelcomePageActivity.this, deniedPermissions)) {
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(WelcomePageActivity.this, REQUEST_CODE_SETTING).setNegativeButton("取消", settingCancelListener).show();

            } else {
                // Each permission is checked again, because some may be held even though the
                // callback reported failures.
                boolean hasCoarseLocation = AndPermission.hasPermission(WelcomePageActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                boolean hasFineLocation = AndPermission.hasPermission(WelcomePageActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                boolean hasWriteStorage = AndPermission.hasPermission(WelcomePageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                boolean hasPhoneState = AndPermission.hasPermission(WelcomePageActivity.this, Manifest.permission.READ_PHONE_STATE);

                if (hasCoarseLocation && hasFineLocation && hasWriteStorage && hasPhoneState) {
                    setData();
                } else {
                    AndPermission.defaultSettingDialog(WelcomePageActivity.this, REQUEST_CODE_SETTING).setNegativeButton("取消", settingCancelListener).show();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    @Override
    protected WelcomePresenter createPresenter() {
        welcomePresenter = new WelcomePresenter(this,this);
        return welcomePresenter;
    }

    private void initView() {
        // Stored before any request so later server calls can use the client ID.
        String appId = JPushInterface.getRegistrationID(this);

        AppContent.setClientId(appId);
        requestAllPermission();
    }

    private void getDeviceName() {
        // Device info is stored only when READ_PHONE_STATE is granted; otherwise nothing is
        // written and startup goes on. It is called from both onSuccess and onFailure, so it runs
        // before either navigates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
           /*
             * 获取设备信息：
             */
            TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                SharedPreferencesUtil.getInstance().put("iou_deviceid", szImei);
                SharedPreferencesUtil.getInstance().put("iou_devicetype", SystemUtil.getSystemModel());
                SharedPreferencesUtil.getInstance().put("iou_systemversion", SystemUtil.getSystemVersion());
                SharedPreferencesUtil.getInstance().put("isDeviceId918", true);
        }
    }

    /**
     * 权限
     */
    private void requestAllPermission() {

        //请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(WelcomePageActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // If everything is already granted there is no dialog and setData runs at once.
            if (!mPermissionList.isEmpty()) {
                //请求权限方法
                String[] permissionsNew = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(WelcomePageActivity.this, permissionsNew, 100);
            } else {
                setData();
            }
        } else {
            setData();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission sorts the results and calls onSucceed or onFailed on the listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING) {
            setData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }




    /**
     * 获取基础信息
     */
    public void setData() {
        // User info is fetched only when logged in, and its answer sets just the level. Navigation
        // waits only for the global settings answer, in onSuccess or onFailure.
        if (AppContent.isLogin()) {
            welcomePresenter.getUserInfo();
        }
        welcomePresenter.userGlobal();
    }

    public void onSuccess(GlobalBean global) {
        // A null result stores nothing and starts no navigation.
        if (global != null) {
            if (global.getTelephone() != null) {
                AppContent.setTelephone(global.getTelephone());
            }
            if (global.getQq() != null) {
                AppContent.setQq(global.getQq());
            }
            if (global.getServiceTimeMsg() != null) {
                AppContent.setServiceTimeMsg(global.getServiceTimeMsg());
            }
            String auditState = global.getAuditState();
            // "1" turns CASH_OPEN off and "0" turns it on; any other value keeps what is already
            // stored.
            if ("1".equals(auditState)) {
                SharedPreferencesUtil.getInstance().put("CASH_OPEN", false);
            } else if ("0".equals(auditState)) {
                SharedPreferencesUtil.getInstance().put("CASH_OPEN", true);
            }
            //获取imei
            getDeviceName();

            //延迟跳转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppContent.getIsOpenFirst()) {
                        //第一次打开app
                        Intent intent = new Intent(WelcomePageActivity.this, ScreenSlideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Skip.toMain(WelcomePageActivity.this);
                        finish();
                    }
                }
            }, 1500);
        }
    }
    public void onSucessUserInfo(UserInfoBean userInfoBean){
        if(userInfoBean != null){
            AppContent.setLevel(userInfoBean.level);
        }
    }
    /**
     * Navigates just as onSuccess does, but leaves the contact and cash settings untouched.
     */
    public void onFailure(String msg){
        getDeviceName();
        //延迟跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppContent.getIsOpenFirst()) {
                    //第一次打开app
                    Intent intent = new Intent(WelcomePageActivity.this, ScreenSlideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Skip.toMain(WelcomePageActivity.this);
                    finish();
                }
            }
        }, 1500);
    }
}
