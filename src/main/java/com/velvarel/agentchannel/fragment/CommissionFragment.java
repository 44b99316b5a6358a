/*
 * Shows the commission screen: a line chart of monthly flow amounts with current-month and total
 * figures in a list header, above a paged list of orders. initData sends two requests through
 * ComPresenter, one for the chart summary and one for page 1 of the orders. The presenter answers
 * through onSuccessLineChart, onSuccessList or onFailure. The page field is shared by the refresh
 * and load-more handlers and the list callback, which uses it to choose between replacing and
 * appending rows.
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
import com.velvarel.agentchannel.adapter.InComeListAdapter;
import com.velvarel.agentchannel.base.BaseMvpFragment;
import com.velvarel.agentchannel.base.contract.ComPresenter;
import com.velvarel.agentchannel.base.contract.ComViewInterface;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionFragment extends BaseMvpFragment<ComPresenter> implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, ComViewInterface {
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Rows shown by the adapter. The page 1 response replaces it, and later pages are appended to
     * it.
     */
    private List<OrderVOBean> mList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private InComeListAdapter inComeListAdapter;
    private View mRootView,headView,footView;
    LineChart lineChart;
    TextView tvCurmonthGold,tvAllGold;
    /**
     * 1-based index of the last requested order page. onRefresh and loadData reset it to 1,
     * onLoadmore raises it, and onFailure steps it back after a failed later page.
     */
    private int page = 1;
    private String dateTime;
    /**
     * Set only in createPresenter. initData and onLoadmore both call it, so it must be set before
     * they run.
     */
    private ComPresenter comPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart and the two totals sit in a header view added to the list, so they scroll with
        // the orders and take list position 0.
        mRootView= inflater.inflate(R.layout.home_broken_line,null);
        ButterKnife.bind(this, mRootView);
        headView=inflater.inflate(R.layout.home_broken_head_line,listView,false);
        // This footer is shown only when the first page comes back empty; onSuccessList decides
        // this.
        footView=inflater.inflate(R.layout.home_flow_foot,listView,false);
        lineChart=headView.findViewById(R.id.line_chart);
        tvCurmonthGold=headView.findViewById(R.id.tv_curmonth_gold);
        tvAllGold=headView.findViewById(R.id.tv_all_gold);
        listView.removeHeaderView(headView);
        listView.addHeaderView(headView);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        inComeListAdapter = new InComeListAdapter(mContext, mList);
        listView.setAdapter(inComeListAdapter);
        listView.setOnItemClickListener(this);
        // An empty month list, so the chart is drawn with no points until onSuccessLineChart
        // brings data.
        UserFlowVOBean userFlowVOBean=new UserFlowVOBean();
        userFlowVOBean.monthFlows=new ArrayList<>();
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false); // 禁止拖拽

        lineChart.setTouchEnabled(false);// 图表是否可以被触摸,如果false,不能拖拽，放大缩小
        XAxis xAxis = lineChart.getXAxis();// 获取X轴 轴线等设置
        YAxis leftYAxis = lineChart.getAxisLeft();// Y轴左边设置
        YAxis rightYAxis = lineChart.getAxisRight();// Y轴右边设置
        rightYAxis.setEnabled(false);// 禁用右边的Y轴
        rightYAxis.setDrawGridLines(false); // 不显示网格线

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// X轴设置显示位置在底部
        xAxis.setDrawGridLines(false); // 不显示网格线
        xAxis.setAxisMinimum(0);// 设置X轴的最小值
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);// 设置Y轴的最小值

        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);

        leftYAxis.enableGridDashedLine(10f, 10f, 0f);// 虚线
        Legend l = lineChart.getLegend(); // 图例 latout显示情况
        l.setForm(Legend.LegendForm.NONE);// 不显示图例形状
        l.setTextColor(Color.WHITE);// 图例字体颜色
        l.setTextSize(0f);
        initChart(lineChart, userFlowVOBean.monthFlows);
        return mRootView;
    }

    @Override
    protected void onInitView(View view) {
       super.onInitView(view);
        // Data is requested only for a logged-in user. Otherwise the chart stays empty and the
        // list has no rows.
        if(AppContent.isLogin()){
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Replaces a null month list with an empty one, so showLineChart can loop and format axis
     * labels without a null check. The line is drawn in the color_4BD1D3 colour resource.
     */
    private void initChart(LineChart lineChart, List<MonthFlowVOBean> beanArrayList) {
        List<MonthFlowVOBean> list = beanArrayList;
        if (list == null) {
            list = new ArrayList<>();
        }
        final List<MonthFlowVOBean> dataList = list;
        showLineChart(dataList, getResources().getColor(R.color.color_4BD1D3));
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Switches the shown month from outside. smartRefreshLayout is bound in onCreateView, so
     * before the view exists this only stores the value. initData then reads dateTime again from
     * the "date_time" preference, and the request uses that stored value.
     */
    public void loadData(String data) {
        setDateTime(data);
        //页面初始化完成后才加载
        if (smartRefreshLayout != null) {
            page = 1;
            initData();
        }
    }

    /**
     * Sets one colour for the line, its points and the filled area under it, with a thin line and
     * small dots. A null mode falls back to a cubic Bézier curve; showLineChart passes LINEAR.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);// 设置线宽
        lineDataSet.setCircleRadius(3f);// 设置焦点圆心的大小
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);// 设置显示值的文字大小
        lineDataSet.setDrawFilled(true);// 设置启用范围背景填充
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        lineDataSet.setFillColor(color);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }


    /**
     * Builds one entry per month, with x as the list index and y as flowAmount cast to float. For
     * three months the points sit at x = 0, 1 and 2, and the axis formatter below maps those back
     * to month labels.
     */
    public void showLineChart(final List<MonthFlowVOBean> dataList, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MonthFlowVOBean  data = dataList.get(i);
            /**
             * 在此可查看 Entry构造方法，可发现 可传入数值 Entry(float x, float y)
             * 也可传入Drawable， Entry(float x, float y, Drawable icon) 可在XY轴交点 设置Drawable图像展示
             */
            Entry entry = new Entry(i,(float) data.flowAmount);
            entries.add(entry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With three months, value 2.0 gives the third item's month followed by 月. Any
                // position outside 0..2 gives an empty label.
                int pos = (int) value;
                if (pos >= 0 && pos < dataList.size()) {
                 return    dataList.get((int) value).month + "月";
                }
                return "";
            }
        });
        lineChart.setEnabled(false); // 状态无效
        lineChart.setData(lineData);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.invalidate(); // refresh
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Ends the load-more animation after 2000 ms, whatever the response. The next page is
        // requested with the same date and queryType 2 as initData's list request, and index set
        // to the raised page.
        refreshlayout.finishLoadmore(2000);
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime + "-01");
        params.put("index", page + "");
        params.put("queryType", "2");
        comPresenter.queryOrderProfit(params);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes onSuccessList replace the list instead of appending to it.
        // Both the chart and the list are fetched again.
        page = 1;
        initData();
        refreshLayout.finishRefresh(2000);
    }
    //关闭smartRefreshLayout
    private  void  CloseSmartRefreshLayout(){
        smartRefreshLayout.finishLoadmore(true);
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.setLoadmoreFinished(false);
    }
    /**
     * Reads the month from the "date_time" preference, whose default is empty, and appends -01 to
     * form orderCreateTime. With the empty default, the value sent is just -01.
     */
    private void initData() {
        dateTime = SharedPreferencesUtil.getInstance().get("date_time", "");
        Map<String, String> map = new HashMap<>();
        map.put("orderCreateTime", dateTime + "-01");
        comPresenter.queryProfitFlow(map);

        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime + "-01");
        params.put("index", page + "");
        params.put("queryType", "2");
        comPresenter.queryOrderProfit(params);

    }

    @Override
    public void onSuccessLineChart(UserFlowVOBean obj) {
        // A null summary leaves the chart and both totals as they were.
        if (obj != null) {
            initChart(lineChart, obj.monthFlows);
            tvCurmonthGold.setText(SystemUtil.stampToInt(obj.currentMonthProfitFlowAmount));
            tvAllGold.setText(SystemUtil.stampToInt(obj.totalProfitFlowAmount));
        }

    }

    @Override
    public void onSuccessList(UserOrderBean obj) {
        // Load-more is offered only when this page had at least 15 orders; a shorter or missing
        // page ends paging. For example, 15 rows enable it and 14 disable it.
        if(obj.orders!=null&&obj.orders.size()>=15){
            smartRefreshLayout.setEnableLoadmore(true);
        }else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
        // The empty-list footer is always removed first and added back only when page 1 has no
        // orders, so it never appears beside real rows.
        if(footView!=null){
            listView.removeFooterView(footView);
        }
        if (page == 1) {
            if(obj.orders==null||obj.orders.size()==0){
                if(footView!=null){
                    listView.removeFooterView(footView);
                    listView.addFooterView(footView);
                }
            }

            // On page 1 the adapter gets the response list itself, and later pages are appended to
            // that same list.
            mList = obj.orders;
        } else if (obj.orders != null) {
            mList.addAll(obj.orders);
        }
        inComeListAdapter.change(mList);
    }

    @Override
    public void onFailure(String err) {
        ToastUtil.showToast(mContext, err);
        // A failed later page is asked for again by the next load-more.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the chart header, so list positions are shifted by one: tapping position 3
        // opens mList item 2.
        if(position==0){
            return;
        }
        int realPosition=position-1;
        // The bounds check also ignores taps on the empty-list footer: at position 1 it maps to
        // index 0 of an empty list.
        if (mList != null && realPosition >= 0 && realPosition < mList.size()) {
            OrderVOBean bean = mList.get(realPosition);
            if (bean != null) {
                // 跳转到订单详情 item点击
                    Skip.toOrderDetails(mContext,ConstantUtils.COMMISSION_TYPE,bean.orderId);
            }
        }
    }

    @Override
    protected ComPresenter createPresenter() {
        comPresenter = new ComPresenter(this, mContext);
        return comPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
