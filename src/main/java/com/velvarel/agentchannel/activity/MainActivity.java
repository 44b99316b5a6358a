/*
 * Hosts the app's bottom-tab shell: three clickable tab layouts, deep-link intents and lifecycle
 * callbacks all route through switchTabHost, which styles the toolbar and status bar, marks the
 * chosen tab and shows one cached fragment while hiding the rest. On creation it also stores the
 * phone's device id once, asks the location client for one address, and asks the VersionPersenter
 * for version information. When the server offers an upgrade, a dialog can start a background
 * download of an APK. Progress is sent through a main-thread Handler, and the file is opened in
 * the system installer only if its package name and signatures match this app.
 */
package com.velvarel.agentchannel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvarel.agentchannel.AgentApp;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.VersionBean;
import com.velvarel.agentchannel.fragment.BaseFragment;
import com.velvarel.agentchannel.fragment.HomeFragment;
import com.velvarel.agentchannel.fragment.HomeOrdersFragment;
import com.velvarel.agentchannel.fragment.HomeWebFragment;
import com.velvarel.agentchannel.fragment.MineFragment;
import com.velvarel.agentchannel.nethttp.mvpinterface.VersionInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.VersionPersenter;
import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.utils.camera.PermissionUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The one screen that owns the tab bar, the location lookup and the update flow; it is both the
 * click listener for the tabs and the VersionInterface callback for its presenter.
 */
public class MainActivity extends BaseMvpActivity<VersionPersenter> implements View.OnClickListener, VersionInterface {
    /**
     * These tab ids double as the values stored in selected_tab and saved across recreation, and
     * onNewIntent maps the strings "0", "1" and "2" onto them.
     */
    public static final int NAVIGATION_TYPE_HOME = 0;
    public static final int NAVIGATION_TYPE_ORDER = 1;
    public static final int NAVIGATION_TYPE_MINE = 2;

    private Toolbar toolbar;

    private LinearLayout vHomeLayout;
    private LinearLayout vOrderLayout;
    private LinearLayout vMineLayout;
    private ImageView ivHome;
    private ImageView ivOrder;
    private ImageView ivMine;
    private TextView tvHome;
    private TextView tvOrder;
    private TextView tvMine;

    private HomeFragment mHomeFragment;
    private HomeOrdersFragment mHomeOrdersFragment;
    private MineFragment mMineFragment;
    private HomeWebFragment homeWebFragment;

    /**
     * Holds the last tab passed to switchTabHost; onResume re-shows this tab, and
     * onSaveInstanceState persists it.
     */
    private int selected_tab = NAVIGATION_TYPE_HOME;
    /**
     * Assigned on every valid tab switch to whichever fragment is now visible.
     */
    private BaseFragment mCurrentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setLock(true);

        initView();

