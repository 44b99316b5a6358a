/*
 * Hosts three tab pages (佣金, 流水, 消费人数) in a ViewPager under a header with a month picker and a
 * city picker. The chosen month is saved in the "date_time" preference and also given to each
 * child page. Only the page on screen reloads when the month changes. Other pages reload when they
 * are selected and find that their own month differs. Each time the screen is shown to a logged-in
 * user, city-level accounts lose the commission tab and get a city selector, while other accounts
 * get the tab back. Tabs and data entries are added and removed together so tab i always matches
 * page i.
 */
package com.velvarel.agentchannel.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.TabAdapter;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.databinding.FragmentHomeBinding;
import com.velvarel.agentchannel.entity.CityBean;
import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.widget.CityListDialog;
import com.velvarel.agentchannel.widget.HomeDateDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    private FragmentHomeBinding binding;
    private TabAdapter mAdapter;
    /**
     * Pages in tab order; index i here must match tab i in tabLayout and item i in mAdapter.
     */
    List<Fragment> data=new ArrayList<>();
    CommissionFragment commissionFragment;
    /**
     * Cities parsed from the "CITY_LIST" preference; stays null while that preference has never
     * held a list.
     */
    List<CityBean> listCity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home,container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {

        binding.tvDate.setOnClickListener(this);
        binding.tvCity.setOnClickListener(this);
        showDate();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(getTabView("佣金")),0,true);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(getTabView("流水")),1,false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(getTabView("消费人数")),2,false);
        // Tab taps move the pager; the pager-to-tab direction is handled in onPageSelected.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.xviewPager));
        commissionFragment=new CommissionFragment();
        // Every page starts with the header month that showDate has just set.
        commissionFragment.setDateTime(binding.tvDate.getText().toString());
        FlowingFragment flowingFragment=new FlowingFragment();
        flowingFragment.setDateTime(binding.tvDate.getText().toString());
        ConsumptionFragment consumptionFragment=new ConsumptionFragment();
        consumptionFragment.setDateTime(binding.tvDate.getText().toString());
        data.add(commissionFragment);
        data.add(flowingFragment);
        data.add(consumptionFragment);
        mAdapter=new TabAdapter(getChildFragmentManager(),data,this);
        binding.xviewPager.setAdapter(mAdapter);

        // A limit of 2 keeps both neighbours of any page built, so all three pages stay alive and
        // keep their own month.
        binding.xviewPager.setOffscreenPageLimit(2);

        binding.xviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String selectDate = getSelectTime(position);
                String curdate = binding.tvDate.getText().toString();
                // An empty page date (from a page type getSelectTime does not know) counts as
                // unchanged, so only the tab is synced.
                if(!TextUtils.isEmpty(selectDate)&&!selectDate.equals(curdate)){//页面的时间与当前选择的时间不同时刷新
                    refresh();
                }else{
                    // Swipes do not move the tab bar by themselves, so the matching tab is
                    // selected here; refresh does the same.
                    binding.tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void showDate(){
        Calendar mCalendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1; months up to 9 get a leading zero, so month 3
        // gives "-03" and month 11 gives "-11".
        int month =mCalendar.get(Calendar.MONTH) +1;
        if(month<=9){
            binding.tvDate.setText(mCalendar.get(Calendar.YEAR) + "-0" + month);
        }else{
            binding.tvDate.setText(mCalendar.get(Calendar.YEAR) + "-"+month);
        }
        // Stored under "date_time", which FlowingFragment reads whenever it loads.
        SharedPreferencesUtil.getInstance().put("date_time", binding.tvDate.getText().toString());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the screen becomes visible and a user is logged in.
        if(!hidden&&AppContent.isLogin()){
            binding.tvTitle.setText("业绩");
            // City-level accounts take the month from preferences and lose the commission tab;
            // with two pages left, a limit of 1 still keeps both alive.
            if(AppContent.getLevel()==ConstantUtils.LEVEL_CITY){
                String datetime= SharedPreferencesUtil.getInstance().get("date_time","");
                binding.tvDate.setText(datetime);
                binding.xviewPager.setOffscreenPageLimit(1);
                changeRemoveTab();
                listCity=getListCity();
                String city_name = SharedPreferencesUtil.getInstance().get("city_name","");
                // A saved city name wins; only when none is saved is the first listed city chosen
                // and saved as name and CITY_ID.
                if(!TextUtils.isEmpty(city_name)){
                    binding.tvCity.setText(city_name);
                }else{
                    if(listCity!=null && listCity.size()>0){
                        binding.tvCity.setText(listCity.get(0).cityName);
                        SharedPreferencesUtil.getInstance().put("city_name",listCity.get(0).cityName);
                        SharedPreferencesUtil.getInstance().put("CITY_ID",listCity.get(0).id);
                     }
                }
                Drawable drawable = getResources().getDrawable( R.mipmap.arrow_down);//右
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                binding.tvCity.setCompoundDrawables(null, null, drawable, null);
            }else{
                // Other accounts get the commission tab back, and the first listed city always
                // replaces the saved one; the arrow is cleared because the city picker only opens
                // for city level.
                binding.xviewPager.setOffscreenPageLimit(2);
                changeAddTab(commissionFragment);
                listCity=getListCity();
                if(listCity!=null &&  listCity.size()>0){
                    binding.tvCity.setText(listCity.get(0).cityName);
                    SharedPreferencesUtil.getInstance().put("city_name",listCity.get(0).cityName);
                    SharedPreferencesUtil.getInstance().put("CITY_ID",listCity.get(0).id);
                }else{
                    String cityName= SharedPreferencesUtil.getInstance().get("city_name","");
                    if(!TextUtils.isEmpty(cityName)){
                        binding.tvCity.setText(cityName);
                    }
                }
                String datetime= SharedPreferencesUtil.getInstance().get("date_time","");
                binding.tvDate.setText(datetime);
                binding.tvCity.setCompoundDrawables(null, null, null, null);
            }

        }
    }

    /**
     * Parses "CITY_LIST" into the listCity field and returns it. An empty preference returns
     * whatever the field already held, possibly null; a JSON error gives an empty list.
     */
    private List<CityBean> getListCity(){
        String str = SharedPreferencesUtil.getInstance().get("CITY_LIST","");
        if(!TextUtils.isEmpty(str)) {
            try {
                Type type = new TypeToken<List<CityBean>>() {}.getType();
                Gson gson = new Gson();
                listCity = gson.fromJson(str, type);
            } catch (Exception e) {
                e.printStackTrace();
                listCity =new ArrayList<>();
            }
        }
        return listCity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_date://时间选择
                HomeDateDialog homeDateDialog=new HomeDateDialog();
                homeDateDialog.show(getActivity());
                homeDateDialog.setOnItemClick(new HomeDateDialog.OnItemClick() {
                    @Override
                    public void onClick(String curDate) {
                        binding.tvDate.setText(curDate);
                        // The month is saved before refresh so the reloaded page's request, which
                        // reads "date_time", gets the new month.
                        SharedPreferencesUtil.getInstance().put("date_time", curDate);
                        refresh();
                    }
                });
                break;
            case R.id.tv_city://城市列表
                // Only city-level users with a parsed list can pick; the callback's index is used
                // directly on listCity, the same list given to the dialog.
                if(listCity!=null&& AppContent.getLevel()==ConstantUtils.LEVEL_CITY){
                    CityListDialog cityListDialog=new CityListDialog();
                    cityListDialog.setMlist(listCity);
                    cityListDialog.show(getActivity());
                    cityListDialog.setOnItemClick(new CityListDialog.OnItemClick() {
                        @Override
                        public void onClick(int postion) {
                            CityBean cityBean = listCity.get(postion);
                            // Choosing a city only saves and shows it; no page is reloaded here.
                            SharedPreferencesUtil.getInstance().put("city_name", cityBean.cityName);
                            SharedPreferencesUtil.getInstance().put("CITY_ID",cityBean.id);
                            System.out.println("id="+String.valueOf(SharedPreferencesUtil.getInstance().get("CITY_ID",0))+cityBean.cityName);
                            binding.tvCity.setText(cityBean.cityName);
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * 移除佣金标签页
     */
    private void changeRemoveTab(){
        // Removes only when all three pages are present and the first is the commission page,
        // taking tab 0 and data 0 together. Otherwise the adapter is rebuilt only if the logged-in
        // user changed.
        if(data.size()>0&&data.size()==3){
            BaseFragment baseFragment= (BaseFragment) mAdapter.getItem(0);
            if(baseFragment instanceof  CommissionFragment){
                binding.tabLayout.removeTabAt(0);
                data.remove(0);
                mAdapter.change(data);
            }
        }else{
            boolean b = isLastId();
            if(b){
                mAdapter.change(data);
            }
        }
    }

    /**
     * 添加佣金标签页
     */
    private void changeAddTab(CommissionFragment commissionFragments){
        if(commissionFragments!=null){
            // Puts the commission page back at index 0 and selects its tab only when exactly two
            // pages remain; otherwise it only rebuilds on a user change.
            if(data.size()>0&&data.size()==2){
                binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(getTabView("佣金")),0,true);
                data.add(0,commissionFragments);
                mAdapter.change(data);
            }else{
                boolean b = isLastId();
                if(b){
                    mAdapter.change(data);
                }
            }
        }
    }

    /**
     * True only when a nonzero OLDID differs from ID, and then OLDID is set to ID so the next call
     * gives false. Example: OLDID 5 and ID 7 give true and store 7; OLDID 0 gives false and stays
     * 0.
     */
    private boolean isLastId(){
        int useroldid= SharedPreferencesUtil.getInstance().get("OLDID",0);
        int userid= SharedPreferencesUtil.getInstance().get("ID",0);
        boolean b=false;
        if(useroldid == 0||useroldid==userid) {
        }else{
            b=true;
            SharedPreferencesUtil.getInstance().put("OLDID", userid);
        }
        return b;
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // Only the page on screen is reloaded with the header month; the others keep their old
        // month until onPageSelected sees the mismatch.
        if(binding.xviewPager.getCurrentItem()<mAdapter.getCount()){
            BaseFragment baseFragment= (BaseFragment) mAdapter.getItem(binding.xviewPager.getCurrentItem());
            binding.tabLayout.getTabAt(binding.xviewPager.getCurrentItem()).select();
            if(baseFragment instanceof FlowingFragment){
                FlowingFragment flowingFragment = (FlowingFragment) baseFragment;
                flowingFragment.loadData(binding.tvDate.getText().toString());
            }else if(baseFragment instanceof CommissionFragment){
                CommissionFragment commissionFragment = (CommissionFragment) baseFragment;
                commissionFragment.loadData(binding.tvDate.getText().toString());
            }else if(baseFragment instanceof ConsumptionFragment){
                ConsumptionFragment consumptionFragment = (ConsumptionFragment) baseFragment;
                consumptionFragment.loadData(binding.tvDate.getText().toString());
            }
        }
    }


    /**
     * 获取选择的日期
     */
    public String getSelectTime(int postion){
        // Returns "" for an index outside the adapter or a page of any other type.
        String  datetime="";
        if(postion>=0&&postion<mAdapter.getCount()){
            BaseFragment baseFragment= (BaseFragment) mAdapter.getItem(postion);
            if(baseFragment instanceof FlowingFragment){
                FlowingFragment flowingFragment = (FlowingFragment) baseFragment;
                datetime=flowingFragment.getDateTime();
            }else if(baseFragment instanceof CommissionFragment){
                CommissionFragment commissionFragment = (CommissionFragment) baseFragment;
                datetime=commissionFragment.getDateTime();
            }else if(baseFragment instanceof ConsumptionFragment){
                ConsumptionFragment consumptionFragment = (ConsumptionFragment) baseFragment;
                datetime=consumptionFragment.getDateTime();
            }
        }
        return datetime;
    }
}
