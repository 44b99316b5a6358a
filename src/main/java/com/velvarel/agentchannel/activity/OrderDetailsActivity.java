/*
 * Shows one order record. onCreate sends the order id and the current user id to
 * OrderDetailsPresenter, and the presenter reports back through onSuccessOrderDetails, which fills
 * the data-bound layout. The status label's text and colours depend on both skip_type and the
 * order's numeric status. For COMMISSION_TYPE and FLOW_TYPE, each group of status codes gets its
 * own colour and badge background. Every other skip type uses one shorter list of highlighted
 * codes. orderId and skip_type come from the bundle handled in onInitData.
 */
package com.velvarel.agentchannel.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.databinding.ActivityOrderDetailsBinding;
import com.velvarel.agentchannel.entity.OrderDetailBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.OrderDetailsInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.OrderDetailsPresenter;
import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 *
 */
public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsPresenter> implements View.OnClickListener,OrderDetailsInterface {

    private ActivityOrderDetailsBinding binding;
    /**
     * Same instance that createPresenter hands to the base class, kept here so onCreate can issue
     * the request directly.
     */
    private OrderDetailsPresenter oderDetailsPresenter;
    private int orderId;
    private int skip_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details);
        ((TextView) binding.getRoot().findViewById(R.id.text_title)).setText("记录详情");
        binding.getRoot().findViewById(R.id.img_back).setOnClickListener(this);
        // Both values are sent as strings. orderId is whatever onInitData stored, so an absent
        // "_DATA" extra sends "-1". The presenter field must already be set here, which
        // createPresenter does.
        Map<String,String> map = new HashMap<>();
        map.put("orderId",""+orderId);
        map.put("uid",""+ AppContent.getId());
        oderDetailsPresenter.userOrderDetails(map);
    }

    @Override
    protected OrderDetailsPresenter createPresenter() {
        oderDetailsPresenter = new OrderDetailsPresenter(this,this);
        return oderDetailsPresenter;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // -1 marks a missing order id, while "_TYPE" falls back to Bundle's default of 0.
        orderId = bundle.getInt("_DATA",-1);
        skip_type = bundle.getInt("_TYPE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

        }
    }


    /**
     * Context.getColor(int) is an API 23 method; the annotation suppresses lint's minimum-API
     * warning for these calls.
     */
    @SuppressLint("NewApi")
    @Override
    public void onSuccessOrderDetails(OrderDetailBean orderVOBean) {
        binding.tvCustomerName.setText(orderVOBean.userName);
        binding.tvFlowMoney.setText(SystemUtil.formatMoneyWithDraw(orderVOBean.totalAmount));
        // When the response has no channelInfo, the channel name views keep whatever the layout
        // gave them.
        if(orderVOBean.channelInfo!=null){           //渠道信息
            binding.tvFristChannelName.setText(orderVOBean.channelInfo.firstChannelName);
            binding.tvSecChannelName.setText(orderVOBean.channelInfo.secondChannelName);
        }
        // tvState is the badge (text, colour and background), and tvCurState repeats the same text
        // and colour without a background. Example: status 11 gives color_ff8c99 text on
        // item_notpayment_bg, while an unlisted status such as 30 falls to color_FF666666 on
        // item_payment_bg.
        if((skip_type == ConstantUtils.COMMISSION_TYPE)||(skip_type == ConstantUtils.FLOW_TYPE)){   //流量卡
            binding.tvState.setText(orderVOBean.getFlowState());
            binding.tvCurState.setText(orderVOBean.getFlowState());
            if((orderVOBean.status == 10)||(orderVOBean.status == 12)){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvState.setBackgroundResource(R.drawable.item_notgreen_bg);
            }else if((orderVOBean.status == 11)||(orderVOBean.status == 15)){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_ff8c99));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_ff8c99));
                binding.tvState.setBackgroundResource(R.drawable.item_notpayment_bg);
            }else if(orderVOBean.status == 16){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvState.setBackgroundResource(R.drawable.item_notgreen_bg);
            }else if(orderVOBean.status == 20){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvState.setBackgroundResource(R.drawable.item_notgreen_bg);
            }else if(orderVOBean.status == 23){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_ff8c99));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_ff8c99));
                binding.tvState.setBackgroundResource(R.drawable.item_notpayment_bg);
            }else{
                binding.tvState.setTextColor(mContext.getColor(R.color.color_FF666666));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_FF666666));
                binding.tvState.setBackgroundResource(R.drawable.item_payment_bg);
            }
        }else{
            // Outside the two card types, the wording comes from getCustomState instead of
            // getFlowState. The six listed codes share the color_4BD1D3 style, and any other code
            // gets the color_FF666666 style.
            binding.tvState.setText(orderVOBean.getCustomState());
            binding.tvCurState.setText(orderVOBean.getCustomState());
            if((orderVOBean.status == 10)||(orderVOBean.status == 12)||(orderVOBean.status == 15)||(orderVOBean.status == 16)||(orderVOBean.status == 23)||(orderVOBean.status == 40)){
                binding.tvState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_4BD1D3));
                binding.tvState.setBackgroundResource(R.drawable.item_notgreen_bg);
            }else{
                binding.tvState.setTextColor(mContext.getColor(R.color.color_FF666666));
                binding.tvCurState.setTextColor(mContext.getColor(R.color.color_FF666666));
                binding.tvState.setBackgroundResource(R.drawable.item_payment_bg);
            }
        }
        // Amounts are formatted by SystemUtil.formatMoneyWithDraw. The rate is shown as-is with a
        // percent sign appended, so a shareRate of 5 becomes "5%".
        binding.tvCommisonMoney.setText(SystemUtil.formatMoneyWithDraw(orderVOBean.profitAmount));
        binding.tvRatio.setText(orderVOBean.shareRate+"%");
        binding.tvOrderTime.setText(orderVOBean.orderCreateTime);
        binding.tvShareTime.setText(orderVOBean.shareTime);
    }

    @Override
    public void onFailure(String msg) {

    }
}
