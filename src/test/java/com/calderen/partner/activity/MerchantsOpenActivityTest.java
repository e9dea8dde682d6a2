/*
 * Robolectric tests of the merchant opening form for user 1001, with the server store reset after
 * each test. openAndFill picks the first platform from the dialog and fills every text field with
 * valid values. pick puts album photos into the first slots. The form is submitted and the tests
 * check that each uploaded file matches the local photo byte for byte, read through the screen's
 * photoNPath and photoNUrl fields. Other tests cover the order of the checks, a failed upload, and
 * a retry after the upload host comes back.
 */
package com.calderen.partner.activity;

import android.app.AlertDialog;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J-B29 merchant opening: the platform dialog, the checks in order, photos 1-4 (and 5-8), 10041. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsOpenActivityTest {

    /**
     * Photo n lives in SLOTS[n - 1]; the first four are required, the last four are optional.
     */
    private static final int[] SLOTS = {R.id.rl_img1_id, R.id.rl_img2_id, R.id.rl_img3_id, R.id.rl_img4_id,
            R.id.rl_img5_id, R.id.rl_img6_id, R.id.rl_img7_id, R.id.rl_img8_id};

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void user() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        PhotoDevice.prepare(true);
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    /**
     * Platform item 0 shows as "拉卡拉收单"; the phone number given is one the form accepts as a mobile
     * number.
     */
    static MerchantsOpenActivity openAndFill() {
        MerchantsOpenActivity a = Robolectric.buildActivity(MerchantsOpenActivity.class).setup().get();
        PhotoDevice.click(a, R.id.merchants_open_platform);
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(platforms).clickOnItem(0);
        a.merchants_open_models.setText("LKL-S1");
        a.merchants_open_machineNum.setText("LKL000240001");
        a.merchants_open_merchantName.setText("海淀小卖部");
        a.merchants_open_telNum.setText("13800138000");
        a.merchants_open_khh.setText("工商银行北京分行");
        a.merchants_open_address.setText("北京市海淀区");
        return a;
    }

    /**
     * Each slot gets a colour computed from its index, so no two of the picked photos are alike.
     */
    static void pick(MerchantsOpenActivity a, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            PhotoDevice.pickFromAlbum(a, SLOTS[i], 0xFF000000 | (0x201000 * (i + 1)));
        }
    }

    /**
     * Compares the local file of photo n with the bytes the server received at that photo's URL.
     */
    static void assertUploaded(MerchantsOpenActivity a, int photo) throws Exception {
        String url = ReflectionHelpers.getField(a, "photo" + photo + "Url");
        assertArrayEquals("photo " + photo, PhotoDevice.read(ReflectionHelpers.getField(a, "photo" + photo + "Path")),
                PhotoDevice.uploaded(url));
    }

    @Test
    public void fourRequiredPhotosAreUploadedAndTheApplicationAccepted() throws Exception {
        MerchantsOpenActivity a = openAndFill();
        assertEquals("拉卡拉收单", a.merchants_open_platform.getText().toString());
        pick(a, 4);
        PhotoDevice.click(a, R.id.merchants_open_submit);
        PhotoDevice.await(a::isFinishing);
        assertEquals("申请成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        for (int p = 1; p <= 4; p++) {
            assertUploaded(a, p);
        }
        // Slot 5 was never used, so its URL is still the empty string.
        assertEquals("", ReflectionHelpers.getField(a, "photo5Url"));
    }

    @Test
    public void allEightPhotosAreUploaded() throws Exception {
        MerchantsOpenActivity a = openAndFill();
        pick(a, 3);
        Thread.sleep(1000);   // photos picked within one second get the same file name
        PhotoDevice.pickFromAlbum(a, SLOTS[3], PhotoDevice.BLUE);
        // without extra photos, and an empty fourth one that fails its upload: nothing is sent
        Files.write(Paths.get(ReflectionHelpers.<String>getField(a, "photo4Path")), new byte[0]);
        PhotoDevice.click(a, R.id.merchants_open_submit);
        PhotoDevice.await(() -> "上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Picking all eight replaces the fourth photo as well, so the second submit uploads eight
        // files and is accepted.
        pick(a, 8);
        PhotoDevice.click(a, R.id.merchants_open_submit);
        PhotoDevice.await(a::isFinishing);
        assertEquals("申请成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        assertUploaded(a, 5);
        assertUploaded(a, 8);
    }

    @Test
    public void checksRunInFormOrder() throws Exception {
        MerchantsOpenActivity a = Robolectric.buildActivity(MerchantsOpenActivity.class).setup().get();
        // Each step fills one more field and expects the message of the next missing field; the
        // first step fills nothing, and the last expects the photo message.
        String[][] steps = {
                {null, "请先选择平台"},
                {"platform", "请先输入机型"},
                {"models", "请先输入机器编号，若无可到首页商城购买"},
                {"machineNum", "请先输入商户名称"},
                {"merchantName", "请先输入正确的手机号码"},
                {"telNum", "请先输入开户行信息"},
                {"khh", "请先输入地址"},
                {"address", "您需要先上传正反面身份证以及正反面银行卡照片"}};
        for (String[] step : steps) {
            if ("platform".equals(step[0])) {
                a.merchants_open_platform.setText("美团收单");
            } else if ("telNum".equals(step[0])) {
                // This step first tries that number and expects the phone message again, then puts
                // in an accepted number before the usual submit.
                a.merchants_open_telNum.setText("12800138000");   // 11 digits, not a mobile number
                PhotoDevice.click(a, R.id.merchants_open_submit);
                assertEquals("请先输入正确的手机号码", ShadowToast.getTextOfLatestToast());
                a.merchants_open_telNum.setText("13800138000");
            } else if (step[0] != null) {
                // The field is found by name; "x" satisfies every check except the platform and
                // the phone number, which get their own values.
                ReflectionHelpers.<android.widget.EditText>getField(a, "merchants_open_" + step[0]).setText("x");
            }
            PhotoDevice.click(a, R.id.merchants_open_submit);
            assertEquals(step[0], step[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void retryAfterAFailedUploadStartsCountingAgain() throws Exception {   // S-31
        MerchantsOpenActivity a = openAndFill();
        pick(a, 4);
        PhotoDevice.click(a, R.id.merchants_open_submit);
        // Waits until photo 1 has its URL, so at least one upload succeeded before the host goes
        // away.
        PhotoDevice.await(() -> ReflectionHelpers.getField(a, "photo1Url") != null);
        int dead;
        // The socket is closed on leaving the block, so nothing listens on that port afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        System.setProperty("partner.server", "http://127.0.0.1:" + dead);   // photo 2 cannot reach the upload host
        PhotoDevice.await(() -> "上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        StubServerRule.server();   // the host is back
        // Submitting again must upload all four photos anew and be accepted, and each file then
        // matches what the server holds.
        PhotoDevice.click(a, R.id.merchants_open_submit);
        PhotoDevice.await(a::isFinishing);
        assertEquals("申请成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        for (int p = 1; p <= 4; p++) {
            assertUploaded(a, p);
        }
    }
}
