/*
 * Walks the startup and login flows: the welcome page's permission round and level fetch, startup
 * with the server stopped or permissions denied, the guide's last page, SMS code login, an expired
 * token and logout. Tests use the test server from AppTestSupport to read sent codes, tokens and
 * login areas, and check AppContent and preferences after each step. The welcome page counts as
 * done with its settings call once isDeviceId918 is set, and it opens MainActivity only after a
 * delay, so tests advance the main looper before reading the next started activity.
 */
package com.velvarel.agentchannel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.BillActivity;
import com.velvarel.agentchannel.activity.LoginAndRegistActivity;
import com.velvarel.agentchannel.activity.LogincheckActivity;
import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.activity.PersonalCenterActivity;
import com.velvarel.agentchannel.activity.ScreenSlideActivity;
import com.velvarel.agentchannel.activity.WelcomePageActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestSupport {
    /**
     * The welcome page asks for these three in this order; assertArrayEquals checks the order as
     * well as the content.
     */
    private static final String[] ASKED = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void assertOpened(Class<?> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    /**
     * setup() takes the activity through create, start and resume, so its startup work has begun
     * when it returns.
     */
    private static WelcomePageActivity startApp() {
        return Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
    }

    /** WelcomePageActivity stores the device data once the settings answer (or failure) arrives. */
    private static boolean settingsAnswered() {
        return SharedPreferencesUtil.getInstance().get("isDeviceId918", false);
    }

    @Test
    public void startupAsksMissingPermissionsThenFetchesLevelAndOpensMain() throws Exception {
        // The user starts at level -1; the fetch during startup must raise it to 2.
        loginAs("13800000002", 103, -1);
        AppContent.setIsOpenFirst(false);
        // Storage is granted first, so the request under code 100 covers only the three
        // permissions in ASKED.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomePageActivity welcome = startApp();

        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(ASKED, asked.requestedPermissions);
        grant(ASKED);
        int[] granted = new int[ASKED.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(100, ASKED, granted);
        // The wait covers both the level update and the stored device data, since the two arrive
        // separately.
        waitFor(() -> AppContent.getLevel() == 2 && settingsAnswered());
        // Advances the main looper 1.5 seconds so the delayed switch to MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertOpened(MainActivity.class, nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startupMovesOnWhenTheServerIsDown() throws Exception {
        // With the server stopped every request fails, and with all permissions granted no request
        // is shown; startup must still reach MainActivity.
        server.stop();
        AppContent.setIsOpenFirst(false);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomePageActivity welcome = startApp();
        waitFor(LoginJobsTest::settingsAnswered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertOpened(MainActivity.class, nextStarted(welcome));
    }

    @Test
    public void startupMovesOnAfterDeniedPermissionsWhetherTheSettingsPageOpensOrNot() throws Exception {
        AppContent.setIsOpenFirst(false);
        // The negative button closes the denial dialog and the positive one opens the settings
        // page; both paths must end in MainActivity.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            WelcomePageActivity welcome = startApp();
            String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
            shadowOf(welcome).getNextStartedActivityForResult(); // Robolectric records the request as a started page
            // Clearing the started-activity queue as well means the later peek finds only pages
            // started after the denial.
            nextStarted(welcome);
            int[] denied = new int[asked.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // Denying everything under code 100 brings up the AlertDialog whose buttons are
            // clicked next.
            welcome.onRequestPermissionsResult(100, asked, denied);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (button == DialogInterface.BUTTON_POSITIVE) { // back from the settings page, still denied
                // Returns RESULT_CANCELED for the settings page, as if the user came back without
                // granting anything.
                shadowOf(welcome).receiveResult(nextStarted(welcome), Activity.RESULT_CANCELED, null);
            }
            waitFor(() -> {
                // Each poll advances the looper by 100 ms, so delayed posts get to run between
                // checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(welcome).peekNextStartedActivity() != null;
            });
            assertOpened(MainActivity.class, nextStarted(welcome));
        }
    }

    @Test
    public void guideLastPageClearsFirstOpenAndNextStartGoesToMain() throws Exception {
        // With the first-open flag set, the guide shows btn_start only on its last page, and
        // clicking it clears the flag and opens MainActivity.
        AppContent.setIsOpenFirst(true);
        ScreenSlideActivity guide = Robolectric.buildActivity(ScreenSlideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        View start = guide.findViewById(R.id.btn_start);
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertFalse(AppContent.getIsOpenFirst());
        assertOpened(MainActivity.class, nextStarted(guide));
        assertTrue(guide.isFinishing());

        AppContent.init(); // the next start reads the stored flag again, and so goes to MainActivity
        assertFalse(AppContent.getIsOpenFirst());
    }

    @Test
    public void loginWithTheSmsCode() throws Exception {
        // Covers the hotline dialog's dial intent, the phone number rule for the code button, a
        // wrong code and the right code, and what login stores.
        String phone = "13800000000";
        AppContent.setTelephone("400-800-1234");
        AppContent.setAddress("四川省成都市武侯区");
        grant(Manifest.permission.READ_PHONE_STATE);
        LoginAndRegistActivity login = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        login.findViewById(R.id.text_phone1).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("400-800-1234", ((TextView) call.findViewById(R.id.tv_call_num)).getText().toString());
        call.findViewById(R.id.tv_call).performClick();
        Intent dial = nextStarted(login);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        View getCode = login.findViewById(R.id.btn_code);
        // Ten digits keep the code button disabled; the full eleven digits enable it.
        type(login, R.id.edittext_phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(login, R.id.edittext_phone, phone);
        assertTrue(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        getCode.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertOpened(LogincheckActivity.class, next);
        assertEquals(phone, next.getStringExtra("phone"));

        LogincheckActivity check = start(LogincheckActivity.class, next).get();
        assertEquals("验证码已发送到" + phone, ((TextView) check.findViewById(R.id.text_phone)).getText().toString());
        TextView resend = check.findViewById(R.id.btn_getcode);
        assertFalse(resend.isEnabled());
        waitFor(() -> resend.getText().toString().contains("59s"));
        View checkButton = check.findViewById(R.id.btn_check);
        // The server reports the code it sent, so the test can type a prefix, a wrong code and
        // then the right one.
        String code = server.lastCode(phone);
        // Three digits keep the check button disabled.
        type(check, R.id.edit_code, code.substring(0, 3));
        assertFalse(checkButton.isEnabled());
        // The wrong code is 1111 when the real one is 0000 and 0000 otherwise, so it can never
        // match by chance.
        type(check, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        checkButton.performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppContent.isLogin());
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // A failed check stores no city list.
        assertEquals("", prefs.get("CITY_LIST", ""));

        // The right code stores the token, id 101, the mobile and level 0, sends the stored
        // address as the login area, and saves the cities with the first, id 1, as the default.
        type(check, R.id.edit_code, code);
        checkButton.performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertOpened(MainActivity.class, nextStarted(check));
        assertEquals(server.tokenOf(phone), AppContent.getToken());
        assertEquals(101, AppContent.getId());
        assertEquals(phone, AppContent.getMobile());
        assertEquals(0, AppContent.getLevel());
        assertEquals("四川省成都市武侯区", server.loginArea(phone));
        String cities = prefs.get("CITY_LIST", "");
        assertTrue(cities, cities.contains("成都") && cities.contains("绵阳"));
        assertEquals("成都", prefs.get("city_name", ""));
        assertEquals(1, (int) prefs.get("CITY_ID", 0));
    }

    @Test
    public void expiredTokenShowsTheDialogOnceAndLeadsToLogin() throws Exception {
        // A token the server does not know makes the first request come back unauthorised.
        AppContent.setToken("expired");
        AppContent.setMobile("13800000001");
        AppContent.setId(102);
        BillActivity bill = start(BillActivity.class, intent(BillActivity.class)).get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("授权过期，请重新登录！", ((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString());
        assertFalse(AppContent.isLogin());
        // The expired login is cleared before the dialog is dismissed, mobile included.
        assertEquals("", AppContent.getMobile());

        bill.onRefresh(null); // a second 401 adds no dialog
        // The pause gives the background request time to return before the looper runs its
        // callback.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The dialog's negative button closes it and opens the login page, and the error flag is
        // back to 0.
        dialog.findViewById(R.id.tv_alert_negative).performClick();
        assertFalse(dialog.isShowing());
        assertOpened(LoginAndRegistActivity.class, nextStarted(bill));
        assertEquals(0, AppContent.getShowError());
    }

    @Test
    public void logoutDropsTheTokenAndClosesPersonalCentre() throws Exception {
        // Logout removes the token on the server side, clears the local login and finishes the
        // personal centre.
        loginAs("13800000001", 102, 1);
        PersonalCenterActivity centre = start(PersonalCenterActivity.class, intent(PersonalCenterActivity.class)).get();
        centre.findViewById(R.id.btn_login_out).performClick();
        waitFor(centre::isFinishing);
        assertNull(server.tokenOf("13800000001"));
        assertFalse(AppContent.isLogin());
        assertEquals("", AppContent.getMobile());
    }
}
