/*
 * Data-binding list adapter for order rows on the customer layout. It stripes the rows like the
 * other order adapters and also colours the customer text from the bean. change() swaps in a new
 * list, with null becoming empty, and refreshes the view.
 */
package com.velvarel.agentchannel.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.databinding.CustomItemBinding;
import com.velvarel.agentchannel.entity.OrderVOBean;

import java.util.ArrayList;
import java.util.List;

public class InCustomListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public List<OrderVOBean> list;


    public InCustomListAdapter(Context context, List<OrderVOBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void change(List<OrderVOBean> list){
        // Null is turned into an empty list, so getCount and getView do not see null after this
        // call.
        this.list = list == null?new ArrayList<OrderVOBean>(): list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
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
        CustomItemBinding binding;
        if(convertView == null){
            binding = DataBindingUtil.inflate(inflater, R.layout.custom_item,
                    parent, false);
        }else {
            // Reuses the binding attached to the recycled view rather than inflating a new one.
            binding = DataBindingUtil.getBinding(convertView);
        }

        // Row parity picks the background, so position 3 gets list_item_bg_store.
        if(position%2 == 0){
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_grey);
        }else{
            binding.layoutAll.setBackgroundResource(R.drawable.list_item_bg_store);
        }
        // The text colour comes from OrderVOBean.getColor and is set on every bind, so a recycled
        // row never keeps the previous row's colour.
        binding.tvCustom.setTextColor(orderVOBean.getColor());
        binding.setOrderVOBean(orderVOBean);
        return binding.getRoot();
    }


}