        // The device id is read at most once per install; after readPhone stores it, the saved
        // "isDeviceId918" flag makes this call do nothing.
        getDeviceId_2();
        // With fine location already granted the address is fetched now; otherwise request code
        // 103 makes the permission listener call saveAddress once the user grants it.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            saveAddress();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 103);
        }

        // Uses the persenter field assigned in createPresenter, so that method must already have
        // run.
        getappversion();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        vHomeLayout = (LinearLayout) findViewById(R.id.main_home_layout);
        vOrderLayout = (LinearLayout) findViewById(R.id.main_order_layout);
        vMineLayout = (LinearLayout) findViewById(R.id.main_mine_layout);
        ivHome = (ImageView) findViewById(R.id.main_home_iv);
        ivOrder = (ImageView) findViewById(R.id.main_order_iv);
        ivMine = (ImageView) findViewById(R.id.main_mine_iv);
        tvHome = (TextView) findViewById(R.id.main_home_tv);
        tvOrder = (TextView) findViewById(R.id.main_order_tv);
        tvMine = (TextView) findViewById(R.id.main_mine_tv);

        vHomeLayout.setOnClickListener(this);
        vOrderLayout.setOnClickListener(this);
        vMineLayout.setOnClickListener(this);
    }

    /**
     * Two passes over the same tab value: the first styles the toolbar, status bar and tab
     * highlight, the second swaps fragments. A value other than 0, 1 or 2 skips both switches, so
     * every fragment ends up hidden and mCurrentFragment keeps its old value.
     */
    public void switchTabHost(int tab) {
        selected_tab = tab;
        switch (tab) {
            case NAVIGATION_TYPE_HOME:
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                switchTabStatus(ivHome, tvHome);

                break;
            case NAVIGATION_TYPE_ORDER:
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                switchTabStatus(ivOrder, tvOrder);
                break;
            case NAVIGATION_TYPE_MINE:
                // Only the mine tab uses an image toolbar and immersive sticky flags; home and
                // order both use a white toolbar with dark status-bar icons.
                toolbar.setBackgroundResource(R.mipmap.toobar);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                switchTabStatus(ivMine, tvMine);
                break;
        }

        // Each fragment is created lazily on first visit and afterwards only shown or hidden, so
        // its view state survives tab switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding everything first guarantees only the fragment chosen below is visible, including
        // when home flips between its two fragments.
        hideAllFragment(transaction);

        switch (tab) {
            case NAVIGATION_TYPE_HOME:
                // The home tab shows HomeFragment only for a logged-in user whose level is not
                // LEVEL_COMMON; logged-out or common users get HomeWebFragment. Because this is
                // decided on every call, a login change takes effect on the next switch or resume.
                if (AppContent.isLogin() && AppContent.getLevel() != ConstantUtils.LEVEL_COMMON) {
                    if (mHomeFragment == null) {
                        mHomeFragment = new HomeFragment();
                        transaction.add(R.id.content_frame, mHomeFragment);
                    } else {
                        transaction.show(mHomeFragment);
                    }

                    mCurrentFragment = mHomeFragment;
                } else {
                    if (homeWebFragment == null) {
                        homeWebFragment = new HomeWebFragment();
                        transaction.add(R.id.content_frame, homeWebFragment);
                    } else {
                        transaction.show(homeWebFragment);
                    }

                    mCurrentFragment = homeWebFragment;
                }
                break;
            case NAVIGATION_TYPE_ORDER:
                if (mHomeOrdersFragment == null) {
                    mHomeOrdersFragment = new HomeOrdersFragment();
                    transaction.add(R.id.content_frame, mHomeOrdersFragment);
                } else {
                    transaction.show(mHomeOrdersFragment);
                }

                mCurrentFragment = mHomeOrdersFragment;
                break;
            case NAVIGATION_TYPE_MINE:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.content_frame, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }

                mCurrentFragment = mMineFragment;

                break;
        }

        // The state-loss variant lets the switch run even after instance state has been saved, as
        // can happen from onNewIntent.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears the selected state on all six tab views and then sets it on the given pair, so
     * exactly one icon and label look selected.
     */
    private void switchTabStatus(ImageView iv, TextView tv) {
        ivHome.setSelected(false);
        ivOrder.setSelected(false);
        ivMine.setSelected(false);
        tvHome.setSelected(false);
        tvOrder.setSelected(false);
        tvMine.setSelected(false);

        iv.setSelected(true);
        tv.setSelected(true);
    }

    /**
     * 第二种方案获取方案
     */
    private void getDeviceId_2() {
        // The "isDeviceId918" flag is set only after an id has been written, so a denied
        // permission leaves it false and the request repeats on the next creation.
        boolean isDeviceId = SharedPreferencesUtil.getInstance().get("isDeviceId918", false);
        if (!isDeviceId) {
            if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestReadPhonePermission();
            } else {
                readPhone();
            }
        }
    }

    private void readPhone() {
        // Checked again here because the permission listener also calls this method directly after
        // a grant.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // The result is stored under "iou_deviceid" as returned, with no null check, and the
            // flag is set regardless.
            String deviceId = TelephonyMgr.getDeviceId();

            SharedPreferencesUtil.getInstance().put("iou_deviceid", deviceId);
            SharedPreferencesUtil.getInstance().put("isDeviceId918", true);
        }
    }

    /**
     * Each reference may still be null if that fragment was never added, hence the individual
     * guards.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeWebFragment != null) {
            transaction.hide(homeWebFragment);
        }

        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }

        if (mHomeOrdersFragment != null) {
            transaction.hide(mHomeOrdersFragment);
        }

        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches pass the current tab, so every resume re-runs switchTabHost for
        // selected_tab; this refreshes home's HomeFragment or HomeWebFragment choice after a login
        // or level change.
        if (selected_tab != NAVIGATION_TYPE_HOME) {
            switchTabHost(selected_tab);
        } else {
            switchTabHost(NAVIGATION_TYPE_HOME);
        }

        // Tab visibility by login state: logged out or LEVEL_COMMON hides the order tab and uses
        // the plain home label; LEVEL_SECOND hides the order tab but uses the achievement label;
        // any other level shows the order tab with the achievement label.
        if (AppContent.isLogin()) {
            int level = AppContent.getLevel();
            if (ConstantUtils.LEVEL_COMMON == level) {
                tvHome.setText(getResources().getString(R.string.tab_home));
                vOrderLayout.setVisibility(View.GONE);
            } else {
                if (ConstantUtils.LEVEL_SECOND == level) {
                    vOrderLayout.setVisibility(View.GONE);
                } else {
                    vOrderLayout.setVisibility(View.VISIBLE);
                }

                tvHome.setText(getResources().getString(R.string.tab_home_achievement));
            }
        } else {
            vOrderLayout.setVisibility(View.GONE);

            tvHome.setText(getResources().getString(R.string.tab_home));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An "index" extra of "0", "1" or "2" selects home, order or mine; an empty, missing or
        // other value is ignored, as is the tab that is already selected.
        String id = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(id)) {
            System.out.println(id);

            switch (id) {
                case "0":
                    if (selected_tab != NAVIGATION_TYPE_HOME) {
                        switchTabHost(NAVIGATION_TYPE_HOME);
                    }
                    break;
                case "1":
                    if (selected_tab != NAVIGATION_TYPE_ORDER) {
                        switchTabHost(NAVIGATION_TYPE_ORDER);
                    }
                    break;
                case "2":
                    if (selected_tab != NAVIGATION_TYPE_MINE) {
                        switchTabHost(NAVIGATION_TYPE_MINE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_home_layout:
                if (selected_tab != NAVIGATION_TYPE_HOME) {
                    switchTabHost(NAVIGATION_TYPE_HOME);
                }
                break;
            case R.id.main_order_layout:
                if (selected_tab != NAVIGATION_TYPE_ORDER) {
                    switchTabHost(NAVIGATION_TYPE_ORDER);
                }
                break;
            case R.id.main_mine_layout:
                //标记需要跳转日程
                SharedPreferencesUtil.getInstance().put("SCHEDULE", true);
                // The SCHEDULE flag above is written on every tap of the mine tab, even when mine
                // is already selected and no switch happens.
                if (selected_tab != NAVIGATION_TYPE_MINE) {
                    switchTabHost(NAVIGATION_TYPE_MINE);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onRestoreInstanceState under the same "selected_tab" key.
        outState.putInt("selected_tab", selected_tab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs before onResume, so the restored tab is what onResume passes to switchTabHost;
        // home is the default when the key is absent.
        selected_tab = savedInstanceState.getInt("selected_tab", NAVIGATION_TYPE_HOME);
        // The fragment manager has brought back the fragments added before; switchTabHost shows
        // and hides those instead of adding new ones over them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof HomeFragment) {
                mHomeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof HomeOrdersFragment) {
                mHomeOrdersFragment = (HomeOrdersFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mMineFragment = (MineFragment) fragment;
            } else if (fragment instanceof HomeWebFragment) {
                homeWebFragment = (HomeWebFragment) fragment;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission matches the result to its request and calls onSucceed or onFailed on
        // listener below with the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Request code 103 is the location request made in onCreate;
     * PermissionUtil.REQUEST_CODE_READ_PHONE leads back to readPhone. Any other code is ignored on
     * success.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 103) {
                saveAddress();
            } else if (requestCode == PermissionUtil.REQUEST_CODE_READ_PHONE) {
                //获取deviceid
                readPhone();
            }
        }

        // Only when a denied permission is flagged as permanently denied does a dialog open that
        // points the user to the app settings; an ordinary denial does nothing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(MainActivity.this, REQUEST_CODE_SETTING).show();

            }
        }
    };

    /**
     * Each call builds a new LocationClient on the application context, and it is stopped after
     * its first non-null fix.
     */
    private void saveAddress() {
        final LocationClientOption lcOption = new LocationClientOption();
        final LocationClient mBdLocationManager = new LocationClient(mContext.getApplicationContext());
        lcOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        lcOption.setCoorType("bd09ll");
        lcOption.setOpenGps(true);
        lcOption.setIsNeedAddress(true);
        // The 1000 ms scan span makes the client report repeatedly until stopped, so the listener
        // ends updates itself.
        lcOption.setScanSpan(1000);
        lcOption.setIsNeedLocationDescribe(true);
        mBdLocationManager.setLocOption(lcOption);
        mBdLocationManager.start();
        // The listener is registered after start(); the first non-null result both saves the
        // address and stops the client.
        mBdLocationManager.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                  /*
                只获取一次经纬度
                 */
                if (bdLocation != null) {
                    // getAddrStr is stored into AppContent as given, even if the fix came without
                    // an address.
                    System.out.println("定位............" + bdLocation.getAddrStr());
                    AppContent.setAddress(bdLocation.getAddrStr());
                    mBdLocationManager.stop();
                }
            }
        });
    }

    // 版本更新

    VersionPersenter persenter;
    /**
     * Set from the server state in onSuccess and read by both dialogs: 1 lets the user dismiss
     * them, 2 hides every close or cancel control.
     */
    int versionstatus = 0;

    /**
     * Passes null to the presenter, whose result returns through onSuccess, onSuccessNodata or
     * onFailure.
     */
    private void getappversion() {
        persenter.getappversion(null);

    }

    /**
     * Keeps the presenter it creates in persenter as well, so getappversion can call it directly.
     */
    @Override
    protected VersionPersenter createPresenter() {
        persenter = new VersionPersenter(this, mContext);
        return persenter;
    }

    /**
     * Only states 1 and 2 open the upgrade dialog; a null bean or any other state leaves the
     * screen unchanged, though versionstatus still takes the new state.
     */
    @Override
    public void onSuccess(VersionBean bean) {
        if (bean != null) {
            int status = bean.state;
            versionstatus = status;
            String upgradeUrl = bean.upgradeUrl;
            String upgradeDesc = bean.upgradeDesc;
            // Example: state 2 stores versionstatus = 2, so the dialog opens with its close button
            // gone and cannot be cancelled.
            if (status == 1 || status == 2) {//1可升级，2强制升级
                showDialogVersion(upgradeUrl, upgradeDesc);
            }

        }
    }

    @Override
    public void onSuccessNodata() {

    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Builds the upgrade prompt from the HTML-formatted description; choosing upgrade dismisses it
     * and hands the url to startUpload.
     */
    private void showDialogVersion(final String url, String upgradeDesc) {

        View views = getLayoutInflater().inflate(R.layout.dialogversion, null);
        TextView text_versiondescribe = (TextView) views.findViewById(R.id.text_versiondescribe);
        TextView text_versionupgrade = (TextView) views.findViewById(R.id.text_versionupgrade);
        Button btn_close = (Button) views.findViewById(R.id.btn_close);
        final Dialog dialog = new Dialog(mContext, R.style.style_appversion);
        dialog.setContentView(views);
        dialog.setCanceledOnTouchOutside(false);
        // Outside-touch dismissal is off in both cases, so with state 1 only the back key or the
        // close button closes the dialog.
        if (versionstatus == 1) {//1可升级，2强制升级
            dialog.setCancelable(true);
            btn_close.setVisibility(View.VISIBLE);
        } else if (versionstatus == 2) {  //1可升级，2强制升级
            dialog.setCancelable(false);
            btn_close.setVisibility(View.GONE);
        }
        text_versiondescribe.setText(Html.fromHtml(upgradeDesc));
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display ds = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives a dialog 756 pixels wide.
        p.width = (int) (ds.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
        // 显示对话框
        dialog.show();


        // The listeners are attached after show(), which works because the buttons are only
        // pressed later on the UI thread.
        text_versionupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startUpload(url);

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Shared between the download thread, which writes it, and the Handler, which reads it: bytes
     * so far and total reported size.
     */
    private int sizeing;
    private int total_size;
    TextView text_apk_title;
    TextView text_apk_size;
    TextView text_load_canal;
    View view_load_v;
    ProgressBar progressBar;
    Dialog dialog;
    /**
     * Message codes: progress update, start install, and download failure.
     */
    private final static int UPDARE_TOKEN = 0x29;
    private final static int INSTALL_TOKEN = 0x31;
    private final static int MSG_TOKEN = 0x33;
    /**
     * Set by the cancel button on the UI thread and polled by the download loop once per 1024-byte
     * chunk.
     */
    private boolean isCancel;
    /**
     * Percentage from 0 to 100, computed on the download thread and shown by the Handler.
     */
    private int curProgress;
    private final static String FILE_SEPARATOR = "/";
    /**
     * The APK always goes to the same fixed path on external storage, replacing any earlier
     * download.
     */
    private final static String FILE_PATH = Environment.getExternalStorageDirectory() + FILE_SEPARATOR + "autoupdate" + FILE_SEPARATOR;
    private final static String FILE_NAME = FILE_PATH + "mcchannel" + ".apk";

    /**
     * 开始下载
     */
    private void startUpload(String url) {
        // Rebinds the progress widgets and the dialog field each time, so the Handler always
        // updates the latest download dialog.
        View viewapk = getLayoutInflater().inflate(R.layout.dialogapk, null);
        text_apk_title = (TextView) viewapk.findViewById(R.id.text_apk_title);
        progressBar = (ProgressBar) viewapk.findViewById(R.id.pro_apk);
        text_apk_size = (TextView) viewapk.findViewById(R.id.text_apk_size);
        text_load_canal = (TextView) viewapk.findViewById(R.id.text_load_canal);
        view_load_v = (View) viewapk.findViewById(R.id.view_load_v);
        dialog = new Dialog(mContext, R.style.style_appversion);
        dialog.setContentView(viewapk);
        dialog.setCanceledOnTouchOutside(false);
        // As with the prompt, state 1 shows the cancel control and its divider, and state 2 hides
        // both so the download cannot be interrupted.
        if (versionstatus == 1) {//1可升级，2强制升级
            dialog.setCancelable(true);
            text_load_canal.setVisibility(View.VISIBLE);
            view_load_v.setVisibility(View.VISIBLE);
        } else if (versionstatus == 2) {
            dialog.setCancelable(false);
            text_load_canal.setVisibility(View.GONE);
            view_load_v.setVisibility(View.GONE);
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display ds = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (ds.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
        // 显示对话框
        dialog.show();
        // 启动线程下载最新的APK文件
        getdownload(url);

        //取消
        text_load_canal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thread notices this flag on its next chunk and stops writing, so no install
                // message is sent.
                isCancel = true;
                dialog.dismiss();
            }
        });
    }

    private String errorMsg;

    /*
     * 下载新版本客户端
     */
    private void getdownload(final String urls) {
        // Runs on a separate thread so the network and file I/O stay off the UI thread; it reports
        // only through handler messages.
        new Thread(new Runnable() {
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                HttpURLConnection conn = null;
                try {
                    // 创建URL对象
                    URL url = new URL(urls);
                    // 使用HttpURLConnection打开连接
                    conn = (HttpURLConnection) url.openConnection();
                    // 实现连接
                    conn.connect();
                    // 获取文件大小
                    long fileLenght = conn.getContentLength();

                    in = conn.getInputStream();
                    // 创建文件夹，在存储卡下
                    File file = new File(FILE_PATH);
                    // mkdir creates just this last directory level.
                    if (!file.exists()) {
                        file.mkdir();

                    }
                    // 写到下载地址
                    out = new FileOutputStream(new File(FILE_NAME));
                    // Reads in 1024-byte chunks, and after each one posts a progress message.
                    byte[] buffer = new byte[1024];
                    int len;// 记录读取的字符串长度
                    long readedLength = 0l;// 记录已经下载的文件大小
                    // 开始读取
                    while ((len = in.read(buffer)) != -1) {
                        // Cancellation is checked before writing, so the chunk already read when
                        // the flag is seen is dropped.
                        if (isCancel) {
                            break;
                        }
                        out.write(buffer, 0, len);
                        readedLength = readedLength + len;
                        // Both sizes are narrowed to int for display; getContentLength returns -1
                        // when the server sends no length, and total_size then shows as -1.
                        sizeing = (int) (readedLength);
                        total_size = (int) fileLenght;
                        // 计算当前进度，比如10%,50%,78%,100%
                        // With no reported length (-1), the progress stays at 0.
                        if (fileLenght > 0) {
                            // Example: 512000 of 2048000 bytes gives 0.25 × 100 = 25 percent.
                            curProgress = (int) (((float) readedLength / fileLenght) * 100);
                        }
                        handler.sendEmptyMessage(UPDARE_TOKEN);
                        // With a known length, reaching it ends the download here without waiting
                        // for the stream to close.
                        if (fileLenght > 0 && readedLength >= fileLenght) {
                            dialog.dismiss();
                            // 下载完毕通知安装
                            handler.sendEmptyMessage(INSTALL_TOKEN);
                            break;
                        }
                    }
                    out.flush();
                    // With no reported length, the end of the stream completes the download.
                    if (fileLenght <= 0 && !isCancel) {
                        // Reached only when no length was reported and the stream ended without
                        // cancellation; a known-length download finishes inside the loop instead.
                        dialog.dismiss();
                        handler.sendEmptyMessage(INSTALL_TOKEN);
                    }
                } catch (Exception e) {
                    // Any failure in connecting, reading or writing sends MSG_TOKEN, which closes
                    // the progress dialog.
                    e.printStackTrace();
                    errorMsg = "下载失败,请稍候再试";
                    handler.sendEmptyMessage(MSG_TOKEN);
                } finally {
                    // Closes the output first so the file is complete on disk, then the input
                    // stream and the connection; each close is attempted even if an earlier one
                    // throws.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run on the main thread, where the views may be touched.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDARE_TOKEN:
                    // curProgress keeps its last value between downloads and starts at 0.
                    progressBar.setProgress(curProgress);
                    text_apk_title.setText("下载中" + curProgress + "%");
                    // Integer division truncates to whole megabytes: 3500000 bytes shows as 3 M.
                    text_apk_size.setText((sizeing / 1024 / 1024) + " M/" + total_size / 1024 / 1024 + " M");
                    break;
                // The install always reads the file back from FILE_NAME rather than receiving it
                // in the message.
                case INSTALL_TOKEN:
                    installApp();
                    break;
                // The dismiss is wrapped because the dialog may already be gone or its window
                // detached.
                case MSG_TOKEN:
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        System.out.print(e.getMessage());
                    }
                    break;
            }
        }
    };


    /*
    *
    * 安装
    * */
    private void installApp() {
        // Quietly does nothing if the download left no file.
        File file = new File(FILE_NAME);
        if (!file.exists()) {
            return;
        }
        // A file whose package name or signatures differ from this app is deleted and never
        // offered to the installer.
        if (!isSameSignedPackage(file)) {
            file.delete();
            return;
        }

        // The installer is opened through ACTION_VIEW with the package-archive MIME type.
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, getMetaData(mContext, "androidmanifest_camera"), file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(i);
        // AgentApp.exit runs right after the installer activity is started.
        AgentApp.exit();
    }

    //校验安装包与当前应用包名、签名一致
    private boolean isSameSignedPackage(File file) {
        // Returns true only when the archive parses, names this app's package and carries a
        // non-empty signature array equal to the installed one; any exception counts as a
        // mismatch.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for a file it cannot parse as an APK.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // GET_SIGNATURES fills the signatures array for both the installed package and the
            // archive.
            Signature[] installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Arrays.equals compares element by element in order, so both the number of signatures
            // and each one's bytes must match.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //获取androidmanifest中的meta-data值
    public static final String getMetaData(Context context, String metaDataKey) {
        // Falls back to an empty string if any lookup throws, for example when the application has
        // no meta-data bundle.
        String metaData = "";
        try {
            // If the bundle exists but lacks the key, getString returns null and that null is what
            // is returned.
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(metaDataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }
}
