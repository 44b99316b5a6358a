/*
 * List adapter for bill records. Each row shows a type label, a signed amount, a status and the
 * creation time. Rows are recycled through a ViewHolder kept in the view's tag. The numeric codes
 * in each BillBean are mapped to Chinese labels and colours in getView.
 */
package com.velvarel.agentchannel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.entity.BillBean;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {
    List<BillBean> list = new ArrayList<BillBean>();
    Context context;
    /**
     * A single shared field that is reassigned on every getView call; it only points at the row
     * currently being filled.
     */
    ViewHolder holder;

    public BillAdapter(Context context, List<BillBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the context and list without calling notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setdata(Context context, List<BillBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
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
        // A new row is inflated and its views are looked up once; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.itembill, null);
            holder.text_bill_type = (TextView) convertView
                    .findViewById(R.id.text_bill_type);
            holder.text_bill_status = (TextView) convertView
                    .findViewById(R.id.text_bill_status);
            holder.text_bill_money = (TextView) convertView
                    .findViewById(R.id.text_bill_money);
            holder.text_bill_time = (TextView) convertView
                    .findViewById(R.id.text_bill_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillBean bean = list.get(position);
        int type = bean.amountType;
        // Codes 1 to 8 each map to a fixed label, e.g. 8 shows "提现".
        if (type == 1) {
            holder.text_bill_type.setText("充值");
        } else if (type == 2) {
            holder.text_bill_type.setText("借款");
        } else if (type == 3) {
            holder.text_bill_type.setText("冻结");
        } else if (type == 4) {
            holder.text_bill_type.setText("消费");
        } else if (type == 5) {
            holder.text_bill_type.setText("医院分成");
        } else if (type == 6) {
            holder.text_bill_type.setText("渠道分佣");
        } else if (type == 7) {
            holder.text_bill_type.setText("普通用户邀请好友");
        } else if (type == 8) {
            holder.text_bill_type.setText("提现");
        }
        int  incomeExpensesType = bean.incomeExpensesType;
        // Code 1 prefixes "+" and code 2 prefixes "-", e.g. an amount of 50 with code 2 shows
        // "-50"; any other code shows the amount unsigned.
        if (incomeExpensesType == 1) {
            holder.text_bill_money.setText("+"+bean.amount);
        } else if (incomeExpensesType == 2) {
            holder.text_bill_money.setText("-"+bean.amount);
        } else {
            holder.text_bill_money.setText(bean.amount);
        }
        int status = bean.status;
        // Codes 0 and 1 both show "处理中" in the same blue, code 2 clears the text, and code 3 shows
        // "失败" in red.
        if (status == 0) {
            holder.text_bill_status.setText("处理中");
            holder.text_bill_status.setTextColor(context.getResources().getColor(R.color.color_3A9FFF));
        } else if (status == 1) {
            holder.text_bill_status.setText("处理中");
            holder.text_bill_status.setTextColor(context.getResources().getColor(R.color.color_3A9FFF));
        } else if (status == 2) {
            holder.text_bill_status.setText("");
        } else if (status == 3) {
            holder.text_bill_status.setText("失败");
            holder.text_bill_status.setTextColor(context.getResources().getColor(R.color.color_FD808E));
        }
        holder.text_bill_time.setText(bean.createTime);
        return convertView;
    }

    class ViewHolder {
        TextView text_bill_type, text_bill_status, text_bill_money,
                text_bill_time;
    }
}
