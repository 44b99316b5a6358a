/*
 * Drives the main screen, its home tabs and the order details page under Robolectric against the
 * seeded backend, and checks what each login level sees. Each test logs in a seed user through the
 * inherited helpers, starts an activity, runs the main looper and then waits until lists and chart
 * headers show the expected seed totals. The private helpers find the visible fragment in
 * content_frame, the home fragment's child tabs, list rows without headers or footers, and header
 * texts, so the checks read views the way a user sees them. Tests depend on the seed data for
 * LEVEL1 and on the AppContent and preference state set before each activity starts.
 */
package com.velvarel.agentchannel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.activity.OrderDetailsActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.entity.OrderVOBean;
import com.velvarel.agentchannel.fragment.CommissionFragment;
import com.velvarel.agentchannel.fragment.ConsumptionFragment;
import com.velvarel.agentchannel.fragment.FlowingFragment;
import com.velvarel.agentchannel.fragment.HomeFragment;
import com.velvarel.agentchannel.fragment.HomeOrdersFragment;
import com.velvarel.agentchannel.fragment.HomeWebFragment;
import com.velvarel.agentchannel.fragment.MineFragment;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets a list lay out all its rows as child views at once, which
 * column() relies on when it reads every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HomeJobsTest extends AppTestSupport {
    // 13800000001 (level 1) this month: 17 orders of 85000.5 with 7441.04 commission, 6 consumers
    private static final String LEVEL1 = "13800000001";

    /**
     * Without a login the main screen shows the web home, hides the orders tab and asks for
     * location; with a level 1 login it asks for phone state, shows the native home, and keeps the
     * chosen tab across new intents and a recreate.
     */
    @Test
    public void mainTabsFollowLoginAndLevelAndAskDeviceIdAndLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The address is set before the start so the later null check shows that the location
        // handling replaced it rather than leaving it alone.
        AppContent.setAddress("旧地址");
        MainActivity out = start(MainActivity.class, intent(MainActivity.class)).get();
        assertTrue(shown(out) instanceof HomeWebFragment);
        assertEquals(View.GONE, out.findViewById(R.id.main_order_layout).getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(out).getLastRequestedPermission();
        // The logged-out start asks for location under request code 103; the logged-in start
        // further down asks under 104 for phone state.
        assertEquals(103, asked.requestCode);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.07);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled and given a last-known fix before the permission result is
        // delivered, so the location read that the result triggers finds the fix.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        out.onRequestPermissionsResult(103, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Runs the work the result handler posted to the main thread, so the saved address is
        // final before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppContent.getAddress()); // the fix arrived and was saved; no geocoder data here, so no address

        loginAs(LEVEL1, 102, 1);
        // The device id is set on the telephony shadow before this start, so the read after the
        // 104 grant returns it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000017");
        ActivityController<MainActivity> c = start(MainActivity.class, intent(MainActivity.class));
        MainActivity a = c.get();
        asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(104, asked.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.onRequestPermissionsResult(104, asked.requestedPermissions, new int[]{PERMISSION_GRANTED});
        // Granting READ_PHONE_STATE stores the device id under iou_deviceid and sets the
        // isDeviceId918 flag.
        assertEquals("860000000000017", SharedPreferencesUtil.getInstance().get("iou_deviceid", ""));
        assertTrue(SharedPreferencesUtil.getInstance().get("isDeviceId918", false));

        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_order_layout).getVisibility());
        a.findViewById(R.id.main_order_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HomeOrdersFragment);
        // The tab index travels as a string extra, so "2" selects the mine tab.
        c.newIntent(new Intent().putExtra("index", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MineFragment);
        c.newIntent(new Intent().putExtra("index", "7")); // no such tab: ignored
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MineFragment);
        // The fragment count is taken before the recreate so that fragments added a second time on
        // restore would show up as a larger count afterwards.
        int added = a.getSupportFragmentManager().getFragments().size();
        a = c.recreate().get(); // as after a rotation: the same tab, and its fragments come back once
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MineFragment);
        // The bottom bar's mine label must also come back selected, not only the fragment.
        assertTrue(a.findViewById(R.id.main_mine_tv).isSelected());
        assertEquals(added, a.getSupportFragmentManager().getFragments().size());
        a.findViewById(R.id.main_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HomeFragment);

        // The level is changed while the activity is open, and pause then resume is what makes the
        // screen follow it: level 2 keeps the native home but hides orders, and level -1 falls
        // back to the web home.
        AppContent.setLevel(2);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(View.GONE, a.findViewById(R.id.main_order_layout).getVisibility());
        AppContent.setLevel(-1);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof HomeWebFragment);
        assertEquals(View.GONE, a.findViewById(R.id.main_order_layout).getVisibility());
    }

    /**
     * The date picker writes the chosen month to preferences and the header, and the commission
     * tab reloads for that month; the city picker works only for level 0, which reads its cities
     * from preferences.
     */
    @Test
    public void homeMonthPickerReloadsTabAndLevelZeroPicksCity() throws Exception {
        MainActivity a = home(LEVEL1, 102, 1);
        assertEquals(Arrays.asList("佣金", "流水", "消费人数"), tabs(a));
        ListView list = list(tab(a, CommissionFragment.class));
        // The first page holds 15 of the 17 orders of this month, so 15 rows means page one has
        // loaded.
        waitFor(() -> rows(list) == 15);
        a.findViewById(R.id.tv_city).performClick(); // the city picker is for level 0 only
        // For level 1 the city click opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        a.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Going back one month from January wraps into December of the prior year, which is the
        // case pickMonth handles by turning the year wheel.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        pickMonth(picker, last);
        picker.findViewById(R.id.tv_date_sure).performClick();
        // The expected text is a four-digit year, a dash and a two-digit month, the same form the
        // picker stores under date_time.
        String month = String.format(Locale.US, "%tY-%<tm", last);
        assertEquals(month, SharedPreferencesUtil.getInstance().get("date_time", ""));
        assertEquals(month, text(a, R.id.tv_date));
        // The reload is asynchronous, so the wait covers both the list and the header until both
        // show the previous month's 2 orders and 968 commission.
        waitFor(() -> rows(list) == 2 && "968".equals(text(tab(a, CommissionFragment.class), R.id.tv_curmonth_gold)));
        assertEquals("2964", text(tab(a, CommissionFragment.class), R.id.tv_all_gold));

        // The first stored city becomes the default one shown for the level 0 user.
        SharedPreferencesUtil.getInstance().put("CITY_LIST", "[{\"id\":1,\"cityName\":\"成都\"},{\"id\":2,\"cityName\":\"绵阳\"}]"); // as login stores it
        MainActivity b = home("13800000000", 101, 0);
        // Level 0 has no commission tab, so only two titles remain.
        assertEquals(Arrays.asList("流水", "消费人数"), tabs(b));
        assertEquals("成都", text(b, R.id.tv_city));
        b.findViewById(R.id.tv_city).performClick();
        // Item 1 is the second stored city, id 2, which is then both shown and saved as city_name
        // and CITY_ID.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).performItemClick(1);
        assertEquals("绵阳", text(b, R.id.tv_city));
        assertEquals("绵阳", SharedPreferencesUtil.getInstance().get("city_name", ""));
        assertEquals(2, (int) SharedPreferencesUtil.getInstance().get("CITY_ID", 0));
    }

    /**
     * Shows this month's commission totals, loads the second page on an upward drag at the end,
     * reloads page one on a downward drag at the top, and opens an order with type 1.
     */
    @Test
    public void commissionTabPagesRefreshesAndOpensAnOrder() throws Exception {
        MainActivity a = home(LEVEL1, 102, 1);
        CommissionFragment tab = tab(a, CommissionFragment.class);
        ListView list = list(tab);
        View layout = tab.getView().findViewById(R.id.refreshLayout);
        // The header holds this month's 7441.04 and the all-time 10405.04, while the list holds
        // only the first 15 orders.
        waitFor(() -> rows(list) == 15 && "7441.04".equals(text(tab, R.id.tv_curmonth_gold)));
        assertEquals("10405.04", text(tab, R.id.tv_all_gold));

        // Scrolling to the last row puts the list at its end, so the following upward drag counts
        // as a request for more rows.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(layout, 300, 100); // up at the end: the next page
        // The second page adds the remaining 2 orders: 15 plus 2 gives 17.
        waitFor(() -> rows(list) == 17);
        double sum = 0;
        // Each row's tv_flow_money holds that order's commission, so the sum over all 17 rows must
        // equal the header's 7441.04; the header row lacks the view and column() skips it.
        for (String money : column(list, R.id.tv_flow_money)) {
            sum += Double.parseDouble(money);
        }
        assertEquals(7441.04, sum, 0.001);

        // Two seconds of main-looper time pass before the pull to refresh, so delayed work left by
        // the load-more round has run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(layout, 100, 300); // down at the top: page 1 again
        // A refresh replaces the rows with page one, so the count drops back to 15 rather than
        // growing.
        waitFor(() -> rows(list) == 15);

        shadowOf(list).performItemClick(0); // the chart header opens nothing
        assertNull(nextStarted(a));
        shadowOf(list).performItemClick(1);
        Intent details = nextStarted(a);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row's orderId goes out as the int extra _DATA, and _TYPE is 1 for the commission
        // tab, 2 for flow and 3 for consumers.
        assertEquals(((OrderVOBean) list.getItemAtPosition(1)).orderId, details.getIntExtra("_DATA", -1));
        assertEquals(1, details.getIntExtra("_TYPE", 0));
    }

    /**
     * The flow tab shows order amounts, 85000.5 this month and 117500.5 in all, and opens an order
     * with type 2.
     */
    @Test
    public void flowTabShowsOrderAmountsAndOpensAnOrder() throws Exception {
        MainActivity a = home(LEVEL1, 102, 1);
        ((View) ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().getParent()).performClick();
        // The tab was chosen by clicking the tab view that wraps its custom view, as a tap would,
        // and the fragment is then found in the home fragment's child manager.
        FlowingFragment tab = tab(a, FlowingFragment.class);
        ListView list = list(tab);
        waitFor(() -> rows(list) == 15 && "85000.5".equals(text(tab, R.id.tv_curmonth_flow)));
        assertEquals("117500.5", text(tab, R.id.tv_all_flow));
        // Position 2 is the second order, since position 0 is the chart header.
        shadowOf(list).performItemClick(2);
        Intent details = nextStarted(a);
        assertEquals(((OrderVOBean) list.getItemAtPosition(2)).orderId, details.getIntExtra("_DATA", -1));
        assertEquals(2, details.getIntExtra("_TYPE", 0));
    }

    /**
     * The consumer tab counts 6 consumers this month and 9 in all, lists their masked phone
     * numbers and opens an order with type 3.
     */
    @Test
    public void consumerTabShowsCountsAndConsumers() throws Exception {
        MainActivity a = home(LEVEL1, 102, 1);
        ((View) ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().getParent()).performClick();
        ConsumptionFragment tab = tab(a, ConsumptionFragment.class);
        ListView list = list(tab);
        waitFor(() -> rows(list) == 6 && "6".equals(text(tab, R.id.tv_curmonth_num)));
        assertEquals("9", text(tab, R.id.tv_all_num));
        // The names are compared as sets because the test does not fix the row order.
        assertEquals(new HashSet<>(Arrays.asList("136****5318", "139****1452", "137****2087", "135****6631", "188****0912", "186****3390")),
                new HashSet<>(column(list, R.id.tv_user_name)));
        // Position 6 is the last of the six consumer rows, after the header at 0.
        shadowOf(list).performItemClick(6);
        Intent details = nextStarted(a);
        assertEquals(((OrderVOBean) list.getItemAtPosition(6)).orderId, details.getIntExtra("_DATA", -1));
        assertEquals(3, details.getIntExtra("_TYPE", 0));
    }

    /**
     * The same order shows money with two decimals, both channels and both times, and its state
     * label and colour depend on the type the page was opened with.
     */
    @Test
    public void orderDetailsShowTheOrderAndItsStateByType() throws Exception {
        loginAs(LEVEL1, 102, 1);
        // the stand-in numbers the seed's orders from 1001; 1017 is 13800000001's 4200 at 8% (status 15) via 周推广
        OrderDetailsActivity flow = details(1017, 2);
        // The wait ends once the customer name has arrived, since the page fills in
        // asynchronously.
        waitFor(() -> "139****1452".equals(text(flow, R.id.tv_customer_name)));
        assertEquals("4200.00", text(flow, R.id.tv_flow_money));
        // 8% of 4200 is 336, shown with two decimals as 336.00.
        assertEquals("336.00", text(flow, R.id.tv_commison_money));
        assertEquals("李渠道", text(flow, R.id.tv_frist_channel_name));
        assertEquals("周推广", text(flow, R.id.tv_sec_channel_name));
        // The patterns fix only the clock part, so any date passes.
        assertTrue(text(flow, R.id.tv_order_time).matches("\\d{4}-\\d{2}-\\d{2} 13:00:00"));
        assertTrue(text(flow, R.id.tv_share_time).matches("\\d{4}-\\d{2}-\\d{2} 15:00:00"));
        // Status 15 reads as refused under flow type 2, matching the status table in
        // HomeRulesTest.
        assertState(flow, "已拒绝", R.color.color_ff8c99);

        OrderDetailsActivity consumer = details(1017, 3);
        waitFor(() -> "未消费".equals(text(consumer, R.id.tv_state)));
        // The same status 15 under consumer type 3 reads as not consumed, in the teal colour.
        assertState(consumer, "未消费", R.color.color_4BD1D3);
    }

    // ---- helpers ----

    /** MainActivity for a logged-in seed user, with the permissions it asks for already held. */
    private MainActivity home(String mobile, int id, int level) {
        loginAs(mobile, id, level);
        // Granting these before the start means the test does not have to deliver a permission
        // result, as the first test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(MainActivity.class, intent(MainActivity.class)).get();
    }

    /**
     * Returns the first fragment hosted in content_frame that is not hidden, or null; the main
     * tabs stay added and only the chosen one is unhidden, which the recreate count check also
     * relies on.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_frame && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Returns the first fragment that is an instance of the type, including subclasses, or null
     * when there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * The home tabs are children of HomeFragment, so they are looked up in its child manager
     * rather than in the activity's.
     */
    private static <T extends Fragment> T tab(MainActivity a, Class<T> type) {
        return find(find(a.getSupportFragmentManager(), HomeFragment.class).getChildFragmentManager(), type);
    }

    /**
     * Reads the tv_person_messge label of each tab's custom view, in tab order.
     */
    private static List<String> tabs(Activity a) {
        TabLayout t = a.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < t.getTabCount(); i++) {
            titles.add(((TextView) t.getTabAt(i).getCustomView().findViewById(R.id.tv_person_messge)).getText().toString());
        }
        return titles;
    }

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.listView);
    }

    /**
     * getCount includes the chart header and any footers, so 15 orders with one header give a
     * count of 16 and 15 rows.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of one view of every row the list shows (the screen is tall enough for all). */
    private static List<String> column(ListView list, int id) {
        // A short idle lets a pending layout pass run, so the child views match the adapter's
        // current data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows without the view, such as the chart header, are skipped rather than read.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** A text of the tab's chart header (the list's first item). */
    private static String text(Fragment f, int id) {
        return ((TextView) shadowOf(list(f)).getHeaderViews().get(0).findViewById(id)).getText().toString();
    }

    private static void pickMonth(Dialog picker, Calendar month) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out, so its wheels can turn
        NumberPicker year = picker.findViewById(R.id.np_year);
        // The year wheel differs from the target only when the previous month lies in the prior
        // year.
        if (year.getValue() != month.get(Calendar.YEAR)) {
            year.scrollBy(0, year.getHeight() / 3 + 1); // January: a year back, which frees the later months
        }
        // NumberPicker months here run 1 to 12 while Calendar.MONTH runs 0 to 11, hence the plus
        // one on the next line.
        assertEquals(month.get(Calendar.YEAR), year.getValue());
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(month.get(Calendar.MONTH) + 1);
    }

    /**
     * Starts the details page with the same _DATA and _TYPE extras that a click on a list row
     * sends.
     */
    private OrderDetailsActivity details(int orderId, int type) {
        return start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("_DATA", orderId).putExtra("_TYPE", type)).get();
    }

    /**
     * Both state views must carry the same label and the colour resolved from the resource through
     * the activity.
     */
    private static void assertState(OrderDetailsActivity d, String label, int colour) {
        int expected = d.getColor(colour);
        assertEquals(label, text(d, R.id.tv_cur_state));
        assertEquals(label, text(d, R.id.tv_state));
        assertEquals(expected, ((TextView) d.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals(expected, ((TextView) d.findViewById(R.id.tv_cur_state)).getCurrentTextColor());
    }
}
