/*
 * Builds the account screen: service contact details, a login prompt or the user's balance,
 * avatar, name and invite code, and links to other screens. mContext comes from onAttach and is
 * used for the presenter, toasts, navigation, dialogs and Glide. The presenter from
 * createPresenter requests profile data in onInitView when logged in, and again each time the
 * fragment is shown. Results arrive in onSuccessBillList, which fills the views and keeps the
 * avatar path and name for the profile screen.
 */
package com.velvarel.agentchannel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpFragment;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.entity.MyfragmentBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.MyFragmentUserInfoInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.MyFragmentPersenter;
import com.velvarel.agentchannel.utils.SystemUtil;
import com.velvarel.agentchannel.views.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseMvpFragment<MyFragmentPersenter> implements MyFragmentUserInfoInterface {


    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.img_myhead)
    ImageView imgMyhead;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.text_accountbalance)
    TextView textAccountbalance;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.view_unlogin)
    View viewUnlogin;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_withdrawal)
    ImageView tvWithdrawal;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.layout_login_true)
    RelativeLayout layoutLoginTrue;
    @BindView(R.id.layout_login_false)
    LinearLayout layoutLoginFalse;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.text_my_servicetime)
    TextView textMyServicetime;
    @BindView(R.id.text_my_phone)
    TextView textMyPhone;
    @BindView(R.id.tv_myyqm)
    TextView tvMyyqm;
    @BindView(R.id.layout_myyqm)
    RelativeLayout layoutMyyqm;
    @BindView(R.id.rl_about_mc)
    RelativeLayout rlAboutMc;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_bank_manager)
    RelativeLayout rlBankManager;
    @BindView(R.id.tv_verson)
    TextView tvVerson;
    /**
     * Set in onAttach; the click handlers, the dialog and the image loading all depend on it being
     * non-null.
     */
    private Context mContext = null;
    private View mRootView;
    private Unbinder unbinder;

    /**
     * These three values hold the last successful profile response and are null until one arrives.
     */
    private String nikeName;
    private String imgPath;
    private String inviteCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreation, so it is inflated only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mine, null);
            ButterKnife.bind(this, mRootView);
        }
        // A cached view may still sit in its old container, and a view can have only one parent.
        // Returning it without detaching would make the new container throw when adding it.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    /**
     * Runs on every view creation, so the contact rows show whatever AppContent holds at that
     * moment; the version text is a fixed string.
     */
    private void init() {
        textMyPhone.setText(AppContent.getTelephone());
        textMyServicetime.setText(AppContent.getServiceTimeMsg());
        tvQq.setText(AppContent.getQq());
        tvVerson.setText("V1.0.0");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When logged in, the login prompt is hidden and the profile is requested again. When
        // logged out, the avatar, name, balance and invite row are reset, so a previous user's
        // data is not left on screen.
        if (!hidden) {
            if (AppContent.isLogin()) {
                layoutLoginFalse.setVisibility(View.GONE);
                getuserinfo();
            } else {
                imgMyhead.setImageResource(R.mipmap.icon_mine_header);
                tvNikeName.setText("");
                tvAccount.setText("0.00");
                layoutLoginFalse.setVisibility(View.VISIBLE);
                layoutMyyqm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Assigned in createPresenter; getuserinfo and onInitView call it directly and need that
     * assignment to have happened.
     */
    MyFragmentPersenter persenter;

    @Override
    protected MyFragmentPersenter createPresenter() {
        persenter = new MyFragmentPersenter(this, mContext);
        return persenter;
    }

    @OnClick({R.id.btn_login, R.id.img_message, R.id.img_myhead, R.id.tv_withdrawal,
            R.id.text_accountbalance, R.id.tv_recharge, R.id.ll_service_phone, R.id.rl_about_mc, R.id.rl_bank_manager})
    public void onViewClicked(View view) {
        // Login, avatar, balance, withdrawal, bank manager and about go to other screens. Message
        // and recharge only show a toast, and the service phone row opens a call dialog.
        switch (view.getId()) {
            case R.id.img_message:
                //站内信
                ToastUtil.showToast(mContext, "暂未开放");
                break;
            case R.id.btn_login:
                //去登录
                Skip.tologin(mContext);
                break;
            case R.id.img_myhead:
                // imgPath and nikeName are null if no profile response has been received yet.
                Skip.topersional(mContext, imgPath, nikeName);
                break;
            case R.id.text_accountbalance:
                Skip.tobill(mContext);
                break;
            case R.id.tv_withdrawal:
                //提现
                Skip.toWithDrawal(mContext);
                break;
            case R.id.tv_recharge:
                //充值
                ToastUtil.showToast(mContext, "充值在开发中");
                break;
            case R.id.ll_service_phone:
                //客服热线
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
                                // ACTION_DIAL only opens the dialer with the number filled in. It
                                // places no call itself, and the same null fallback as the label
                                // is applied.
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
                            default:
                                break;
                        }
                    }
                };
                Window window = dialog.getWindow();
                window.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                window.findViewById(R.id.tv_call).setOnClickListener(listener);
                break;
            case R.id.rl_about_mc:
                Skip.toWeb(mContext, "http://h5.app.example/App/aboutmc.html ");
                break;
            case R.id.rl_bank_manager:
                Skip.toBankManage(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty parameter map with false as the second argument, where onInitView passes
     * true.
     */
    private void getuserinfo() {
        Map<String, String> map = new HashMap<>();
        persenter.getmyinfo(map, false);
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        // The first profile request is made only for a logged-in user; otherwise the views keep
        // their layout defaults until shown again.
        if (AppContent.isLogin()) {
            persenter.getmyinfo(new HashMap<String, String>(), true);
        }
    }

    @Override
    public void onSuccessBillList(MyfragmentBean data) {
        // A null response leaves every view and stored value unchanged.
        if (data != null) {
            //余额
            tvAccount.setText(SystemUtil.stampToDate(data.getAsset().getUsableAmount().doubleValue()));
            imgPath = data.getProfile().getAvatar();
            nikeName = data.getProfile().getName();
            inviteCode = data.getProfile().getInviteCode();
            // The invite row is shown only for a non-null, non-empty code.
            if (inviteCode == null || inviteCode.equals("")) {
                layoutMyyqm.setVisibility(View.GONE);
            } else {
                layoutMyyqm.setVisibility(View.VISIBLE);
                tvMyyqm.setText(inviteCode);
            }
            //头像
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop()
                    .transform(new GlideCircleTransform(mContext, 2, mContext.getResources().getColor(R.color.white)))
                    .placeholder(R.mipmap.icon_mine_header)
                    .error(R.mipmap.icon_mine_header);
            // The default header icon is both the placeholder and the error image, so it also
            // shows when the avatar path is missing or fails to load. The circle transform draws
            // with width 2 in white.
            Glide.with(mContext).load(imgPath).apply(requestOptions).into(imgMyhead);
            tvNikeName.setText(nikeName);
        }
    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
