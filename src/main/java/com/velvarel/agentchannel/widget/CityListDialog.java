/*
 * Shows a list of cities in a dialog, reports the tapped row's position to a listener and then
 * closes. The list must be set with setMlist before show(), because show() hands the list held at
 * that moment to a new adapter. The listener may be set before or after show(), because the tap
 * handler reads it only when a row is tapped. Each show() builds a new Dialog and stores it in the
 * dialog field.
 */
package com.velvarel.agentchannel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.CityItemAdapter;
import com.velvarel.agentchannel.entity.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择框：列出城市名，点击一项回调其位置并关闭
 */
public class CityListDialog {
    /**
     * Starts empty, so calling show() before setMlist gives the adapter an empty list and shows no
     * rows.
     */
    private List<CityBean> mlist = new ArrayList<>();
    private OnItemClick onItemClick;
    private Dialog dialog;

    public void setMlist(List<CityBean> mlist) {
        this.mlist = mlist;
    }

    public void show(Activity activity) {
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_city_list);
        dialog.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_city);
        listView.setAdapter(new CityItemAdapter(activity, mlist));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at the tap, since callers set it after show().
                if (onItemClick != null) {
                    onItemClick.onClick(position);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int postion);
    }
}
