/*
 * Data-binding list adapter for order rows on the commission layout, with alternating row
 * backgrounds. change() replaces the list and refreshes the view. The bound OrderVOBean supplies
 * the row content through the layout's binding expressions.
 */
package com.velvarel.agentchannel.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.databinding.CommsionItemBinding;
import com.velvarel.agentchannel.entity.OrderVOBean;

import java.util.ArrayList;
import java.util.List;

public class InComeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public List<OrderVOBean> list;


    public InComeListAdapter(Context context, List<OrderVOBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void change(List<OrderVOBean> list){
        // A null list is replaced by an empty one, so later calls see zero rows instead of
        // failing.
        this.list = list == null?new ArrayList<OrderVOBean>(): list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Also tolerates a null list passed through the constructor.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return  list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderVOBean orderVOBean =  list.get(position);
        CommsionItemBinding binding;
        if(convertView == null){
            binding = DataBindingUtil.inflate(inflater, R.layout.commsion_item,
                    parent, false);
        }else {
            // A recycled row already holds its binding, so it is fetched from the view instead of
            // being inflated again.
            binding = DataBindingUtil.getBinding(convertView);
        }
        // Even positions (0, 2, 4…) get the grey background and odd ones the other drawable, which
        // gives striped rows.
        if(position%2 == 0){
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_grey);
        }else{
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_store);
        }
        binding.setOrderVOBean(orderVOBean);
        return binding.getRoot();
    }


}
