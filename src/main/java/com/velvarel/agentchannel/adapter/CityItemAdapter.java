package com.velvarel.agentchannel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.entity.CityBean;

import java.util.List;

/**
 * City names, one text row each (the home city dialog's list and the city screen's grids).
 */
public class CityItemAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> list;

    /**
     * The list is read on every call, so cities added to it later show after a refresh.
     */
    public CityItemAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
            holder = new ViewHolder();
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_city_name.setText(list.get(position).cityName);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_city_name;
    }
}
