/*
 * Shows the consumer screen: a line chart of monthly consumer counts, with current-month and total
 * counts in a list header, above a paged list of consumers. initData sends a chart request and a
 * page request with queryType 3 through ConsumerPresenter. Results come back in
 * onSuccessLineChart, onSuccessList or onFailure. The page field is shared by refresh, load-more
 * and the list callback, which replaces rows on page 1 and appends them afterwards. Both requests
 * take their date from the "date_time" preference.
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.InCustomListAdapter;
import com.velvarel.agentchannel.base.BaseMvpFragment;
import com.velvarel.agentchannel.base.contract.ConsumerPresenter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionFragment extends BaseMvpFragment<ConsumerPresenter> implements OnRefreshLoadmoreListener, FlowViewInterface, AdapterView.OnItemClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Rows shown by the adapter, taken from the consumers field of each response. Page 1 replaces
     * it, and later pages extend it.
     */
    private List<OrderVOBean> mList = new ArrayList<>();
    private InCustomListAdapter inComeListAdapter;
    private View mRootView,headView,footView;
    LineChart lineChart;
    TextView tvCurmonthNum,tvAllNum;
    /**
     * 1-based index of the last requested consumer page. onRefresh and loadData reset it to 1,
     * onLoadmore raises it, and onFailure steps it back after a failed later page.
     */
    private int page = 1;
    private String dateTime;
    /**
     * Set only in createPresenter. initData and onLoadmore call it, so it must be set before
     * either runs.
     */
    private ConsumerPresenter consumerPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_broken_line, null);
        ButterKnife.bind(this, mRootView);
        // The chart and the two counts sit in a list header, so they scroll with the rows and take
        // list position 0.
        headView = inflater.inflate(R.layout.home_num_head_line, listView, false);
        // This footer is shown only when the first page comes back empty; onSuccessList decides
        // this.
        footView=inflater.inflate(R.layout.home_flow_foot,listView,false);
        lineChart = headView.findViewById(R.id.line_chart);
        tvCurmonthNum = headView.findViewById(R.id.tv_curmonth_num);
        tvAllNum = headView.findViewById(R.id.tv_all_num);
        listView.removeHeaderView(headView);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        inComeListAdapter = new InCustomListAdapter(mContext, mList);
        listView.setAdapter(inComeListAdapter);
        UserFlowVOBean userFlowVOBean = new UserFlowVOBean();
        // Starts with an empty month list, so the chart has no points until onSuccessLineChart
        // brings data.
        userFlowVOBean.monthFlows = new ArrayList<>();
        lineChart.setDrawGridBackground(true);

        lineChart.setDrawBorders(true);
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setDragEnabled(false); // 禁止拖拽

        lineChart.setTouchEnabled(false);// 图表是否可以被触摸,如果false,不能拖拽，放大缩小
        XAxis xAxis = lineChart.getXAxis();// 获取X轴 轴线等设置
        YAxis leftYAxis = lineChart.getAxisLeft();// Y轴左边设置
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);// 虚线
        YAxis rightYAxis = lineChart.getAxisRight();// Y轴右边设置
        rightYAxis.setEnabled(false);// 禁用右边的Y轴
        rightYAxis.setDrawGridLines(false); // 不显示网格线
        xAxis.setDrawGridLines(false); // 不显示网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// X轴设置显示位置在底部
        xAxis.setAxisMinimum(0);// 设置X轴的最小值
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);// 设置Y轴的最小值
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
        // Nothing is requested for a user who is not logged in, so the chart and list stay empty.
        if (AppContent.isLogin()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Before onCreateView binds smartRefreshLayout, this only stores the value. Afterwards it
     * restarts at page 1, but initData reads dateTime again from the "date_time" preference, and
     * the requests use that stored value.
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
     * A null month list becomes an empty one, so showLineChart can loop and format labels without
     * a null check.
     */
    private void initChart(LineChart lineChart, List<MonthFlowVOBean> beanArrayList) {
        List<MonthFlowVOBean> list = beanArrayList;
        if (list == null) {
            list = new ArrayList<>();
        }
        final List<MonthFlowVOBean> dataList = list;
        showLineChart(dataList, getResources().getColor(R.color.color_4BD1D3));
    }

    private void initData() {
        // The preference defaults to empty, in which case orderCreateTime is sent as just -01.
        // Otherwise the stored value gets -01 appended.
        dateTime = SharedPreferencesUtil.getInstance().get("date_time", "");
        Map<String, String> map = new HashMap<>();
        map.put("orderCreateTime", dateTime + "-01");
        consumerPresenter.queryConsumerFlow(map);

        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime + "-01");
        params.put("index", page + "");
        params.put("queryType", "3");
        consumerPresenter.queryConsumerProfit(params);

    }

    /**
     * Sets one colour for the line, its points and the fill under it. A null mode falls back to a
     * cubic Bézier curve; showLineChart passes LINEAR.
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


    public void showLineChart(final List<MonthFlowVOBean> dataList, int color) {
        List<Entry> entries = new ArrayList<>();
        // Largest monthly count, starting at 0. After the loop it decides how many left-axis
        // labels are drawn.
        int max=0;//最大值
        for (int i = 0; i < dataList.size(); i++) {
            MonthFlowVOBean data = dataList.get(i);

            /**
             * 在此可查看 Entry构造方法，可发现 可传入数值 Entry(float x, float y)
             * 也可传入Drawable， Entry(float x, float y, Drawable icon) 可在XY轴交点 设置Drawable图像展示
             */
            if (max < data.monthConsumer) {
                max = data.monthConsumer;
            }
            // x is the list index and y is the monthConsumer count, so three months give points at
            // x = 0, 1 and 2.
            Entry entry = new Entry(i, data.monthConsumer);
            entries.add(entry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //数据格式
        final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
            }
        });
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis position is turned back into a month: with three months, 1.0 gives the
                // second item's month followed by 月, and 3.0 gives an empty label.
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
        // The left-axis label count follows the largest count: max 3 asks for 3 labels, max 1 asks
        // for 2, and max 5 or more asks for 5.
        if(max<5){
           if(max==1){
               lineChart.getAxisLeft().setLabelCount(2, false);
           }else {
               lineChart.getAxisLeft().setLabelCount(max, false);
           }

        }else {
            lineChart.getAxisLeft().setLabelCount(5, false);
        }
        // Left-axis labels drop the fraction by casting to int, so 2.5 prints as 2.
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });

        lineChart.setDrawGridBackground(false);
        lineChart.invalidate(); // refresh
    }

    @Override
    protected ConsumerPresenter createPresenter() {
        consumerPresenter = new ConsumerPresenter(this, mContext);
        return consumerPresenter;
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // Ends the load-more animation after 2000 ms, whatever the response. The next page uses
        // the same date and queryType 3 as initData's list request.
        refreshLayout.finishLoadmore(2000);
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("orderCreateTime", dateTime + "-01");
        params.put("index", page + "");
        params.put("queryType", "3");
        consumerPresenter.queryConsumerProfit(params);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes onSuccessList replace the rows. Both the chart and the list
        // are requested again.
        page = 1;
        initData();
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onSuccessLineChart(UserFlowVOBean obj) {
        // A null summary leaves the chart and both counts unchanged.
        if (obj != null) {
            initChart(lineChart, obj.monthFlows);
            // The counts are shown as plain numbers by string concatenation.
            tvCurmonthNum.setText(obj.currentMonthConsumer + "");
            tvAllNum.setText(obj.totalConsumer + "");
        }

    }

    @Override
    public void onSuccessList(UserOrderBean obj) {
        // Load-more stays available only when this page had at least 15 consumers. For example, 15
        // rows enable it, while 14 rows or a missing list disable it.
        if(obj.consumers!=null&&obj.consumers.size()>=15){
            smartRefreshLayout.setEnableLoadmore(true);
        }else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
        // The footer is always removed first and added back only when page 1 has no consumers, so
        // it never appears beside real rows.
        if(footView!=null){
            listView.removeFooterView(footView);
        }
        if (page == 1) {
            if(footView!=null){
                if(obj.consumers==null||obj.consumers.size()==0){
                    if(footView!=null){
                        listView.removeFooterView(footView);
                        listView.addFooterView(footView);
                    }
                }

            }
            // On page 1 the adapter receives the response list itself, and later pages are
            // appended to that same list.
            mList = obj.consumers;
        } else if (obj.consumers != null) {
            mList.addAll(obj.consumers);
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
        // Position 0 is the chart header, so tapping position 4 opens mList item 3.
        if(position==0){
            return;
        }
      int realPosition=  position-1;
        // The bounds check also ignores taps on the empty-list footer, whose position maps to
        // index 0 of an empty list.
        if (mList != null && realPosition >= 0 && realPosition < mList.size()) {
            OrderVOBean bean = mList.get(realPosition);
            if (bean != null) {
                // 跳转到订单详情 item点击
                Skip.toOrderDetails(mContext,ConstantUtils.CONSUM_TYPE,bean.orderId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
