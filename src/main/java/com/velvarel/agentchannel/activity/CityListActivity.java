/*
 * Lets the user choose a city from two grids, one of recommended cities and one of open cities,
 * both filled with fixed names in code. Each grid has its own adapter over its own list. A tap
 * stores the chosen name under the "city_name" key through SharedPreferencesUtil and closes the
 * screen. The choice is passed on only through that stored value, not through an activity result.
 */
package com.velvarel.agentchannel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.CityItemAdapter;
import com.velvarel.agentchannel.entity.CityBean;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    private GridView grid_recommend_city, grid_open_city;
    private List<CityBean> listRecommends;
    private List<CityBean> listOpens;
    private CityItemAdapter cityRecommendAdapter;
    private CityItemAdapter cityOpenAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        grid_recommend_city = (GridView) findViewById(R.id.grid_recommend_city);
        grid_open_city = (GridView) findViewById(R.id.grid_open_city);
        listRecommends = new ArrayList<>();
        listOpens = new ArrayList<>();
        // The adapters are built over the same list objects that initView fills afterwards, so the
        // items they show are exactly the ones added there.
        cityRecommendAdapter = new CityItemAdapter(mContext, listRecommends);
        cityOpenAdapter = new CityItemAdapter(mContext, listOpens);
        initView();
    }

    private void initView() {
        CityBean cityRecomm1 = new CityBean();
        cityRecomm1.cityName = "杭州";
        CityBean cityRecomm2 = new CityBean();
        cityRecomm2.cityName = "上海";
        listRecommends.add(cityRecomm1);
        listRecommends.add(cityRecomm2);
        CityBean cityOpen1 = new CityBean();
        cityOpen1.cityName = "北京";
        CityBean cityOpen2 = new CityBean();
        cityOpen2.cityName = "南京";
        CityBean cityOpen3 = new CityBean();
        cityOpen3.cityName = "苏州";
        CityBean cityOpen4 = new CityBean();
        cityOpen4.cityName = "常州";
        listOpens.add(cityOpen1);
        listOpens.add(cityOpen2);
        listOpens.add(cityOpen3);
        listOpens.add(cityOpen4);
        // The adapters are attached only after both lists are filled, so the grids show every city
        // on their first layout.
        grid_recommend_city.setAdapter(cityRecommendAdapter);
        grid_open_city.setAdapter(cityOpenAdapter);
        grid_recommend_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into listRecommends, the list this grid's
                // adapter was given.
                SharedPreferencesUtil.getInstance().put("city_name", listRecommends.get(position).cityName);
                finish();
            }
        });
        grid_open_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking again replaces the stored "city_name", so only the latest choice is
                // kept.
                SharedPreferencesUtil.getInstance().put("city_name", listOpens.get(position).cityName);
                finish();
            }
        });

    }

}
