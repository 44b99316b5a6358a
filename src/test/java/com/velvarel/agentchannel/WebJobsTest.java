/*
 * Covers the app's H5 pages. MyWebViewActivity follows the page title, goes back through its
 * history and closes. AgreementActivity loads its url. MainActivity's web tabs build their URLs
 * from the login and the chosen city, and the "android" JavaScript bridge (JSConfirm) answers with
 * the user data, shows toasts, switches the home tab and logs out. CityListActivity stores a
 * tapped city, and QuotaActivity shows either its form or its blacklist layout depending on the
 * "_TYPE" extra. ShadowWebView loads no pages, so titles, link clicks and history are fed to the
 * clients and the shadow by hand.
 */
package com.velvarel.agentchannel;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.AgreementActivity;
import com.velvarel.agentchannel.activity.CityListActivity;
import com.velvarel.agentchannel.activity.LoginAndRegistActivity;
import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.activity.MyWebViewActivity;
import com.velvarel.agentchannel.activity.QuotaActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.JSConfirm;
import com.velvarel.agentchannel.common.Skip;
import com.velvarel.agentchannel.fragment.HomeFragment;
import com.velvarel.agentchannel.fragment.HomeOrdersFragment;
import com.velvarel.agentchannel.fragment.HomeWebFragment;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends AppTestSupport {

    /**
     * Returns the first fragment of the given type in the activity's fragment manager that is not
     * hidden, or null when there is none. The shown tab is found this way.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void webPageFollowsTitleAndHistoryThenCloses() {
        String about = "http://h5.app.example/App/aboutmc.html", more = "http://h5.app.example/App/more.html";
        MyWebViewActivity page = start(MyWebViewActivity.class, intent(MyWebViewActivity.class).putExtra(MyWebViewActivity.WEB_URL, about)).get();
        WebView web = page.findViewById(R.id.my_webview);
        ShadowWebView shadow = shadowOf(web);
        // The page loads the url passed in the WEB_URL extra.
        assertEquals(about, shadow.getLastLoadedUrl());
        // The chrome client is called directly because no page is actually loaded. Its title then
        // becomes the title bar's text.
        shadow.getWebChromeClient().onReceivedTitle(web, "关于我们");
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.text_title)).getText().toString());

        // a link opens inside the view; the page history holds both pages
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, more);
        // The link is loaded in the same WebView instead of in another app.
        assertEquals(more, shadow.getLastLoadedUrl());
        // The shadow keeps no history of loadUrl calls, so both pages are pushed by hand for
        // goBack to use.
        shadow.pushEntryToHistory(about);
        shadow.pushEntryToHistory(more);
        // With history present, the back button goes back one page instead of finishing the
        // activity.
        page.findViewById(R.id.img_back).performClick();
        // The shadow's goBack leaves the earlier entry as the current url.
        assertEquals(about, web.getOriginalUrl());
        assertFalse(page.isFinishing());
        View close = page.findViewById(R.id.img_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        shadow.pushEntryToHistory(more); // the back key goes back the same way, and keeps the page open
        // A full key press is sent, both down and up, as a real back key would be.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(about, web.getOriginalUrl());
        assertFalse(page.isFinishing());
        // Close finishes the page even though history is left.
        close.performClick();
        assertTrue(page.isFinishing());

        // the agreement page opens its url the same way; back with no history closes it
        Skip.toAgreementActivity(page, about);
        // The intent that Skip started is used to build the agreement activity.
        Activity agreement = start(AgreementActivity.class, nextStarted(page)).get();
        assertEquals(about, shadowOf((WebView) agreement.findViewById(R.id.my_webview)).getLastLoadedUrl());
        // No history was pushed for this view, so back finishes the page.
        agreement.findViewById(R.id.img_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void h5TabsLoadUserPagesAndBridgeAnswers() throws Exception {
        // Level -1 is also the level logoutInfo leaves. At this level the home tab shows
        // HomeWebFragment.
        loginAs("13800000000", 101, -1);
        ActivityController<MainActivity> controller = start(MainActivity.class, intent(MainActivity.class));
        MainActivity main = controller.get();
        HomeWebFragment home = shown(main, HomeWebFragment.class);
        String url = shadowOf((WebView) home.getView()).getLastLoadedUrl();
        // The home url carries the mobile and ends with applyId set to the logged-in id 101.
        assertTrue(url, url.startsWith("http://h5.app.example/dist/city/index.html#/?mobile="));
        assertTrue(url, url.contains("13800000000") && url.endsWith("&applyId=101"));

        // The bridge is registered under the name "android", the name page scripts call it by.
        JSConfirm bridge = (JSConfirm) shadowOf((WebView) home.getView()).getJavascriptInterface("android");
        // getIphoneInfo answers with a JSON text holding uid, mobile and token from AppContent.
        JSONObject info = new JSONObject(bridge.getIphoneInfo());
        assertEquals("101", info.getString("uid"));
        assertEquals("13800000000", info.getString("mobile"));
        assertEquals(AppContent.getToken(), info.getString("token"));
        // getData must equal the token the test server issued for this mobile.
        assertEquals(server.tokenOf("13800000000"), bridge.getData());
        // toast takes JSON with msg and type. The msg text is what appears as the toast.
        bridge.toast("{\"msg\":\"已提交\",\"type\":0}");
        waitFor(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));

        // the page picks a city: level and city stored, MainActivity back on home, now the achievements
        bridge.toMain(0, 2, "绵阳");
        // toMain starts MainActivity again rather than switching the tab in place. The test waits
        // for that intent before delivering it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Android pauses a resumed singleTask activity around onNewIntent
        controller.pause().newIntent(nextStarted(main)).resume();
        // toMain's first argument became the level, 0. The next two, city id 2 and name 绵阳,
        // reappear in the orders url below.
        assertEquals(0, AppContent.getLevel());
        // At level 0 the home tab switches to HomeFragment and HomeWebFragment is no longer shown.
        waitFor(() -> shown(main, HomeFragment.class) != null && shown(main, HomeWebFragment.class) == null);
        View orderTab = main.findViewById(R.id.main_order_layout);
        // The orders tab is visible at level 0.
        assertEquals(View.VISIBLE, orderTab.getVisibility());

        orderTab.performClick();
        waitFor(() -> shown(main, HomeOrdersFragment.class) != null);
        WebView orders = (WebView) shown(main, HomeOrdersFragment.class).getView();
        // The orders url is built from the uid and from the city id and name that toMain passed.
        // The name is not URL-encoded.
        assertEquals("http://h5.app.example/dist/team/index.html#/?uid=101&cityid=2&cityname=绵阳",
                shadowOf(orders).getLastLoadedUrl());

        ((JSConfirm) shadowOf(orders).getJavascriptInterface("android")).toLogin();
        // toLogin clears the login and opens LoginAndRegistActivity.
        assertFalse(AppContent.isLogin());
        assertEquals(LoginAndRegistActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void cityTapStoresNameAndCloses() {
        CityListActivity cities = start(CityListActivity.class, intent(CityListActivity.class)).get();
        GridView recommend = cities.findViewById(R.id.grid_recommend_city), open = cities.findViewById(R.id.grid_open_city);
        // The recommended grid has 2 cities and the open grid has 4. Position 2 of the open grid
        // is 苏州.
        assertEquals(2, recommend.getAdapter().getCount());
        assertEquals(4, open.getAdapter().getCount());
        View suzhou = open.getAdapter().getView(2, null, open);
        assertEquals("苏州", ((TextView) suzhou.findViewById(R.id.tv_city_name)).getText().toString());
        // The position and the id are both 2 for this adapter item.
        open.performItemClick(suzhou, 2, 2);
        // The tapped name is saved under "city_name", and the list then finishes.
        assertEquals("苏州", SharedPreferencesUtil.getInstance().get("city_name", ""));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void quotaShowsFormOrBlacklist() {
        // Without the "_TYPE" extra the quota form shows. With "_TYPE" set to 1 the blacklist
        // layout shows instead.
        Activity form = start(QuotaActivity.class, intent(QuotaActivity.class)).get();
        assertEquals("申请额度", ((TextView) form.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_quota).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.layout_black).getVisibility());
        Activity black = start(QuotaActivity.class, intent(QuotaActivity.class).putExtra("_TYPE", 1)).get();
        assertEquals(View.GONE, black.findViewById(R.id.layout_quota).getVisibility());
        assertEquals(View.VISIBLE, black.findViewById(R.id.layout_black).getVisibility());
    }
}
