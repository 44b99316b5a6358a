/*
 * Asks the presenter for the user's bank cards and shows only the first one, with a masked number
 * and either its type or the reason it cannot be used. A null or empty list shows the no-card
 * panel instead. The query runs on every onResume, and the add-card panel opens the card-binding
 * flow, so coming back from that flow redraws the panels.
 */
package com.velvarel.agentchannel.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.IntentExtra;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.databinding.ActivityBankBinding;
import com.velvarel.agentchannel.entity.BankBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.BankManageInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.BankMangePersenter;

import java.util.HashMap;
import java.util.List;

/**
 * 银行卡管理：显示绑定的第一张卡，没有卡时可去绑卡
 */
public class BankMangageActivity extends BaseMvpActivity<BankMangePersenter> implements BankManageInterface {

    private ActivityBankBinding binding;
    /**
     * Set by createPresenter, which BaseMvpActivity.onCreate calls before this class's onCreate
     * body runs, so it is non-null by the time onResume runs.
     */
    private BankMangePersenter bankMangePersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank);
        ((TextView) binding.getRoot().findViewById(R.id.text_title)).setText("银行卡");
        binding.getRoot().findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.layoutAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toUserBankResult(BankMangageActivity.this, IntentExtra.BANK_TYPE);
            }
        });
    }

    @Override
    protected BankMangePersenter createPresenter() {
        bankMangePersenter = new BankMangePersenter(this, this);
        return bankMangePersenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after the binding screen returns, so a new card shows at once.
        bankMangePersenter.queryBankList(new HashMap<String, String>());
    }

    @Override
    public void onSuccessBankList(List<BankBean> bankBeans) {
        // Null and empty lists are handled the same way: only the no-card panel stays visible.
        if (bankBeans == null || bankBeans.size() == 0) {
            binding.layoutNoBank.setVisibility(View.VISIBLE);
            binding.layoutBank.setVisibility(View.GONE);
            return;
        }
        BankBean bank = bankBeans.get(0);
        binding.layoutNoBank.setVisibility(View.GONE);
        binding.layoutBank.setVisibility(View.VISIBLE);
        binding.tvBankName.setText(bank.bankName);
        String number = bank.accountNumber == null ? "" : bank.accountNumber;
        // Keeps the last four digits, so "6222021234567890" becomes "**** **** **** 7890". A
        // number shorter than four, such as "12", is shown whole because the start index clamps to
        // 0. A null number leaves only the mask.
        binding.tvBankNum.setText("**** **** **** " + number.substring(Math.max(0, number.length() - 4)));
        // usable == 1 shows the card type; any other value shows the bean's reason text.
        binding.tvBankSuport.setText(bank.usable == 1 ? bank.bankType : bank.unUsableCause);
        Glide.with(this).load(bank.bankIcon).into(binding.ivLogo);
    }

    @Override
    public void onFailure(String errorMsg) {
        // ToastUtil ignores a null or empty message, so such failures show nothing.
        ToastUtil.showToast(mContext, errorMsg);
    }
}
