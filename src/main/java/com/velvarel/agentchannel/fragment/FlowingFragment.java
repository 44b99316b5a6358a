/*
 * Shows one month of an agent's order flow: a header with this month's flow, total flow and a line
 * chart of monthly amounts, above a paged list of orders. initData sends two presenter requests
 * built from the stored "date_time" month. The presenter answers through onSuccessLineChart,
 * onSuccessList or onFailure. The page counter is shared by refresh, load-more and the list
 * callback: refresh and loadData reset it to 1, load-more raises it before asking, and a failed
 * later page lowers it again. Tapping an order opens its details.
 */
package com.velvarel.agentchannel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.InFlowListAdapter;
import com.velvarel.agentchannel.base.BaseMvpFragment;
import com.velvarel.agentchannel.base.contract.FlowPresenter;
import com.velvarel.agentchannel.base.contract.FlowViewInterface;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.entity.MonthFlowVOBean;
import com.velvarel.agentchannel.entity.OrderVOBean;
import com.velvarel.agentchannel.entity.UserFlowVOBean;
import com.velvarel.agentchannel.entity.UserOrderBean;
import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;
import com.velvarel.agentchannel.utils.SystemUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowingFragment extends BaseMvpFragment<FlowPresenter> implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener,FlowViewInterface{

    TextView tvCurmonthFlow; //本月流水
    TextView tvAllFlow; //总流水

    @BindView(R.id.listView)ListView listView;
    @BindView(R.id.refreshLayout)SmartRefreshLayout smartRefreshLayout;
    LineChart lineChart;

    private InFlowListAdapter inComeListAdapter;

    private List<OrderVOBean> mList = new ArrayList<>();
    private FlowPresenter flowPresenter;

    /**
     * 1-based page number sent as "index"; page 1 replaces the list and later pages are appended
     * to it.
     */
    private int page=1;
    /**
     * Month text as shown in the home header; each request appends "-01" to it.
     */
    private String dateTime;

    /**
     * Header with the two totals and the chart; it is list position 0, which onItemClick skips.
     */
    private View headView;
    /**
     * Footer that is shown only when the first page comes back empty.
     */
    private View footView;
    private View mRootView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.home_broken_line, null);
        ButterKnife.bind(this,mRootView);
        headView =  inflater.inflate(R.layout.home_broken_head_flow_line, listView,false);
        footView = inflater.inflate(R.layout.home_flow_foot, listView,false);
        tvCurmonthFlow = (TextView) headView.findViewById(R.id.tv_curmonth_flow);
        tvAllFlow = (TextView) headView.findViewById(R.id.tv_all_flow);
        lineChart= (LineChart) headView.findViewById(R.id.line_chart);
        listView.removeHeaderView(headView);
        listView.addHeaderView(headView);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        inComeListAdapter=new InFlowListAdapter(mContext,mList);
        listView.setAdapter(inComeListAdapter);
        listView.setOnItemClickListener(this);

        // An empty month list makes the first draw an empty chart until onSuccessLineChart
        // delivers data.
        UserFlowVOBean userFlowVOBean=new UserFlowVOBean();
        userFlowVOBean.monthFlows=new ArrayList<>();
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        // Touch and drag are both off, so the chart only displays values.
        lineChart.setTouchEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis.setTextColor(getResources().getColor(R.color.color_999999));
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X starts at 0 because the entries use list indexes 0..n-1 as x values.
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(getResources().getColor(R.color.color_999999));
        xAxis.setGranularity(1f); // one label per entry

        // Flow amounts are plotted from zero upward.
        leftYAxis.setAxisMinimum(0f);

        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);

        //不显示折线说明
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        legend.setTextSize(0f);
        initChart(lineChart,userFlowVOBean.monthFlows);
        return  mRootView;
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        if(AppContent.isLogin()){
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {

        // Reads the month from preferences rather than the dateTime field, so a value from
        // setDateTime or loadData is replaced by whatever "date_time" last held; HomeFragment
        // writes that key before calling loadData, so the two agree there.
        dateTime= SharedPreferencesUtil.getInstance().get("date_time","");
        Map<String, String> map = new HashMap<>();
        map.put("orderCreateTime", dateTime+"-01");
        // The flow summary feeds the chart and totals; the order query below fills the list for
        // the current page.
        flowPresenter.queryUserFlow(map);
        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime+"-01");
        params.put("index",page+"");
        params.put("queryType","1");
        flowPresenter.queryUserOrders(params);
    }


    public void setDateTime(String dateTime){
        this.dateTime=dateTime;
    }
    public String getDateTime(){
        return  dateTime;
    }


    /**
     * 初始化图表
     */
    private void initChart(LineChart lineChart, List<MonthFlowVOBean> list) {
        // A null month list is drawn as an empty chart instead of failing in showLineChart's loop.
        showLineChart(list==null? new ArrayList<MonthFlowVOBean>() :list, this.getResources().getColor(R.color.color_FFA48D));
    }

    /**
     * Stores the month, and once the view is bound (ButterKnife sets smartRefreshLayout in
     * onCreateView) restarts from page 1; before that only the date is kept.
     */
    public void loadData(String time){
        setDateTime(time);
        if(smartRefreshLayout!=null){
            page=1;
            initData();
        }

    }

    /**
     * Styles one line: width 1, solid dots of radius 3, the area below filled in the same color,
     * and CUBIC_BEZIER when no mode is passed.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        //设置曲线值的圆点是实心还是空心
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setFillColor(color);

        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }


    /**
     * 显示曲线图，一条线
     *
     * @param dataList 数据集合
     * @param color    显示颜色
     */
    public void showLineChart(final List<MonthFlowVOBean> dataList, int color) {
        List<Entry> entries = new ArrayList<Entry>();
        // Each month becomes an entry at x = its list index and y = flowAmount as a float; the
        // month number is not the x value, so the x-axis formatter maps indexes back to labels.
        for (int i = 0; i < dataList.size(); i++) {
            MonthFlowVOBean data = dataList.get(i);
            Entry entry = new Entry(i,  (float) data.flowAmount);
            entries.add(entry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);

        LineData lineData = new LineData(lineDataSet);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Example: months 3, 4, 5 give entries at x 0, 1, 2 labelled "3月", "4月", "5月"; any
                // axis value outside 0..2 gets an empty label.
                int index = (int) value;
                return index >= 0 && index < dataList.size() ?
                        dataList.get((int) value).month+"月" : "";
            }
        });

        // Asks for about five left-axis labels; false lets the chart shift the count to get even
        // steps.
        lineChart.getAxisLeft().setLabelCount(5, false);
        final DecimalFormat df = new DecimalFormat("0.00");
        // valueOf(0) is RoundingMode.UP, so the second decimal is rounded away from zero.
        df.setRoundingMode(RoundingMode.valueOf(0));
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s ;
                // Values above 10000 are divided by 10000 and given the "万" suffix: 25000 shows
                // "2.50万". Exactly 10000 is not above the limit and shows "10000.00".
                if (value>10000){
                    float f = value / 10000;
                    s = df.format(f)+"万";
                }else{
                    s = df.format(value);
                }
                return s;
            }
        });

        lineChart.setEnabled(false);
        // setData replaces any earlier line and invalidate redraws, so each summary shows only its
        // own months.
        lineChart.setData(lineData);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.invalidate();
    }


    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // The spinner is told to stop after 2000 ms without waiting for the reply; the page is
        // raised before the request so onSuccessList appends the reply.
        refreshLayout.finishLoadmore(2000);
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime+"-01");
        params.put("index",page+"");
        params.put("queryType","1");
        flowPresenter.queryUserOrders(params);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and rereads the stored month, so the next list reply replaces
        // the list.
        page=1;
        dateTime= SharedPreferencesUtil.getInstance().get("date_time","");
        initData();
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onSuccessLineChart(UserFlowVOBean userFlowVOBean) {
        // A null summary leaves the chart and totals as they were.
        if(userFlowVOBean!=null){
            initChart(lineChart,userFlowVOBean.monthFlows);
            tvCurmonthFlow.setText(SystemUtil.stampToInt(userFlowVOBean.currentMonthOrderFlowAmount));
            tvAllFlow.setText(SystemUtil.stampToInt(userFlowVOBean.totalOrderFlowAmount));
        }
    }

    @Override
    public void onSuccessList(UserOrderBean userOrderBean) {
        System.out.println("执行了。。。。。。。FlowingFragment");
        // Load-more stays on only while a reply carries 15 or more orders; a shorter or null list
        // turns it off and ends paging.
        if(userOrderBean.orders!=null && userOrderBean.orders.size()>=15){
            smartRefreshLayout.setEnableLoadmore(true);
        }else{
            smartRefreshLayout.setEnableLoadmore(false);
        }
        // The footer is always taken off first and put back only for an empty first page; removing
        // before adding keeps it from being added twice.
        if(footView!=null){
            listView.removeFooterView(footView);
        }
        if(page==1){
            if(userOrderBean.orders==null||userOrderBean.orders.size()==0){
                if(footView!=null){
                    listView.removeFooterView(footView);
                    listView.addFooterView(footView);
                }
            }
            // Page 1 takes the reply's list itself as mList and hands it to the adapter; later
            // pages append to that list.
            mList = userOrderBean.orders;
        }else if(userOrderBean.orders!=null){
            mList.addAll(userOrderBean.orders);
        }
        inComeListAdapter.change(mList);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(mContext,msg);
        // A failed later page is asked for again by the next load-more.
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected FlowPresenter createPresenter() {
        // The presenter is also kept in a field so initData and the paging callbacks can call it.
        flowPresenter = new FlowPresenter(this,mContext);
        return flowPresenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; subtracting 1 maps the rest to mList indexes. With an empty
        // list the footer sits at position 1, becomes index 0 and fails the size check, so nothing
        // opens.
        if(position==0){
            return;
        }
        position=position-1;
        if(mList!=null&&position>=0&&position<mList.size()) {
            OrderVOBean orderVOBean = mList.get(position);
            if(orderVOBean!=null){
                Skip.toOrderDetails(mContext,ConstantUtils.FLOW_TYPE,orderVOBean.orderId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
