/*
 * Runs the second step of a phone login: it shows the number a code was sent to, enables the check
 * button only for a four-digit code, and sends the code, invite code and device data to
 * UserLoginPresenter. A success callback opens MainActivity and closes this screen, and a failure
 * shows a toast. Code requests also go through the presenter. mSubscription holds the running
 * countdown from CountdownTimer, which keeps the resend button disabled until it completes.
 * doRevalidateCountdown replaces that subscription, and onDestroy disposes it.
 */
package com.velvarel.agentchannel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.UserLoginPresenter;
import com.velvarel.agentchannel.utils.CountdownTimer;
import com.velvarel.agentchannel.utils.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LogincheckActivity extends BaseMvpActivity<UserLoginPresenter> implements LoginViewInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_check_back)
    ImageView imgCheckBack;
    /**
     * Read from the "phone" intent extra in init. If the extra is missing it stays null, and both
     * request maps then carry null as the number.
     */
    String phone = "";
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.text_yqm)
    TextView textYqm;
    @BindView(R.id.layout_yqm)
    LinearLayout layoutYqm;
    @BindView(R.id.edit_yqm)
    EditText editYqm;
    @BindView(R.id.viewyqm)
    View viewyqm;
    @BindView(R.id.layout_topcheck)
    LinearLayout layoutTopcheck;
    @BindView(R.id.text_phone1)
    TextView textPhone1;
    UserLoginPresenter userLoginPresenter;
    /**
     * Optional code passed in by the caller; init copies it into the code field.
     */
    String code = "";
    @BindView(R.id.text_agreementcheck)
    TextView textAgreementcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logincheck);
        // Views must be bound before init runs, because init writes to them straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        textPhone1.setText("客服电话: " + (AppContent.getTelephone() != null ? AppContent.getTelephone() : getResources().getString(R.string.text_phone1)));
        // Starts disabled, so the check button works only after the text watcher below sees a
        // valid length.
        btnCheck.setEnabled(false);
        phone = getIntent().getStringExtra("phone");
        if (phone != null) textPhone.setText("验证码已发送到" + phone);
        mCountdownTimer = new CountdownTimer(60, "");
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact length of 4 enables the button and switches its background. For
                // example, "123" and "12345" both leave it disabled, while "1234" enables it.
                if (s.toString().length() == 4) {
                    btnCheck.setEnabled(true);
                    btnCheck.setBackgroundResource(R.drawable.btn_loginl);
                } else {
                    btnCheck.setEnabled(false);
                    btnCheck.setBackgroundResource(R.drawable.btn_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The listener is added before this setText, so a prefilled four-character code passes
        // through onTextChanged and enables the check button at once.
        code = getIntent().getStringExtra("code");
        if (code != null) {
            editCode.setText(code);
            editCode.setSelection(code.length());
        }
        // Shows the starting label at once, since the first tick only arrives later. The countdown
        // then starts on entry with resend disabled.
        setGetCodeTimeInfo(60);
        doRevalidateCountdown();


    }

    @Override
    protected UserLoginPresenter createPresenter() {
        // getcode and login call the presenter through this field, so they depend on this method
        // having run first.
        userLoginPresenter = new UserLoginPresenter(this, LogincheckActivity.this);
        return userLoginPresenter;
    }

    @Override
    public void onSuccess(int errorCode) {
        // Re-enables the resend button that login disabled. finish removes this screen, so going
        // back from MainActivity does not return here.
        btnGetcode.setEnabled(true);
        Intent intent = new Intent();
        intent.setClass(LogincheckActivity.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onFailure(String error) {
        // Re-enables resend after login disabled it, so the user can request a new code.
        btnGetcode.setEnabled(true);
        ToastUtil.showToast(mContext, error);
    }

    @Override
    public void onCodeSuccess(Object object) {

    }

    private void getcode() {
        Map<String, String> map = new HashMap<>();
        // Fixed request values: an empty image code and message type "5". Only the phone number
        // varies.
        map.put("imageCode", "");
        map.put("messageType", "5");
        map.put("phoneNumber", phone);
        userLoginPresenter.userCode(map);
    }

    @OnClick({R.id.btn_getcode, R.id.btn_check, R.id.img_check_back, R.id.text_phone1, R.id.text_agreementcheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_agreementcheck:
                Skip.toWeb(mContext, "http://h5.vendor.example/App/useragreement.html");
                break;
            case R.id.btn_getcode:
                // Restarts the countdown before sending the request, so the button is disabled
                // before the network call begins.
                setGetCodeTimeInfo(60);
                doRevalidateCountdown();
                getcode();
                break;
            case R.id.btn_check:
                login();
                break;
            case R.id.img_check_back:
                finish();
                break;
            case R.id.text_phone1: {
                // Builds a call dialog that shows the stored telephone, or the resource fallback
                // when AppContent has none, matching the label set in init.
                final Dialog dialog = new Dialog(mContext, R.style.my_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setContentView(R.layout.dialog_service_call);
                TextView mPhone = (TextView) dialog.findViewById(R.id.tv_call_num);
                if (AppContent.getTelephone() != null) {
                    mPhone.setText(AppContent.getTelephone());
                } else {
                    mPhone.setText(getResources().getString(R.string.text_phone1));
                }
                dialog.show();
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_call: {
                                // Open the dialer prefilled with the service number
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                if (AppContent.getTelephone() != null) {
                                    dialIntent.setData(Uri.parse("tel:" + AppContent.getTelephone()));
                                } else {
                                    dialIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.text_phone1)));
                                }
                                mContext.startActivity(dialIntent);
                                dialog.dismiss();
                                break;
                            }
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                Window window = dialog.getWindow();
                // Both buttons share one listener, which picks its action by view id. Each path
                // dismisses the dialog.
                window.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                window.findViewById(R.id.tv_call).setOnClickListener(listener);
                break;
            }
        }
    }

    private void login() {
        // Disabled while the login request is in flight; onSuccess and onFailure turn it back on.
        btnGetcode.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("channel", "");
        map.put("clientId", "");
        // The device id and AppContent's address are sent along with the code, invite code and
        // phone number. The channel, client and WeChat fields are sent empty.
        map.put("deviceId", SystemUtil.getDeviceId(mContext));
        map.put("code", editCode.getText().toString());
        map.put("inviteCode", editYqm.getText().toString());
        map.put("loginArea", AppContent.getAddress());
        map.put("mobile", phone);
        map.put("weChatOpenId", "");
        userLoginPresenter.userLogin(map);
    }

    /**
     * 倒计时
     */
    private Disposable mSubscription;
    private CountdownTimer mCountdownTimer;

    /**
     * 重新校验倒计时
     */
    private void doRevalidateCountdown() {
        // Any earlier countdown is disposed first, so two subscriptions never write competing
        // times to the same button when resend is tapped again.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }

        if (mCountdownTimer != null) {
            btnGetcode.setEnabled(false);
            // Switches to the main thread because the callbacks change button views.
            mSubscription = mCountdownTimer.start(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long second) throws Exception {
                            // Disabled again on every tick, in case another path re-enabled it
                            // while the countdown was still running.
                            btnGetcode.setEnabled(false);
                            setGetCodeTimeInfo(second);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion action is the only place in the countdown that turns
                            // resend back on and changes its label.
                            btnGetcode.setText("重新发送");
                            btnGetcode.setEnabled(true);
                            btnGetcode.setTextColor(Color.parseColor("#FF5A6D"));
                        }
                    });
        }
    }

    private void setGetCodeTimeInfo(long second) {
        // Values of zero or less are skipped, so a final 0 tick keeps the previous label until the
        // completion action replaces it. For example, 42 renders as "(42s)" in grey, followed by
        // the retry text.
        if (second > 0) {
            String rule = String.format(Locale.getDefault(), "<FONT COLOR='#999999'>%ss</FONT>", String.valueOf(second));
            btnGetcode.setText(Html.fromHtml("(" + rule + ")" + "重新获取"));
            btnGetcode.setTextColor(Color.parseColor("#999999"));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from reaching button views after the activity is destroyed.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }
}
