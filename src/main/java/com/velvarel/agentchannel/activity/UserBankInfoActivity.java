/*
 * Lets a user bind a bank card with an SMS code: it collects the holder's name, ID number, bank
 * name, card number and reserved phone, and talks to the server only through the presenter.
 * initView asks for the user's profile, and onQueryInfo fills in and locks the name and ID fields
 * when both are known. The get-code button validates the form and calls getSmsCode. The presenter
 * answers in onQueryCode, which stores the server's orderNo, cardNo and phone and starts the
 * resend countdown. Submit needs a non-null orderNo, and confirmBindCardInfo checks that the card
 * and phone still match the ones the code was sent for. On success a result screen opens, and when
 * it returns OK this activity finishes with OK.
 */
package com.velvarel.agentchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.IntentExtra;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.entity.PersonInfoBean;
import com.velvarel.agentchannel.entity.UserQueryDefaultBankBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.UserBankinfoInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.UserBankinfoPersenter;
import com.velvarel.agentchannel.utils.AccountValidatorUtil;
import com.velvarel.agentchannel.utils.CountdownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserBankInfoActivity extends BaseMvpActivity<UserBankinfoPersenter> implements UserBankinfoInterface {

    @BindView(R.id.et_bankcard_number)
    EditText etBankCardNumber;
    @BindView(R.id.et_bankcard_phonenum)
    EditText etBankCardPhoneNumber;
    @BindView(R.id.et_code)
    EditText etGetCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_account_idcard)
    EditText etAccountIdCard;
    @BindView(R.id.et_bankcard_name)
    EditText etBankCardName;
    @BindView(R.id.rl_billing_verfication)
    RelativeLayout verificationLayout;

    /**
     * Set inside createPresenter and used by initView and every request, so createPresenter must
     * have run before initView.
     */
    private UserBankinfoPersenter userBankinfoPersenter;
    private CountdownTimer mCountdownTimer;
    /**
     * Subscription of the countdown now running; replaced on each new code and disposed in
     * onDestroy.
     */
    private Disposable mSubscription;
    /**
     * Null until a code is requested, and submit is refused while it is null; an empty string is
     * sent instead when the card or phone changed.
     */
    private String orderNo;
    /**
     * Phone and card number from the last code response; isNewPhone and isNewCardNo compare the
     * fields against these.
     */
    private String phone;
    private String cardNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bank_info);
        // The bound views are null until this bind call, so initView must come after it.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected UserBankinfoPersenter createPresenter() {
        return userBankinfoPersenter = new UserBankinfoPersenter(this,mContext);
    }

    private void initView() {
        textTitle.setText("我的银行卡");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBankInfoActivity.this.finish();
            }
        });
        // Created once and reused for every countdown; doRevalidateCountdown skips the countdown
        // when this is null.
        mCountdownTimer = new CountdownTimer(60, "");
        // The profile arrives in onQueryInfo, which decides whether the name and ID fields stay
        // editable.
        userBankinfoPersenter.queryInfo(null);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // In both branches the checks run in a fixed order, and only the first failure shows a
        // toast; nothing is sent unless every check passes.
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The phone is taken untrimmed here, while the card, name, ID and bank are
                // trimmed.
                String mPhone = etBankCardPhoneNumber.getText().toString();//手机号
                String mBank = etBankCardNumber.getText().toString().trim();//银行卡号
                String accountuser = etAccountName.getText().toString().trim();//户主姓名
                String accountidcard = etAccountIdCard.getText().toString().trim();//身份证号
                String banktitle = etBankCardName.getText().toString().trim();

                if(TextUtils.isEmpty(accountuser)){
                    ToastUtil.showToast(getBaseContext(), "请输入持卡人姓名");
                } else if(TextUtils.isEmpty(accountidcard)) {
                    ToastUtil.showToast(getBaseContext(), "请输入身份证号");
                } else if(accountidcard.length() != 18) {
                    ToastUtil.showToast(getBaseContext(), "身份证号格式不正确");
                } else if(TextUtils.isEmpty(banktitle)) {
                    ToastUtil.showToast(getBaseContext(), "请输入所属银行");
                }else if(TextUtils.isEmpty(mBank)) {
                    ToastUtil.showToast(getBaseContext(), "请输入银行卡号");
                } else if(mBank.length() < 15) {
                    ToastUtil.showToast(getBaseContext(), "银行卡号不能少于15位");
                } else if(TextUtils.isEmpty(mPhone)){
                    ToastUtil.showToast(getBaseContext(), "请输入银行预留手机号");
                }else{
                    getSmsCode(mPhone);
                }
                break;

            case R.id.btn_submit:
                String cardIdNo = etAccountIdCard.getText().toString();//身份证号
                String cardNo = etBankCardNumber.getText().toString();//银行卡号
                String Phone = etBankCardPhoneNumber.getText().toString();//手机号
                String userName = etAccountName.getText().toString();//用户姓名
                String bankName = etBankCardName.getText().toString().trim();//所属银行

                if(TextUtils.isEmpty(userName)){
                    ToastUtil.showToast(getBaseContext(), "请输入持卡人姓名");
                } else if(TextUtils.isEmpty(cardIdNo)) {
                    ToastUtil.showToast(getBaseContext(), "请输入身份证号");
                } else if(cardIdNo.length() != 18) {
                    ToastUtil.showToast(getBaseContext(), "身份证号格式不正确");
                } else if(TextUtils.isEmpty(bankName)) {
                    ToastUtil.showToast(getBaseContext(), "请输入所属银行");
                }else if(TextUtils.isEmpty(cardNo)) {
                    ToastUtil.showToast(getBaseContext(), "请输入银行卡号");
                } else if(TextUtils.isEmpty(Phone)){
                    ToastUtil.showToast(getBaseContext(), "请输入手机号");
                } else if (!AccountValidatorUtil.isMobile(Phone)) {
                    ToastUtil.showToast(getBaseContext(), "手机格式不正确");
                } else if (orderNo == null) {
                    ToastUtil.showToast(getBaseContext(),"请获取验证码");
                }else {
                    confirmBindCardInfo();
                }
                break;
        }
    }

    /**
     * The server gets the ID, name, card and phone, plus the stored orderNo. When the card or
     * phone differs from the pair returned last time, the orderNo is an empty string. On the first
     * request cardNo is still null, so isNewCardNo is true and "" is sent rather than null.
     */
    private void getSmsCode(String phonenum) {
        Map<String, String> map = new HashMap<>();
        String cardIdNo = etAccountIdCard.getText().toString();//身份证号
        String userName = etAccountName.getText().toString();//用户姓名
        String cardNo = etBankCardNumber.getText().toString();//银行卡号
        map.put("idCardNo", cardIdNo);
        map.put("userName", userName);
        map.put("cardNo", cardNo);
        map.put("phone", phonenum);
        if(isNewCardNo() || isNewPhone()){
            orderNo ="";
        }
        map.put("orderNo", orderNo);
        userBankinfoPersenter.querygetSmsCode(map);
    }

    /**
     * If the card or phone was edited after the code was sent, say the code went to phone A and
     * the field now holds B, then orderNo is cleared and the code field emptied. The next submit
     * then stops at the get-code toast until a new code is requested. Otherwise the map is sent
     * with the stored orderNo.
     */
    private void confirmBindCardInfo() {
        Map<String, String> map = new HashMap<>();
        String idCardNo = etAccountIdCard.getText().toString();//身份证号
        String userName = etAccountName.getText().toString();//用户姓名
        String smsCode = etGetCode.getText().toString();//验证码
        map.put("idCardNo", idCardNo);
        map.put("userName", userName);
        map.put("smsCode", smsCode);
        if(isNewPhone() || isNewCardNo()){
            orderNo = null;
            etGetCode.setText("");
            ToastUtil.showToast(mContext, "请重新获取验证码");
        }else{
            String cardNo = etBankCardNumber.getText().toString();//银行卡号
            String phone = etBankCardPhoneNumber.getText().toString();//手机号
            map.put("orderNo", orderNo);
            map.put("cardNo", cardNo);
            map.put("phone", phone);
            if(isNewCardNo() || isNewPhone()){
                orderNo = "";
            }
            map.put("orderNo", orderNo);
            userBankinfoPersenter.submitBindBank(map);
        }

    }

    /**
     * The texts are compared exactly, so even an added trailing space counts as a new phone; no
     * stored phone also counts as new.
     */
    private boolean isNewPhone(){
        if(phone == null || !phone.equals(etBankCardPhoneNumber.getText().toString())){
            return true;
        }else{
            return false;
        }
    }

    private boolean isNewCardNo(){
        if(cardNo == null || !cardNo.equals(etBankCardNumber.getText().toString())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Opens the result screen with request code BANK_TYPE, which onActivityResult later matches; a
     * null bean does nothing.
     */
    @Override
    public void onSubmitconfirm(UserQueryDefaultBankBean userQueryDefaultBankBean) {
        if(userQueryDefaultBankBean!=null){
            Skip.toUserBankSucessResult(this,userQueryDefaultBankBean.bankMobileInfo,IntentExtra.BANK_TYPE);
        }

    }

    /**
     * Takes the order, card and phone from the server. The countdown starts even for a null bean,
     * and then the earlier values are kept. The 60 puts the first countdown text on the button
     * before the first tick.
     */
    @Override
    public void onQueryCode(UserQueryDefaultBankBean userQueryDefaultBankBean) {
        if(userQueryDefaultBankBean!=null){
            orderNo = userQueryDefaultBankBean.orderNo;
            cardNo = userQueryDefaultBankBean.cardNo;
            phone = userQueryDefaultBankBean.phone;
        }
        setGetCodeTimeInfo(60);
        doRevalidateCountdown();
    }
    /**
     * Only when both name and ID are present are they filled in and locked; if either is empty,
     * both stay editable for the user.
     */
    public void onQueryInfo(PersonInfoBean bean){
        if(TextUtils.isEmpty(bean.userName) || TextUtils.isEmpty(bean.idCard)){
            etAccountName.setEnabled(true);
            etAccountIdCard.setEnabled(true);
        }else{
            etAccountName.setEnabled(false);
            etAccountName.setText(bean.userName);
            etAccountIdCard.setEnabled(false);
            etAccountIdCard.setText(bean.idCard);
        }
    }

    /**
     * An empty message shows no toast.
     */
    public void onFailure(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * The old subscription is disposed first, so two countdowns never write to the button
     * together. Each emitted value is shown on the main thread, and on completion the button reads
     * resend and is enabled again.
     */
    private void doRevalidateCountdown() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        if (mCountdownTimer != null) {
            btnGetCode.setEnabled(false);
            btnGetCode.setBackgroundResource(R.drawable.btn_code_time_bg);
            mSubscription = mCountdownTimer.start(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long second) throws Exception {
                            btnGetCode.setEnabled(false);
                            setGetCodeTimeInfo(second);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            btnGetCode.setText("重新发送");
                            btnGetCode.setBackgroundResource(R.drawable.btn_code_bg);
                            btnGetCode.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Only positive values change the button; at zero the last text stays until the completion
     * action sets the resend text. For 45 the text reads "45s后重发" in white, rendered from HTML.
     */
    private void setGetCodeTimeInfo(long leftTime) {
        if (leftTime > 0) {
            String countdownText = "<FONT COLOR='#FFFFFF'>%ss后重发</FONT>";
            String time = String.format(Locale.getDefault(), countdownText, String.valueOf(leftTime));
            btnGetCode.setText(Html.fromHtml(time));
            btnGetCode.setBackgroundResource(R.drawable.btn_code_time_bg);
        }
    }

    /**
     * Disposing here stops countdown callbacks from touching the views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

    /**
     * When the result screen returns OK for BANK_TYPE, this screen also finishes with OK, so the
     * success reaches its own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentExtra.BANK_TYPE:
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                    break;
            }
        }
    }
}
