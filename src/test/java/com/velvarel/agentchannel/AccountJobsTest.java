/*
 * Drives the account screens end to end under Robolectric against the local ApiServer: bill paging
 * and refresh, the Mine tab, nickname and avatar editing, withdrawal, and showing and binding bank
 * cards. Each test logs in a seeded user with loginAs, starts an activity, and then uses waitFor
 * to idle the main looper until the answer from the server is on screen. Effects on the server
 * side are checked through the server's own accessors (balance, billCount, cardCount, nickname,
 * lastCode). Activities started for a result are taken from Robolectric's shadow queue and
 * launched by the test to carry the flow on. RxJava plugin hooks that a test installs are reset
 * after every test.
 */
package com.velvarel.agentchannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarel.agentchannel.activity.BankBindSuccessActivity;
import com.velvarel.agentchannel.activity.BankMangageActivity;
import com.velvarel.agentchannel.activity.BillActivity;
import com.velvarel.agentchannel.activity.EditorialnicknameActivity;
import com.velvarel.agentchannel.activity.MainActivity;
import com.velvarel.agentchannel.activity.MyWebViewActivity;
import com.velvarel.agentchannel.activity.PersonalCenterActivity;
import com.velvarel.agentchannel.activity.UserBankInfoActivity;
import com.velvarel.agentchannel.activity.WithdrawalActivity;
import com.velvarel.agentchannel.activity.WithdrawalSuccessActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.utils.camera.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import apistub.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /**
     * One test replaces the computation scheduler with a TestScheduler, and resetting here keeps
     * later tests on the normal schedulers.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Clicks and idles, so ButterKnife's one-click-per-frame guard lets the next click through. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next activity started from the given one, or null if none was
     * started; each call removes that entry from the shadow's queue.
     */
    private static String opened(Activity from) {
        Intent i = nextStarted(from);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Fetches a file from the server over plain HTTP, for example the uploaded avatar at
     * files/avatar/1.jpg, for a byte-by-byte comparison.
     */
    private static byte[] get(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:" + PORT + "/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Calls the stand-in directly, as another device of the same user would. */
    private static String post(String name, String token, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The token header is sent only when one is given, so calls made before login, such as
        // sendVerification and userLogin, go without it.
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(body);
        // Reading the response is what sends the request; for an error status, getInputStream
        // throws an IOException, which fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Posts a JSON body without a token.
     */
    private static String post(String name, String json) throws Exception {
        return post(name, null, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Binds each adapter position into a new row and joins the type, amount and status texts with
     * single spaces, so a whole row compares as one string; an empty status leaves a trailing
     * space.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.text_bill_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_bill_money)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_bill_status)).getText());
        }
        return rows;
    }

    @Test
    public void billsLoadByPageRefreshAndShowTheEmptyView() throws Exception {
        loginAs("13800000001", 102, 1);
        BillActivity bills = start(BillActivity.class, intent(BillActivity.class)).get();
        ListView list = bills.findViewById(R.id.listview_bill);
        // The first page holds ten bills, so the count reaching 10 means page 1 has been drawn.
        waitFor(() -> list.getAdapter().getCount() == 10);
        List<String> page1 = rows(list);
        assertTrue(page1.toString(), page1.contains("提现 -500.00 处理中"));
        assertTrue(page1.contains("渠道分佣 +660.00 处理中"));
        assertTrue(page1.contains("提现 -1000.00 失败"));
        // This bill shows no status text, so its row string ends in the space added by rows().
        assertTrue(page1.contains("充值 +100.00 "));
        assertTrue(page1.contains("普通用户邀请好友 +50.00 "));

        View refresh = bills.findViewById(R.id.refresh_layout);
        // Selecting the last row puts the list at its bottom, so the following upward drag from
        // 400 to 100 loads more instead of refreshing.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(); // page 2 fails once, so the next pull asks for page 2 again
        drag(refresh, 400, 100);
        // waitFor polls until the error toast from the failed page request is the latest toast.
        waitFor(() -> "请求错误,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        server = ApiServer.start(PORT, null);
        // The user logs in again against the new server before the retry, which must ask for page
        // 2 again and raises the count from 10 to 13.
        loginAs("13800000001", 102, 1);
        drag(refresh, 400, 100);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // Index 12 is the last of the three bills on page 2.
        assertEquals("渠道分佣 +1180.00 ", rows(list).get(12));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag from the top row refreshes, which replaces the thirteen rows with page 1
        // only.
        drag(refresh, 50, 350);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(page1, rows(list));
        assertEquals(View.GONE, bills.findViewById(R.id.ll_empty).getVisibility());

        String mobile = "13900000009"; // a new user: registered by its first login, no bills
        post("sendVerification", "{\"phoneNumber\":\"" + mobile + "\"}");
        // The code is read back from the server, and the token is cut out of the JSON reply with a
        // regex that captures the word characters after "token":".
        String login = post("userLogin", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.lastCode(mobile) + "\"}");
        AppContent.setToken(login.replaceAll(".*\"token\":\"(\\w+)\".*", "$1"));
        BillActivity none = start(BillActivity.class, intent(BillActivity.class)).get();
        waitFor(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // For a user with no bills, the empty view takes the place of the refresh layout.
        assertEquals(View.GONE, none.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void mineTabShowsLoginOrTheAccountAndOpensItsItems() throws Exception {
        // setup() takes the activity through create, start and resume, and the activity's start-up
        // launches entries in the started queue that the next line clears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission requests
        click(main, R.id.main_mine_layout);
        waitFor(() -> main.findViewById(R.id.layout_login_false) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login_false).getVisibility());
        // While logged out, the login prompt shows and the balance reads 0.00.
        assertEquals("0.00", text(main, R.id.tv_account));

        loginAs("13800000001", 102, 1);
        ByteArrayOutputStream body = new ByteArrayOutputStream(); // an avatar set from another device
        body.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, body);
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        // The multipart body, with boundary "b", carries a 100 by 100 JPEG in the field "file" and
        // is sent with this user's token.
        post("upDateAvatar", server.tokenOf("13800000001"), "multipart/form-data; boundary=b", body.toByteArray());
        // Leaving the Mine tab and coming back makes it load the account again, now as the
        // logged-in user, with the new avatar.
        click(main, R.id.main_home_layout);
        click(main, R.id.main_mine_layout);
        waitFor(() -> "3680.50".equals(text(main, R.id.tv_account)));
        assertEquals(View.GONE, main.findViewById(R.id.layout_login_false).getVisibility());
        assertEquals("李渠道", text(main, R.id.tv_nike_name));
        assertEquals("QD2001", text(main, R.id.tv_myyqm));
        ImageView head = main.findViewById(R.id.img_myhead);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() <= 0); // the loaded picture, not the placeholder

        click(main, R.id.img_myhead);
        Intent centre = nextStarted(main);
        assertEquals(PersonalCenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("李渠道", centre.getStringExtra("nikeName"));
        // The avatar URL passed to the personal centre is the server's path for the avatar
        // uploaded above.
        assertEquals("http://localhost:" + PORT + "/files/avatar/1.jpg", centre.getStringExtra("imgPath"));
        click(main, R.id.text_accountbalance);
        // Each item must start exactly its own screen; opened() removes each intent, so every
        // assertion sees only the start that its click caused.
        assertEquals(BillActivity.class.getName(), opened(main));
        click(main, R.id.tv_withdrawal);
        assertEquals(WithdrawalActivity.class.getName(), opened(main));
        click(main, R.id.rl_bank_manager);
        assertEquals(BankMangageActivity.class.getName(), opened(main));
        click(main, R.id.rl_about_mc);
        Intent about = nextStarted(main);
        assertEquals(MyWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra(MyWebViewActivity.WEB_URL).contains("aboutmc.html"));
        // The message and recharge items only show a toast, and the null check at the end confirms
        // that they started no activity.
        click(main, R.id.img_message);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tv_recharge);
        assertEquals("充值在开发中", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void personalCentreEditsTheNicknameAndUploadsACroppedAvatar() throws Exception {
        loginAs("13800000001", 102, 1);
        PersonalCenterActivity centre = start(PersonalCenterActivity.class,
                intent(PersonalCenterActivity.class).putExtra("nikeName", "李渠道")).get();
        assertEquals("李渠道", text(centre, R.id.tv_nike_name));

        click(centre, R.id.layout_nickname);
        // The editor is started for a result, so the test launches it from the recorded intent and
        // later passes its result back by hand.
        IntentForResult edit = shadowOf(centre).getNextStartedActivityForResult();
        EditorialnicknameActivity editor = start(EditorialnicknameActivity.class, edit.intent).get();
        click(editor, R.id.text_tltle_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.edit_nickname, "王小渠");
        click(editor, R.id.text_tltle_right);
        // Once the editor finishes, the server must already hold the new name.
        waitFor(editor::isFinishing);
        assertEquals("王小渠", server.nickname("13800000001"));
        // Passing the editor's result code and intent to the centre makes it show the new
        // nickname.
        shadowOf(centre).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("王小渠", text(centre, R.id.tv_nike_name));

        click(centre, R.id.layout_head);
        // Tapping the head opens a chooser dialog, and its album row starts a pick intent for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_album).performClick();
        IntentForResult album = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Answering the pick with a content URI makes the centre start a crop of that same image.
        shadowOf(centre).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // The crop's output file comes from the EXTRA_OUTPUT extra of the crop intent, and the
        // test fills it with a 1600 by 1600 JPEG.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(cropped)) { // what the crop app writes there
            Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A RESULT_OK from the crop starts the upload of the cropped image.
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView head = centre.findViewById(R.id.img_myhead);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() <= 0);
        // The uploaded bytes must equal the scaled copy in the cache folder, named "small_" plus
        // the cropped file's name.
        File small = new File(FileUtil.getCachePath(centre), "small_" + cropped.getName());
        byte[] uploaded = get("files/avatar/1.jpg");
        assertArrayEquals(Files.readAllBytes(small.toPath()), uploaded);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decoding only the bounds reads the width without building the full bitmap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, o);
        // The 1600-pixel crop reaches the server 800 pixels wide, so it was scaled down before the
        // upload.
        assertEquals(800, o.outWidth);
    }

    @Test
    public void withdrawalRefusesTooMuchThenWithdrawsToTheFirstCard() throws Exception {
        loginAs("13800000001", 102, 1);
        WithdrawalActivity form = start(WithdrawalActivity.class, intent(WithdrawalActivity.class)).get();
        // The first bound card shows as the bank name with the last four digits of the card in
        // parentheses.
        waitFor(() -> "中国工商银行(0123)".equals(text(form, R.id.tv_bank_num)));
        assertEquals("3680.50元", text(form, R.id.tv_have_money));
        // A lone dot is taken as no amount and refused.
        type(form, R.id.et_with_money, ".");
        click(form, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // One cent more than the 3680.50 balance is refused, and the server balance stays the
        // same.
        type(form, R.id.et_with_money, "3680.51");
        click(form, R.id.tv_submit);
        // The maximum in the toast is printed without the trailing zero.
        assertEquals("最多可提现3680.5元", ShadowToast.getTextOfLatestToast());
        assertEquals(3680.50, server.balance("13800000001"), 0);

        // Withdrawing 680.5 leaves 3000.00 and adds one bill, taking this user from 13 bills to
        // 14.
        type(form, R.id.et_with_money, "680.5");
        click(form, R.id.tv_submit);
        waitFor(form::isFinishing);
        assertEquals(3000.00, server.balance("13800000001"), 0);
        assertEquals(14, server.billCount("13800000001"));
        Intent done = nextStarted(form);
        assertEquals(WithdrawalSuccessActivity.class.getName(), done.getComponent().getClassName());
        WithdrawalSuccessActivity success = start(WithdrawalSuccessActivity.class, done).get();
        // The success screen shows the amount with two decimals.
        assertEquals("680.50", text(success, R.id.tv_money));
        click(success, R.id.text_tltle_right);
        Intent mine = nextStarted(success);
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        // Its right title button returns to MainActivity with the index extra "2", the Mine tab.
        assertEquals("2", mine.getStringExtra("index"));

        // The second user has no card, so the form offers to bind one, and a tap opens the bank
        // cards screen.
        loginAs("13800000002", 103, 2);
        WithdrawalActivity noCard = start(WithdrawalActivity.class, intent(WithdrawalActivity.class)).get();
        waitFor(() -> "未绑卡，点击前往绑卡".equals(text(noCard, R.id.tv_bank_num)));
        click(noCard, R.id.tv_bank_num);
        assertEquals(BankMangageActivity.class.getName(), opened(noCard));
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bankCardsShowTheFirstCardOrOfferToAddOne() throws Exception {
        loginAs("13800000001", 102, 1);
        BankMangageActivity cards = start(BankMangageActivity.class, intent(BankMangageActivity.class)).get();
        waitFor(() -> shown(cards, R.id.layout_bank));
        assertFalse(shown(cards, R.id.layout_no_bank));
        assertEquals("中国工商银行", text(cards, R.id.tv_bank_name));
        // The card number is masked except for its last four digits.
        assertEquals("**** **** **** 0123", text(cards, R.id.tv_bank_num));

        loginAs("13800000002", 103, 2);
        BankMangageActivity none = start(BankMangageActivity.class, intent(BankMangageActivity.class)).get();
        waitFor(() -> shown(none, R.id.layout_no_bank));
        assertFalse(shown(none, R.id.layout_bank));
    }

    @Test
    public void bindingACardFromTheAddViewNeedsItsCodeAndShowsTheCardOnReturn() throws Exception {
        loginAs("13800000001", 102, 1);
        UserBankInfoActivity known = start(UserBankInfoActivity.class, intent(UserBankInfoActivity.class)).get();
        // For a user whose identity is already on file, the name and ID number come filled in and
        // cannot be edited.
        waitFor(() -> "王一".equals(text(known, R.id.et_account_name)));
        assertEquals("510104199001011234", text(known, R.id.et_account_idcard));
        assertFalse(known.findViewById(R.id.et_account_name).isEnabled());
        assertFalse(known.findViewById(R.id.et_account_idcard).isEnabled());

        TestScheduler clock = new TestScheduler(); // the countdown's seconds
        // Every use of the computation scheduler now runs on this clock, so the countdown moves
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        loginAs("13800000002", 103, 2);
        ActivityController<BankMangageActivity> cards = Robolectric.buildActivity(BankMangageActivity.class).setup();
        waitFor(() -> shown(cards.get(), R.id.layout_no_bank));
        click(cards.get(), R.id.layout_add_bank);
        IntentForResult add = shadowOf(cards.get()).getNextStartedActivityForResult();
        assertEquals(UserBankInfoActivity.class.getName(), add.intent.getComponent().getClassName());
        // Request code 11 routes the add screen's result back to the bank cards screen.
        assertEquals(11, add.requestCode);
        UserBankInfoActivity form = start(UserBankInfoActivity.class, add.intent).get();
        assertEquals("", text(form, R.id.et_account_name));
        assertTrue(form.findViewById(R.id.et_account_idcard).isEnabled());
        type(form, R.id.et_account_name, "周三");
        // This ID number has 17 digits and is refused when a code is requested; the 18-digit
        // number typed later passes.
        type(form, R.id.et_account_idcard, "51010419950101123");
        type(form, R.id.et_bankcard_name, "中国建设银行");
        type(form, R.id.et_bankcard_number, "6217001234567890123");
        type(form, R.id.et_bankcard_phonenum, "13800000002");
        click(form, R.id.btn_get_code);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_account_idcard, "510104199501011234");
        click(form, R.id.btn_get_code);
        waitFor(() -> "60s后重发".equals(text(form, R.id.btn_get_code)));
        // One second on the test clock moves the countdown from 60 to 59, and the button stays
        // disabled while the countdown runs.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> "59s后重发".equals(text(form, R.id.btn_get_code)));
        assertFalse(form.findViewById(R.id.btn_get_code).isEnabled());

        type(form, R.id.et_bankcard_number, "6217001234567890999"); // changed after the code was sent
        type(form, R.id.et_code, server.lastCode("13800000002"));
        click(form, R.id.btn_submit);
        // Changing the card number after the code was sent voids that code: submit is refused, the
        // code field is cleared and no card is bound.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.et_code));
        assertEquals(0, server.cardCount("13800000002"));
        // The remaining 59 seconds end the countdown and enable sending again, so a new code is
        // requested for the current card number.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        waitFor(() -> "重新发送".equals(text(form, R.id.btn_get_code)));
        click(form, R.id.btn_get_code);
        waitFor(() -> "60s后重发".equals(text(form, R.id.btn_get_code)));
        type(form, R.id.et_code, server.lastCode("13800000002"));
        click(form, R.id.btn_submit);
        waitFor(() -> server.cardCount("13800000002") == 1);
        // Binding starts the success screen for a result with the same request code, 11.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        IntentForResult bound = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(11, bound.requestCode);
        BankBindSuccessActivity success = start(BankBindSuccessActivity.class, bound.intent).get();
        assertEquals("中国建设银行(0999)", text(success, R.id.tv_bank_name));
        click(success, R.id.text_tltle_right);
        // Passing the success screen's result back to the form finishes the form with RESULT_OK,
        // which is the result the bank cards screen receives.
        shadowOf(form).receiveResult(bound.intent, shadowOf(success).getResultCode(), null);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Pausing and resuming the bank cards screen makes it reload, and the newly bound card now
        // shows there.
        cards.pause().resume(); // back on the bank cards screen
        waitFor(() -> shown(cards.get(), R.id.layout_bank));
        assertEquals("**** **** **** 0999", text(cards.get(), R.id.tv_bank_num));
    }
}
