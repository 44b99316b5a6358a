/*
 * Shows the bank name passed in the intent's DATA extra under a "绑卡结果" title. The back arrow is
 * hidden, and a Done action in the title bar reports RESULT_OK to the screen that started this one
 * and then closes it.
 */
package com.velvarel.agentchannel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.IntentExtra;

/**
 * 绑卡成功：显示绑定的银行卡，完成后把结果交回绑卡页
 */
public class BankBindSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bind_success);
        ((TextView) findViewById(R.id.text_title)).setText("绑卡结果");
        findViewById(R.id.img_back).setVisibility(View.GONE);
        TextView tvRight = (TextView) findViewById(R.id.text_tltle_right);
        tvRight.setText("完成");
        tvRight.setTextColor(getResources().getColor(R.color.color_0BD1D0));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bank_name)).setText(getIntent().getStringExtra(IntentExtra.DATA));
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish() so that the caller's onActivityResult receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
