/*
 * Result screen after a successful withdrawal: it shows the amount and offers "完成" as its only way
 * out. onInitData stores the amount under the key "_DATA". onCreate then formats it into the money
 * view, so it depends on onInitData having already run.
 */
package com.velvarel.agentchannel.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.databinding.ActivityWithDrawalSuccessBinding;
import com.velvarel.agentchannel.utils.SystemUtil;

public class WithdrawalSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ActivityWithDrawalSuccessBinding binding;
    private TextView tvTitle,tvRightTitle;
    private double money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_with_drawal_success);
        tvTitle = (TextView) binding.getRoot().findViewById(R.id.text_title);
        // The back arrow is hidden, leaving the right-hand title as the only exit.
        binding.getRoot().findViewById(R.id.img_back).setVisibility(View.GONE);
        tvRightTitle = (TextView) binding.getRoot().findViewById(R.id.text_tltle_right);
        tvTitle.setText("提现结果");
        tvRightTitle.setText("完成");
        tvRightTitle.setTextColor(getResources().getColor(R.color.color_0BD1D0));
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setOnClickListener(this);
        // If onInitData has not stored a value yet, this formats the default 0.0.
        binding.tvMoney.setText(SystemUtil.formatMoneyWithDraw(money));
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // Bundle.getDouble returns 0.0 when "_DATA" is absent.
        money = bundle.getDouble("_DATA");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_tltle_right:
                // Returns to the main screen, passing 2 to Skip.toMain.
                Skip.toMain(this, 2);
                break;
        }
    }
}
