/*
 * Data-binding list adapter for order flow rows. It binds each OrderVOBean to the flow layout,
 * colours the status text by its numeric code, and stripes the rows by position. change() replaces
 * the list, with null turned into empty, and notifies the view.
 */
package com.velvarel.agentchannel.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.databinding.FlowItemAdapterBinding;
import com.velvarel.agentchannel.entity.OrderVOBean;

import java.util.ArrayList;
import java.util.List;

public class InFlowListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public List<OrderVOBean> list;
    private Context mContext;

    public InFlowListAdapter(Context context, List<OrderVOBean> list) {
        inflater = LayoutInflater.from(context);
        // The context is kept to resolve status colours in getView.
        this.mContext = context;
        this.list = list;
    }

    public void change(List<OrderVOBean> list) {
        // Passing null leaves an empty list rather than null.
        this.list = list == null ? new ArrayList<OrderVOBean>() : list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderVOBean orderVOBean = list.get(position);
        FlowItemAdapterBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.flow_item_adapter,
                    parent, false);
        } else {
            // Recycled rows return their existing binding from the view.
            binding = DataBindingUtil.getBinding(convertView);
        }
        binding.setOrderVOBean(orderVOBean);


        // Codes 10, 12, 16 and 20 use color_4BD1D3, codes 11, 15 and 23 use color_ff8c99, and 40
        // uses color_999999; any other code falls back to color_FF666666, e.g. 16 gives 4BD1D3 and
        // 30 gives FF666666.
        if (orderVOBean.status == 10 || orderVOBean.status == 12) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_4BD1D3));
        } else if (orderVOBean.status == 11 || orderVOBean.status == 15) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff8c99));
        } else if (orderVOBean.status == 16) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_4BD1D3));
        } else if (orderVOBean.status == 20) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_4BD1D3));
        } else if (orderVOBean.status == 23) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff8c99));
        } else if (orderVOBean.status == 40) {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            binding.tvState.setTextColor(mContext.getResources().getColor(R.color.color_FF666666));
        }


        // Even positions are grey, odd positions use the other background.
        if (position % 2 == 0) {
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_grey);
        } else {
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_store);
        }
        return binding.getRoot();
    }
}
