/*
 * Checks the rules behind the home screens that need no backend: the mapping from order status to
 * labels and colours on the order beans and in the flow list adapter, money and number formatting,
 * string to int with a default, and the home tabs being rebuilt for the current level when the
 * user comes back to home. The status tables in the first test are parallel arrays, so entry i of
 * each one belongs to status[i].
 */
package com.velvarel.agentchannel;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.adapter.InFlowListAdapter;
import com.velvarel.agentchannel.entity.OrderDetailBean;
import com.velvarel.agentchannel.entity.OrderVOBean;
import com.velvarel.agentchannel.utils.ConstantUtils;
import com.velvarel.agentchannel.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends AppTestSupport {

    /**
     * Each status is checked on both bean types, then the flow list adapter's row colour is
     * checked for the same statuses.
     */
    @Test
    public void orderStateLabelsAndColours() {
        Application app = RuntimeEnvironment.getApplication();
        int teal = Color.parseColor("#4BD1D3"), dark = Color.parseColor("#666666"), light = Color.parseColor("#B5B5B5");
        // The arrays line up by index: status 15, for example, maps to the flow label 已拒绝, the
        // consumer label 未消费 and teal.
        int[] status = {10, 11, 12, 15, 16, 20, 23, 27, 30, 40};
        String[] flow = {"待确认", "已拒绝", "待确认", "已拒绝", "待付款", "待手术", "退款中", "手术完成", "已完成", "已关闭"};
        String[] custom = {"未消费", "已消费", "未消费", "未消费", "未消费", "消费中", "未消费", "消费中", "已消费", "未消费"};
        int[] customColour = {teal, light, teal, teal, teal, dark, teal, dark, light, teal};
        // These are resource ids, resolved through app.getColor when compared, unlike the raw
        // colour ints above.
        int[] flowRowColour = {R.color.color_4BD1D3, R.color.color_ff8c99, R.color.color_4BD1D3, R.color.color_ff8c99,
                R.color.color_4BD1D3, R.color.color_4BD1D3, R.color.color_ff8c99, R.color.color_FF666666,
                R.color.color_FF666666, R.color.color_999999};
        List<OrderVOBean> rows = new ArrayList<>();
        for (int i = 0; i < status.length; i++) {
            OrderVOBean order = new OrderVOBean();
            order.status = status[i];
            // Both fields get the same value so the table holds for either; the step after the
            // loop sets them apart.
            order.orderStatus = status[i];
            OrderDetailBean detail = new OrderDetailBean();
            detail.status = status[i];
            assertEquals(flow[i], order.getFlowState());
            assertEquals(flow[i], detail.getFlowState());
            assertEquals(custom[i], order.getCustomState());
            assertEquals(custom[i], detail.getCustomState());
            assertEquals(customColour[i], order.getColor());
            rows.add(order);
        }
        // the consumer label and colour follow orderStatus, the flow label follows status
        rows.get(0).orderStatus = 27;
        assertEquals("待确认", rows.get(0).getFlowState());
        assertEquals("消费中", rows.get(0).getCustomState());

        // Each getView call gets a null convertView, so every row is inflated fresh and reflects
        // only its own order.
        InFlowListAdapter adapter = new InFlowListAdapter(app, rows);
        ListView parent = new ListView(app);
        for (int i = 0; i < status.length; i++) {
            TextView state = adapter.getView(i, null, parent).findViewById(R.id.tv_state);
            // The message names the status, so a failing row can be told apart from the others.
            assertEquals("status " + status[i], app.getColor(flowRowColour[i]), state.getCurrentTextColor());
        }
    }

    @Test
    public void moneyFormats() {
        // formatMoneyWithDraw always shows two decimals, rounding 0.005 up to 0.01.
        assertEquals("360.00", SystemUtil.formatMoneyWithDraw(360));
        assertEquals("1500.50", SystemUtil.formatMoneyWithDraw(1500.5));
        assertEquals("0.01", SystemUtil.formatMoneyWithDraw(0.005));
        assertEquals("3680.50", SystemUtil.stampToDate(3680.5));
        // stampToInt drops the decimals of whole values and otherwise keeps two, so 120.045
        // becomes 120.05.
        assertEquals("264", SystemUtil.stampToInt(264.0));
        assertEquals("1200", SystemUtil.stampToInt(1200));
        assertEquals("9432.59", SystemUtil.stampToInt(9432.59));
        assertEquals("120.05", SystemUtil.stampToInt(120.045));
        assertEquals("0", SystemUtil.stampToInt(0));
    }

    @Test
    public void str2IntFallsBackToTheDefault() {
        // Only plain decimal integers within int range parse; null, empty, a decimal, a leading
        // space, letters and a value past int range all return the given default.
        assertEquals(12, ConstantUtils.str2Int("12", -1));
        assertEquals(-3, ConstantUtils.str2Int("-3", 0));
        for (String bad : new String[]{null, "", "1.5", " 12", "abc", "99999999999"}) {
            assertEquals(bad, 7, ConstantUtils.str2Int(bad, 7));
        }
    }

    @Test
    public void homeTabsFollowTheLevel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs("13800000000", 101, 0);
        MainActivity a = start(MainActivity.class, intent(MainActivity.class)).get();
        assertTabs(a, "流水", "消费人数");
        assertNotNull(((TextView) a.findViewById(R.id.tv_city)).getCompoundDrawables()[2]); // the city picker's arrow

        loginAs("13800000001", 102, 1); // another user signs in while the home tab is hidden
        switchTab(a, R.id.main_mine_layout);
        switchTab(a, R.id.main_home_layout);
        assertTabs(a, "佣金", "流水", "消费人数");
        // For level 1 the city view has no right-hand arrow.
        assertNull(((TextView) a.findViewById(R.id.tv_city)).getCompoundDrawables()[2]);

        loginAs("13800000000", 101, 0);
        switchTab(a, R.id.main_mine_layout);
        switchTab(a, R.id.main_home_layout);
        assertTabs(a, "流水", "消费人数");
    }

    private static void switchTab(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pager's page count is checked as well as the tab titles, so tabs and pages cannot differ
     * in number.
     */
    private static void assertTabs(MainActivity a, String... titles) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_person_messge)).getText().toString());
        }
        assertEquals(Arrays.asList(titles), shown);
        assertEquals(titles.length, ((ViewPager) a.findViewById(R.id.xview_pager)).getAdapter().getCount());
    }
}
