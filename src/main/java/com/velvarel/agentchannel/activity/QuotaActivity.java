/*
 * Shows the quota application screen with a titled header and exactly one of two panels:
 * layoutBlack when skip_type equals IntentExtra.BLACK_TYPE, otherwise layoutQuota. skip_type is
 * read from the bundle's "_TYPE" entry in onInitData and is 0 when that entry is absent.
 */
package com.velvarel.agentchannel.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.common.IntentExtra;
import com.velvarel.agentchannel.databinding.ActivityQuotaBinding;

/**
 *申请额度
 */

public class QuotaActivity extends BaseActivity {

    private ActivityQuotaBinding binding;
    private int skip_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quota);
        binding.customTitle.setTitleText("申请额度");
        if(skip_type == IntentExtra.BLACK_TYPE){
            binding.layoutBlack.setVisibility(View.VISIBLE);
            binding.layoutQuota.setVisibility(View.GONE);
        }else{
            binding.layoutBlack.setVisibility(View.GONE);
            binding.layoutQuota.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        skip_type = bundle.getInt("_TYPE");
    }
}
