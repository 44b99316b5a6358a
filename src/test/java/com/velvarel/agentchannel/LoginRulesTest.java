/*
 * Checks the login helpers under Robolectric: the mobile-number rule, the countdown that login and
 * verification-code screens use, typed storage in SharedPreferencesUtil, and how AppContent clears
 * a login. The countdown test swaps RxJava's computation scheduler for a TestScheduler, so its
 * timers only tick when the test advances the clock by hand. The preferences test shows which
 * value types survive a put and get round trip.
 */
package com.velvarel.agentchannel;

import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.utils.AccountValidatorUtil;
import com.velvarel.agentchannel.utils.CountdownTimer;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @After
    public void resetRx() {
        // Removes the computation scheduler handler that the countdown test installs, so later
        // tests get RxJava's real schedulers back instead of the fake clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void isMobileTakesElevenDigitsStartingWith13To19() {
        // An accepted number has 11 digits, a first digit of 1 and a second digit from 3 to 9.
        assertTrue(AccountValidatorUtil.isMobile("13800000000"));
        assertTrue(AccountValidatorUtil.isMobile("19912345678"));
        // This number has the right length but is rejected because its second digit is 2.
        assertFalse(AccountValidatorUtil.isMobile("12800000000"));
        // The next two checks reject 10 and 12 digits. The one after rejects a letter in the last
        // place.
        assertFalse(AccountValidatorUtil.isMobile("1380000000"));
        assertFalse(AccountValidatorUtil.isMobile("138000000000"));
        assertFalse(AccountValidatorUtil.isMobile("1380000000a"));
        // Null gives false rather than an exception.
        assertFalse(AccountValidatorUtil.isMobile(null));
    }

    @Test
    public void countdownLoginModeCountsTheWholeTimeAndCodeModeResumesFromTheSavedTime() {
        TestScheduler clock = new TestScheduler();
        // From here on, every Schedulers.computation() call returns this clock, so timers on that
        // scheduler move only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Stores a send time 57 s in the past. The 60 s code countdown then has 60 - 57 = 3 s
        // left, the same span as the 3 s login countdown below.
        prefs.put("sent", System.currentTimeMillis() - 57_000L);

        // Login mode counts the full 3 s and ignores the saved time. Code mode counts what is left
        // of its 60 s since the saved time.
        TestObserver<Long> login = new CountdownTimer(3, "sent").start(CountdownTimer.LOGIN_TYPE).test();
        TestObserver<Long> code = new CountdownTimer(60, "sent").start(CountdownTimer.CODE_TYPE).test();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // After one second only 2 has arrived: each tick emits the seconds still left, so the
        // first tick gives 3 - 1.
        login.assertValues(2L);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // assertResult also requires completion right after 0. Both modes end the same way here.
        login.assertResult(2L, 1L, 0L);
        code.assertResult(2L, 1L, 0L);

        // 61 s have passed, which is more than the 60 s span. The next check expects completion
        // with no values.
        prefs.put("sent", System.currentTimeMillis() - 61_000L);
        new CountdownTimer(60, "sent").start(CountdownTimer.CODE_TYPE).test().assertResult();
        // A key that was never saved also gives an empty, completed countdown.
        new CountdownTimer(60, "never").start(CountdownTimer.CODE_TYPE).test().assertResult();
        // A total of 0 seconds ends in an error instead of completing.
        new CountdownTimer(0, "sent").start(CountdownTimer.CODE_TYPE).test().assertError(Exception.class);
    }

    @Test
    public void preferencesKeepEachSupportedType() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.put("b", true);
        prefs.put("f", 1.5f);
        prefs.put("i", 7);
        prefs.put("l", 8L);
        prefs.put("s", "text");
        prefs.put("set", Collections.singleton("a"));
        // Putting null over "text" does not remove the stored value. The later read of "s" still
        // finds "text".
        prefs.put("s", null);
        // A double is not kept: reading "d" afterwards returns the default.
        prefs.put("d", 2.5d);
        assertTrue(prefs.get("b", false));
        assertEquals(1.5f, prefs.get("f", 0f), 0f);
        assertEquals(7, (int) prefs.get("i", 0));
        assertEquals(8L, (long) prefs.get("l", 0L));
        assertEquals("text", prefs.get("s", ""));
        assertEquals(Collections.singleton("a"), prefs.get("set", Collections.<String>emptySet()));
        assertEquals("none", prefs.get("d", "none"));
        // A missing key returns the default that was passed in.
        assertEquals(3, (int) prefs.get("missing", 3));
        // With a null default, the stored "text" is not returned. The result is null.
        assertNull(prefs.get("s", null));
    }

    @Test
    public void logoutInfoClearsTheLoginAndKeepsTheOldId() {
        AppContent.setToken("t");
        AppContent.setId(7);
        AppContent.setMobile("13800000001");
        AppContent.setLevel(1);
        // After logout the user is not logged in, the id is 0, the mobile is empty and the level
        // is -1.
        AppContent.logoutInfo();
        assertFalse(AppContent.isLogin());
        assertEquals(0, AppContent.getId());
        assertEquals("", AppContent.getMobile());
        assertEquals(-1, AppContent.getLevel());

        AppContent.init(); // what the next start reads back
        assertFalse(AppContent.isLogin());
        assertEquals(0, AppContent.getId());
        assertEquals("", AppContent.getMobile());
        // The id from before logout, 7, is read back as the old id, while the current id stays 0.
        assertEquals(7, AppContent.getOldid());
    }
}
