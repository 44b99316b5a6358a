/*
 * Withdrawal screen: loads the user's bound bank cards and usable balance, takes an amount, and
 * sends a withdrawal request through the presenter. onResume starts the card query, and
 * onSuccessWithBank stores the reply in withDrawlBean, shows the first card and remembers its
 * bankCard. The submit button is enabled only while the amount field has text and at least one
 * card is loaded. onClick validates and submits, and onSuccessWithDrawal opens the success screen
 * with the amount read back from the field.
 */
package com.velvarel.agentchannel.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.databinding.ActivityWithDrawalBinding;
import com.velvarel.agentchannel.entity.BankBean;
import com.velvarel.agentchannel.entity.WithDrawlBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.WithDrawalInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.WithDrawalPersenter;
import com.velvarel.agentchannel.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseMvpActivity<WithDrawalPersenter> implements View.OnClickListener, WithDrawalInterface {

    private ActivityWithDrawalBinding binding;
    private TextView tvTitle;
    /**
     * Null until the first card query returns; every check treats null the same as having no card.
     */
    private WithDrawlBean withDrawlBean;
    /**
     * Assigned in createPresenter; onResume dereferences it, so createPresenter has to run before
     * the first resume.
     */
    private WithDrawalPersenter withDrawalPersenter;
    /**
     * Taken from the first entry of userBankList and sent with the request; stays null until cards
     * are loaded.
     */
    private String bankCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_with_drawal);
        tvTitle = (TextView) binding.getRoot().findViewById(R.id.text_title);
        tvTitle.setText(getResources().getString(R.string.with_drawal));
        binding.getRoot().findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvSubmit.setOnClickListener(this);
        binding.tvBankNum.setOnClickListener(this);
        binding.etWithMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing before the card reply arrives leaves submit disabled, because withDrawlBean
            // is still null at that point.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (withDrawlBean == null || withDrawlBean.userBankList == null || withDrawlBean.userBankList.size() == 0) {
                        binding.tvSubmit.setEnabled(false);
                    } else {
                        binding.tvSubmit.setEnabled(true);
                    }
                } else {
                    binding.tvSubmit.setEnabled(false);
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not just once, so returning from card management picks
        // up a newly bound card.
        withDrawalPersenter.queryWithBank(new HashMap<String,String>());
    }

    @Override
    protected WithDrawalPersenter createPresenter() {
        withDrawalPersenter = new WithDrawalPersenter(this,this);
        return withDrawalPersenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_bank_num:
                // With at least one card, tapping this row falls through to break and does
                // nothing.
                if(withDrawlBean == null || withDrawlBean.userBankList == null || withDrawlBean.userBankList.size() == 0) {
                    Skip.toBankManage(mContext);
                    return;
                }
                break;
            case R.id.tv_submit:
                // The checks run in order: loaded data, then a bound card, then a non-empty
                // amount, then a parseable number, then the balance limit. The first failure stops
                // the submit.
                if(this.withDrawlBean == null){
                    ToastUtil.showToast(mContext,"请重新刷新页面");
                    return;
                }
                if(withDrawlBean.userBankList == null || withDrawlBean.userBankList.size() == 0){
                    Skip.toBankManage(mContext);
                    return;
                }
                String money = binding.etWithMoney.getText().toString().trim();
                if(TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(mContext,"请输入提现金额");
                    return;
                }
                double moneyd;
                try {
                    // Double.parseDouble also accepts forms such as "1e3" (1000.0), while text
                    // like "abc" throws and gets the same prompt as an empty field.
                    moneyd = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(mContext,"请输入提现金额");
                    return;
                }
                // Only a strictly larger amount is rejected, so entering exactly the usable amount
                // passes.
                if(moneyd > withDrawlBean.usableAmount){
                    ToastUtil.showToast(mContext,"最多可提现"+withDrawlBean.usableAmount+"元");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                // The trimmed text is sent as typed, not the parsed double.
                map.put("amount",money);
                map.put("bankCard",bankCard);
                withDrawalPersenter.submitWithDrawal(map);
                break;
        }
    }

    @Override
    public void onSuccessWithBank(WithDrawlBean bankBean) {
        this.withDrawlBean = bankBean;
        if(withDrawlBean != null){
            if(withDrawlBean.userBankList != null && withDrawlBean.userBankList.size() > 0){
                binding.ivRight.setVisibility(View.GONE);
                // Only the first card in the list is shown and used, even when several are bound.
                BankBean mBankBean = withDrawlBean.userBankList.get(0);
                bankCard = mBankBean.bankCard;
                // More than four characters shows the bank name with the last four, e.g.
                // "6222001234" gives "(1234)"; four or fewer shows the name alone.
                if(mBankBean.accountNumber.length() > 4){
                    String acountLastFour =  mBankBean.accountNumber.substring(mBankBean.accountNumber.length() - 4);
                    binding.tvBankNum.setText(mBankBean.bankName+"("+acountLastFour+")");
                    binding.tvBankNum.setTextColor(getResources().getColor(R.color.color_FF666666));
                    binding.ivLogo.setVisibility(View.VISIBLE);
                }else{
                    binding.tvBankNum.setText(mBankBean.bankName);
                }
                Glide.with(this).load(mBankBean.bankIcon).into(binding.ivLogo);
            }else{
                binding.tvBankNum.setText("未绑卡，点击前往绑卡");
                binding.tvBankNum.setTextColor(getResources().getColor(R.color.color_FE99A7));
                binding.ivLogo.setVisibility(View.GONE);
                binding.ivRight.setVisibility(View.VISIBLE);
            }
            // The formatted balance is wrapped in a coloured font tag and rendered with
            // Html.fromHtml, with the unit 元 appended after it.
            binding.tvHaveMoney.setText(Html.fromHtml(String.format("<font color='#0BD1D0'>%s</font>"+"元",SystemUtil.formatMoneyWithDraw(withDrawlBean.usableAmount))));
            // An amount typed before the cards loaded is checked again against the loaded list.
            binding.tvSubmit.setEnabled(binding.etWithMoney.length() > 0 && withDrawlBean.userBankList != null && withDrawlBean.userBankList.size() > 0);
        }
    }

    @Override
    public void onSuccessWithDrawal(String msg) {
        // The amount is read again from the input field instead of being kept from the submit
        // step.
        double money = Double.parseDouble(binding.etWithMoney.getText().toString().trim());
        Skip.toWithDrawalSuccess(mContext,money);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // The message is shown as a toast; no state is reset.
        ToastUtil.showToast(mContext,msg);
    }
}
