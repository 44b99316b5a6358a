/*
 * Bridges JavaScript in a WebView to the app. Its @JavascriptInterface methods read the session
 * from AppContent and SharedPreferencesUtil, return JSON or the token to the page, and store a new
 * level and city. Actions that touch the UI are packed into Messages for one static Handler, with
 * the constructor's Context as the message object, so they run on the handler's looper thread
 * rather than the WebView bridge thread the calls arrive on. The handler casts that object to
 * BaseActivity, so the Context passed in must be one.
 */
package com.velvarel.agentchannel.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.velvarel.agentchannel.AgentApp;
import com.velvarel.agentchannel.activity.BaseActivity;
import com.velvarel.agentchannel.activity.LoginAndRegistActivity;
import com.velvarel.agentchannel.entity.IphoneInfoBean;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.utils.SystemUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class JSConfirm  implements Serializable {

    private Context context;
    private static H5ActionCallBack h5ActionCallBack;

    private static final String TAG = "JSConfirm";

    private final static int TO_TOAST = 3;
    private final static int TO_MAIN = 4;
    private final static int TO_QRCODE=9;

    /**
     * The callback is held in a static field, so the last one set applies to every JSConfirm
     * instance.
     */
    public void setH5ActionCallBack(H5ActionCallBack actionCallBack) {
        h5ActionCallBack = actionCallBack;

    }

    public JSConfirm(Context context) {
        this.context = context;
    }

    /**
     * Expects JSON with a string "msg" and an int "type". If either is missing or the text is not
     * JSON, JSONException reaches the caller before any message is sent.
     */
    @JavascriptInterface
    public void toast(String Json) throws Exception {
        JSONObject jo = new JSONObject(Json);
        Message message = handler.obtainMessage(TO_TOAST, context);
        Bundle data = new Bundle();
        data.putString("msg", jo.getString("msg"));
        data.putInt("type", jo.getInt("type"));
        message.setData(data);
        message.sendToTarget();
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * initialises the class; being static, it is shared by every instance.
     */
    static private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            BaseActivity context = (BaseActivity) msg.obj;
            switch (msg.what) {
                case TO_TOAST:
                    ToastUtil.showToast(context, msg.getData().getString("msg"));
                    break;
                // Opens MainActivity at index 0 after toMain() has already stored the level and
                // city.
                case TO_MAIN:
                    Skip.toMain(context, 0);

                    break;
            }
        }

    };
    /**
     * Returns a JSON snapshot of the session: uid is getId() as text ("0" when logged out),
     * usertype is fixed at "2", and cityId falls back to "0" when no CITY_ID is stored. If Gson
     * throws, the page receives an empty string.
     */
    @JavascriptInterface
    public  String getIphoneInfo(){
       IphoneInfoBean iphoneInfoBean=new IphoneInfoBean();
       iphoneInfoBean.deviceid= SystemUtil.getDeviceId(AgentApp.getApp());
       iphoneInfoBean.uid=AppContent.getId()+"";
       iphoneInfoBean.token=AppContent.getToken();
       iphoneInfoBean.usertype=2+"";
       iphoneInfoBean.mobile= AppContent.getMobile();
       iphoneInfoBean.cityName= SharedPreferencesUtil.getInstance().get("city_name","");
       iphoneInfoBean.cityId=SharedPreferencesUtil.getInstance().get("CITY_ID",0)+"";
       System.out.println("  iphoneInfoBean.cityId="+   iphoneInfoBean.cityId);
        String s="";
        try {
            s = new Gson().toJson(iphoneInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    @JavascriptInterface
    public void  toLogin(){
        // Clears the session before opening the login screen; unlike toast and toMain, this starts
        // the activity directly from the calling thread instead of going through the handler.
        AppContent.logoutInfo();
        Intent intent = new Intent(context,LoginAndRegistActivity.class);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public String getData(){
        return AppContent.getToken();
    }
    @JavascriptInterface
    public void toMain(int level,int cityid,String cityname){
        AppContent.setLevel(level);
        SharedPreferencesUtil.getInstance().put("CITY_ID", cityid);
        SharedPreferencesUtil.getInstance().put("city_name", cityname);
        Message message = handler.obtainMessage(TO_MAIN, context);
        Bundle data = new Bundle();
        message.setData(data);
        message.sendToTarget();
    }
    @JavascriptInterface
    public void toQrcode(){
        Message message = handler.obtainMessage(TO_QRCODE, context);
        message.sendToTarget();
    }





    public interface H5ActionCallBack {
        /**
         * @param what      对应的操作
         * @param isSuccess 是否执行成功
         * @param code      接口返回的错误码
         */
        void finshH5Action(int what, boolean isSuccess, int code, String msg);
    }
}
