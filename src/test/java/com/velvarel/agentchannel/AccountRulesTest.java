/*
 * Checks the list adapters' row rules on their own, with no server. It covers how a bill's type,
 * income or expense sign and status become texts and colours, and how order statuses colour the
 * flow rows and the consumer rows. Each test builds beans by hand, binds every position into one
 * reused row view as a list would, and compares what the views show with a table of expected
 * values.
 */
package com.velvarel.agentchannel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvarel.agentchannel.adapter.BillAdapter;
import com.velvarel.agentchannel.adapter.InCustomListAdapter;
import com.velvarel.agentchannel.adapter.InFlowListAdapter;
import com.velvarel.agentchannel.entity.BillBean;
import com.velvarel.agentchannel.entity.OrderVOBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Parent passed to getView when the adapters inflate rows.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void billRowsLabelTypeSignAndStatusWithTheirColours() {
        // amountType, incomeExpensesType, status → type label, amount, status text, status colour (0: not set)
        Object[][] cases = {
                {1, 1, 2, "充值", "+12.50", "", 0},
                {2, 2, 0, "借款", "-12.50", "处理中", 0xFF3A9FFF},
                {3, 3, 1, "冻结", "12.50", "处理中", 0xFF3A9FFF},
                {4, 1, 3, "消费", "+12.50", "失败", 0xFFFD808E},
                {5, 1, 2, "医院分成", "+12.50", "", 0},
                {6, 1, 2, "渠道分佣", "+12.50", "", 0},
                {7, 1, 2, "普通用户邀请好友", "+12.50", "", 0},
                {8, 2, 0, "提现", "-12.50", "处理中", 0xFF3A9FFF},
        };
        List<BillBean> bills = new ArrayList<>();
        for (Object[] c : cases) {
            BillBean b = new BillBean();
            b.amountType = (Integer) c[0];
            b.incomeExpensesType = (Integer) c[1];
            b.status = (Integer) c[2];
            // Every bill has the amount 12.50, so only the sign changes: in the table,
            // incomeExpensesType 1 gives "+", 2 gives "-" and 3 gives no sign.
            b.amount = "12.50";
            bills.add(b);
        }
        BillAdapter adapter = new BillAdapter(context, bills);
        View row = null;
        for (int i = 0; i < cases.length; i++) {
            row = adapter.getView(i, row, parent); // rows are reused, as the list does
            assertEquals(cases[i][3], view(row, R.id.text_bill_type).getText().toString());
            assertEquals(cases[i][4], view(row, R.id.text_bill_money).getText().toString());
            assertEquals(cases[i][5], view(row, R.id.text_bill_status).getText().toString());
            // The colour is checked only where the table gives one; rows marked 0 have an empty
            // status text and are not checked.
            if ((Integer) cases[i][6] != 0) {
                assertEquals(cases[i][6], view(row, R.id.text_bill_status).getCurrentTextColor());
            }
        }
    }

    private static List<OrderVOBean> orders(int... statuses) {
        List<OrderVOBean> list = new ArrayList<>();
        for (int s : statuses) {
            OrderVOBean o = new OrderVOBean();
            o.status = s;
            // Both fields get the same value, so each adapter sees the intended status whichever
            // field it reads.
            o.orderStatus = s;
            list.add(o);
        }
        return list;
    }

    /** Binds every row into the same recycled view and returns each row's colour of the given text view. */
    private List<Integer> colours(BaseAdapter adapter, int textId) {
        List<Integer> colours = new ArrayList<>();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Because one view is reused, each expected colour also shows that every bind sets the
            // colour again instead of keeping the one from the previous row.
            row = adapter.getView(i, row, parent);
            colours.add(view(row, textId).getCurrentTextColor());
        }
        return colours;
    }

    @Test
    public void flowAndConsumerRowsColourTheStateByStatus() {
        // "#FF666666" and "#666666" parse to the same opaque int, so plain and consuming are one
        // value under two names.
        int green = Color.parseColor("#4BD1D3"), red = Color.parseColor("#FF8C99"), grey = Color.parseColor("#999999"),
                plain = Color.parseColor("#FF666666"), consuming = Color.parseColor("#666666"), done = Color.parseColor("#B5B5B5");
        // The same ten statuses feed both adapters, and the lists below give each one's expected
        // colour by position; for example, status 27 is plain in the flow list and consuming in
        // the consumer list.
        int[] statuses = {10, 11, 12, 15, 16, 20, 23, 27, 30, 40};
        assertEquals(java.util.Arrays.asList(green, red, green, red, green, green, red, plain, plain, grey),
                colours(new InFlowListAdapter(context, orders(statuses)), R.id.tv_state));
        assertEquals(java.util.Arrays.asList(green, done, green, green, green, consuming, green, consuming, done, green),
                colours(new InCustomListAdapter(context, orders(statuses)), R.id.tv_custom));
    }
}
