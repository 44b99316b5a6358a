/*
 * Shows a paged list of bill entries loaded through the presenter, with pull-to-refresh and
 * load-more. onCreate binds the views, attaches the adapter to the shared lists field and asks for
 * page 1. onRefresh and onLoadmore change page and ask again. The presenter answers through
 * onSuccessBillList or onFailure, which merge results into lists, switch between the list and the
 * empty view, and stop the spinners. Because page is shared between the request methods and the
 * callbacks, a callback reads its current value to decide whether to replace or append.
 */
package com.velvarel.agentchannel.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.adapter.BillAdapter;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.entity.BillBean;
import com.velvarel.agentchannel.nethttp.mvpinterface.BillInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.BillPersenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillActivity extends BaseMvpActivity<BillPersenter> implements BillInterface, OnRefreshLoadmoreListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_tltle_right)
    TextView textTltleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listview_bill)
    ListView listviewBill;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    BillAdapter adapter;
    BillPersenter persenter;
    /**
     * The page number starts at 1. onRefresh resets it to 1 and onLoadmore raises it before each
     * request; a failed request takes it back, so the next load-more asks for the same page.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter. It is cleared and added to in place, so the adapter
     * keeps working on this same object.
     */
    List<BillBean> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        // init runs before the first request, so the adapter and the refresh listener exist when a
        // result comes back.
        init();
        getbill(page);
    }

    private void init() {
        textTitle.setText("账单");
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new BillAdapter(mContext, lists);
        listviewBill.setAdapter(adapter);


    }

    @Override
    protected BillPersenter createPresenter() {
        persenter = new BillPersenter(this, this);
        return persenter;
    }

    /**
     * The parameter shadows the page field. Only pageNumber is sent.
     */
    private void getbill(int page) {
        Map<String, Integer> map = new HashMap<>();
        map.put("pageNumber", page);
        persenter.findbilllist(map);
    }

    @Override
    public void onSuccessBillList(List<BillBean> list) {
        // A null result leaves lists as it was, but the empty-view check and the spinner stop
        // below still run.
        if (list != null) {
            // On page 1 the result replaces the list instead of being appended. For example, after
            // pages 1 and 2 are loaded, a refresh sets page to 1, so its result takes the place of
            // both pages.
            if (page == 1 && lists != null) {
                lists.clear();
            }
            lists.addAll(list);
            adapter.setdata(mContext, lists);
            adapter.notifyDataSetChanged();
        }
        // With no items, the refresh layout is hidden and llEmpty is shown in its place.
        if (lists.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        CloseSmartRefreshLayout();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(mContext, msg);
        // Failure also stops both spinners, and a failed later page is asked for again next time.
        if (page > 1) {
            page--;
        }
        CloseSmartRefreshLayout();
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request is sent, and onFailure lowers it again if the
        // request fails.
        page++;
        getbill(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getbill(1);
    }

    /**
     * Both the load-more and refresh animations are stopped, whichever one was running.
     * setLoadmoreFinished(false) keeps load-more available for the next pull.
     */
    private void CloseSmartRefreshLayout() {
        refreshLayout.finishLoadmore(true);
        refreshLayout.finishRefresh(true);
        refreshLayout.setLoadmoreFinished(false);

    }
}
