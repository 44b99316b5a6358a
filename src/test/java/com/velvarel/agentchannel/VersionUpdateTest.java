/*
 * Drives MainActivity's version check against the test API server. In optional mode the update
 * dialog shows the description, a close button and can be cancelled. In forced mode close and
 * cancel are withheld, and with no update no dialog appears. Clicking upgrade replaces the update
 * dialog with a download dialog whose title and bar report the percentage. After the download the
 * file is deleted and, as the test name states, the foreign package is refused, so no install
 * intent is started. The helpers must run in order: updateDialog, then upgradeAndWait.
 */
package com.velvarel.agentchannel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends AppTestSupport {

    /**
     * Picks "optional" as this class's update mode. The forced test replaces the server with one
     * started in "forced" mode.
     */
    @Override
    protected String update() {
        return "optional";
    }

    /** The update dialog MainActivity shows once the version answer arrives. */
    private static Dialog updateDialog() throws Exception {
        // The latest dialog must also be showing, since getLatestDialog gives null before any
        // dialog and keeps returning a dismissed one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks upgrade and waits until the stand-in's file is downloaded, refused and deleted. */
    private static Dialog upgradeAndWait(Dialog update, int percent) throws Exception {
        // FILE_NAME is fixed when MainActivity loads, under the external storage root of that moment;
        // Robolectric gives each test a new root, so make sure that one exists as on a device.
        Field name = MainActivity.class.getDeclaredField("FILE_NAME");
        // FILE_NAME is a private static field, so it is read through reflection with null as the
        // instance.
        name.setAccessible(true);
        File apk = new File((String) name.get(null));
        apk.getParentFile().getParentFile().mkdirs();
        update.findViewById(R.id.text_versionupgrade).performClick();
        // Clicking upgrade must close the update dialog, so the latest dialog after the click is
        // the download dialog.
        assertFalse(update.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        TextView title = download.findViewById(R.id.text_apk_title);
        // The title must read "下载中" followed by the percentage, and the dialog must have closed.
        // The percentage is 100 for a sized download and 0 when no length is sent.
        waitFor(() -> ("下载中" + percent + "%").equals(title.getText().toString()) && !download.isShowing());
        assertEquals(percent, ((ProgressBar) download.findViewById(R.id.pro_apk)).getProgress());
        // The downloaded file no longer exists after the package check.
        assertFalse(apk.exists());
        return download;
    }

    @Test
    public void optionalUpdateDownloadsAndRefusesForeignPackage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog update = updateDialog();
        // The expected text goes through Html.fromHtml as well, so the \r\n is compared in its
        // rendered form, where whitespace is collapsed.
        assertEquals(Html.fromHtml("1.修复若干问题\r\n2.优化使用体验").toString(),
                ((TextView) update.findViewById(R.id.text_versiondescribe)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_close).getVisibility());
        // Optional updates can be cancelled, for example with back.
        assertTrue(shadowOf(update).isCancelable());

        Dialog download = upgradeAndWait(update, 100);
        assertEquals(View.VISIBLE, download.findViewById(R.id.text_load_canal).getVisibility());
        // Takes every started intent in turn until none is left. Permission requests may appear,
        // but none may carry ACTION_VIEW, the action an installer would be opened with.
        for (Intent started; (started = nextStarted(main)) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction()); // no installer, only permission requests
        }
    }

    @Test
    public void forcedUpdateOfUnknownLengthHidesCloseAndCancelAndNoUpdateShowsNoDialog() throws Exception {
        // The server is stopped and started again on the same port, so the activity reaches the
        // forced answer at the address it already uses.
        server.stop();
        server = ApiServer.start(PORT, "forced");
        server.sendFilesWithoutLength(); // the whole file is read before the install check, with no progress to show
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = updateDialog();
        // A forced update hides the close button and cannot be cancelled.
        assertEquals(View.GONE, update.findViewById(R.id.btn_close).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        // With no length sent, the title stays at 0%.
        Dialog download = upgradeAndWait(update, 0);
        assertEquals(View.GONE, download.findViewById(R.id.text_load_canal).getVisibility());

        server.stop();
        // A null mode serves a version answer with no update.
        server = ApiServer.start(PORT, null);
        // Clears the dialogs of the earlier part, so any dialog found below must come from this
        // activity.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Keeps the main looper running for 1.5 s of wall time, giving the server's answer time to
        // arrive. Only after that is the absence of a dialog meaningful.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // No dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
