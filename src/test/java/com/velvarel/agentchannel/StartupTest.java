/*
 * Starts WelcomePageActivity as a first launch with its permissions granted. It checks that the
 * push registration id and the customer-service phone, QQ and service-hours text from the test
 * server are stored in AppContent. After 1.5 s of main-looper time, the guide activity
 * ScreenSlideActivity must be the one started.
 */
package com.velvarel.agentchannel;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.velvarel.agentchannel.activity.ScreenSlideActivity;
import com.velvarel.agentchannel.activity.WelcomePageActivity;
import com.velvarel.agentchannel.common.AppContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestSupport {

    @Test
    public void firstLaunchStoresGlobalSettingsAndOpensGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage, location and phone-state permissions before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppContent.setIsOpenFirst(true);
        // Seeds the telephone with "0", so the wait below passes only once the server's number has
        // replaced it.
        AppContent.setTelephone("0");
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();

        // The stored client id must equal the push registration id for this install.
        assertEquals(JPushInterface.getRegistrationID(app), AppContent.getClientId());
        // The telephone is checked first because it tells that the server's answer has been
        // applied. QQ and the service-time text then come from the same answer.
        waitFor(() -> "400-800-1234".equals(AppContent.getTelephone()));
        assertEquals("800012345", AppContent.getQq());
        assertEquals("客服时间：工作日 9:00-18:00", AppContent.getServiceTimeMsg());
        // Runs 1.5 s of main-looper time so that posted, delayed work such as the move to the
        // guide can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ScreenSlideActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
