/*
 * Phone-number step of login and registration: the code button is enabled only while the phone
 * field holds exactly 11 characters. Pressing it, once PermissionUtil.READ_PHONE_STATE returns
 * true, asks the presenter to send a verification code. onCodeSuccess then moves on to the
 * code-check screen through Skip.tologincheck, passing the phone. Other taps close the screen,
 * open a dialog for calling customer service, or open the user agreement through Skip.toWeb. The
 * service number comes from AppContent.getTelephone() when that is not null, and otherwise from
 * the text_phone1 string resource.
 */
package com.velvarel.agentchannel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velvarel.agentchannel.utils.camera.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginAndRegistActivity extends BaseMvpActivity<UserLoginPresenter> implements LoginViewInterface {
    @BindView(R.id.img_login_back)
    ImageView imgLoginBack;
    @BindView(R.id.edittext_phone)
    EditText edittextPhone;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.text_phone1)
    TextView textPhone1;
    UserLoginPresenter userLoginPresenter;
    /**
     * Starts as "" and is set only when the field reaches 11 characters. getcode sends whatever
     * value is stored here.
     */
    String phone = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_regist);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected UserLoginPresenter createPresenter() {
        userLoginPresenter = new UserLoginPresenter(this, this);
        return userLoginPresenter;
    }

    private void init() {
        // The same fallback is used at each place the number appears: the stored telephone first,
        // otherwise the string resource.
        textPhone1.setText("客服电话: " + (AppContent.getTelephone() != null ? AppContent.getTelephone() : getResources().getString(R.string.text_phone1)));
        // The button starts disabled, so no code can be requested until 11 characters have been
        // typed.
        btnCode.setEnabled(false);
        edittextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. Ten characters keep the button disabled; typing
                // an eleventh enables it and stores the text, and typing a twelfth disables it
                // again.
                if (s.toString().length() == 11) {
                    btnCode.setEnabled(true);
                    btnCode.setBackgroundResource(R.drawable.btn_loginl);
                    phone = s.toString();
                } else {
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.btn_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.img_login_back, R.id.text_phone1, R.id.btn_code, R.id.text_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.text_phone1:
                // A new dialog is built on every tap. Touching outside it closes it.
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
                // One listener serves both dialog buttons and tells them apart by view id.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_call:
                                // ACTION_DIAL opens the dialer with the number already filled in
                                // but does not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                if (AppContent.getTelephone() != null) {
                                    intent.setData(Uri.parse("tel:" + AppContent.getTelephone()));
                                } else {
                                    intent.setData(Uri.parse("tel:" + getResources().getString(R.string.text_phone1)));
                                }
                                mContext.startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                // The buttons are looked up through the dialog window after its content view has
                // been set. The listener is attached after show().
                Window window = dialog.getWindow();
                window.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                window.findViewById(R.id.tv_call).setOnClickListener(listener);
                break;
            case R.id.btn_code:
                // When the permission check returns false, no request is sent on that tap.
                if (PermissionUtil.READ_PHONE_STATE(this)) {
                    getcode();
                }
                break;
            case R.id.text_agreement:
                Skip.toWeb(mContext, "http://h5.agent.example/App/useragreement.html");
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getcode() {
        Map<String, String> params = new HashMap<String, String>();
        // The request sends an empty imageCode, messageType "5" and the stored phone.
        params.put("imageCode", "");
        params.put("messageType", "5");
        params.put("phoneNumber", phone);
        userLoginPresenter.userCode(params);
    }

    @Override
    public void onSuccess(int type) {

    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onCodeSuccess(Object msg) {
        // Hands over the phone that was used for the code request, with an empty second argument.
        Skip.tologincheck(this, phone, "");

    }
}
