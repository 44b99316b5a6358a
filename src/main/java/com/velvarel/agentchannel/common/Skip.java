/*
 * Starts each of the app's screens from a Context, putting any arguments into Intent extras under
 * IntentExtra constants or literal keys. The target activity must read each extra with the same
 * key and type. Most methods use plain startActivity, so the Context must be an Activity unless
 * FLAG_ACTIVITY_NEW_TASK is added, as both toMain variants do. The two bank-info methods take an
 * Activity and call startActivityForResult, so the result returns to that activity's
 * onActivityResult with the given requestCode.
 */
package com.velvarel.agentchannel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvarel.agentchannel.activity.AgreementActivity;
import com.velvarel.agentchannel.activity.BankBindSuccessActivity;
import com.velvarel.agentchannel.activity.BankMangageActivity;
import com.velvarel.agentchannel.activity.BillActivity;
import com.velvarel.agentchannel.activity.CityListActivity;
import com.velvarel.agentchannel.activity.EditorialnicknameActivity;
import com.velvarel.agentchannel.activity.LoginAndRegistActivity;
import com.velvarel.agentchannel.activity.LogincheckActivity;
import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.activity.MyWebViewActivity;
import com.velvarel.agentchannel.activity.OrderDetailsActivity;
import com.velvarel.agentchannel.activity.PersonalCenterActivity;
import com.velvarel.agentchannel.activity.UserBankInfoActivity;
import com.velvarel.agentchannel.activity.WithdrawalActivity;
import com.velvarel.agentchannel.activity.WithdrawalSuccessActivity;

/**
 * 页面跳转工具类
 */
public class Skip {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass an application or other non-Activity context.
     */
    public static void toMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * index is sent as a String, so 0 becomes "0". MainActivity has to read it with
     * getStringExtra; getIntExtra would return its default.
     */
    public static void toMain(Context context,int index) {
        Intent intent=new Intent(context, MainActivity.class);
        intent.putExtra("index",index+"");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    public static void toCity(Context context){
        context.startActivity(new Intent(context,CityListActivity.class));
    }
    /**
     * orderId goes under DATA and type under TYPE, both as int extras.
     */
    public static void toOrderDetails(Context context,int type, int orderId){
        Intent intent=new Intent(context,OrderDetailsActivity.class);
        intent.putExtra(IntentExtra.DATA,orderId);
        intent.putExtra(IntentExtra.TYPE,type);
        context.startActivity(intent);
    }
    public static void toWithDrawal(Context context){
        Intent intent=new Intent(context,WithdrawalActivity.class);
        context.startActivity(intent);
    }
    public static void toBankManage(Context context){
        Intent intent=new Intent(context,BankMangageActivity.class);
        context.startActivity(intent);
    }
    /**
     * The amount is a double extra under DATA, so it must be read with getDoubleExtra.
     */
    public static void toWithDrawalSuccess(Context context,double withDrawalMoney){
        Intent intent=new Intent(context,WithdrawalSuccessActivity.class);
        intent.putExtra(IntentExtra.DATA,withDrawalMoney);
        context.startActivity(intent);
    }
    public static void tologin(Context context){
        Intent intent=new Intent(context,LoginAndRegistActivity.class);
        context.startActivity(intent);
    }
    /**
     * phone and code are string extras under the literal keys "phone" and "code".
     */
    public static  void tologincheck(Context context,String phone,String code){
        Intent intent=new Intent(context,LogincheckActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        context.startActivity(intent);
    }
    /**
     * The URL is stored under MyWebViewActivity.WEB_URL, while toWeb below uses the literal
     * "WEB_URL".
     */
    public static void toAgreementActivity(Context context,String url){
        Intent intent=new Intent(context,AgreementActivity.class);
        intent.putExtra(MyWebViewActivity.WEB_URL,url);
        context.startActivity(intent);
    }
    /**
     * The keys are "imgPath" and "nikeName" exactly as spelled here, and the receiving activity
     * must use the same spelling.
     */
    public static void topersional(Context context,String imgPath,String nike){
        Intent intent=new Intent(context,PersonalCenterActivity.class);
        intent.putExtra("imgPath",imgPath);
        intent.putExtra("nikeName",nike);
        context.startActivity(intent);
    }
    public static void toeditornickname(Context context){
        Intent intent=new Intent(context,EditorialnicknameActivity.class);
        context.startActivity(intent);
    }
    public  static void tobill(Context context){
        Intent intent=new Intent(context,BillActivity.class);
        context.startActivity(intent);
    }
    public static void toWeb(Context context,String url){
        Intent intent=new Intent(context,MyWebViewActivity.class);
        intent.putExtra("WEB_URL",url);
        context.startActivity(intent);
    }

    public static void toUserBankResult(Activity context, int requestCode){//打开用户银行信息活动
        Intent jumpIntent=new Intent(context,UserBankInfoActivity.class);
        context.startActivityForResult(jumpIntent,requestCode);
    }

    /**
     * The card number goes as a String under DATA, and the result comes back under requestCode.
     */
    public static void toUserBankSucessResult(Activity context, String bankCardnum, int requestCode){
        Intent intent=new Intent(context,BankBindSuccessActivity.class);
        intent.putExtra(IntentExtra.DATA,bankCardnum);
        context.startActivityForResult(intent,requestCode);
    }
}
