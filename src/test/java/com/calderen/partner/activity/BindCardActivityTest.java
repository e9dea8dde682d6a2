/*
 * Exercises BindCardActivity against the stub server, with PhotoDevice driving clicks, album picks
 * and waits. Before each test, user 1002 is stored with the bound flag set to "false". The first
 * test binds a card with two uploaded photos, then reopens the screen to see the stored card.
 * Private fields holding photo paths and uploaded URLs are read by reflection, so the uploaded
 * bytes can be compared with the picked files. The server store is reset after each test.
 */
package com.calderen.partner.activity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J-B28 bind a bank card: bank name, SMS code, two photos, and the card on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void userWithoutCard() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_TEL, "13000000002");
        // The flag is stored as a string, and "false" means there is no stored card to load.
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISBANKCARD, "false");
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    @Test
    public void newCardIsBoundAndShownOnTheNextVisit() throws Exception {
        PhotoDevice.prepare(true);
        BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        a.bindcard_num.setText("6228480000000000000");
        // Tapping the bank field fills in the bank name for the valid card number typed above.
        PhotoDevice.click(a, R.id.bindcard_bank);
        assertEquals("农业银行", a.bindcard_bank.getText().toString());
        a.bindcard_zh.setText("北京海淀支行");
        PhotoDevice.click(a, R.id.register_getCode);
        PhotoDevice.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        a.reg_code.setText(StubServerRule.smsCode("13000000002"));
        // The bind button is enabled once a code has been typed.
        assertTrue(a.bindcard_bind.isEnabled());
        PhotoDevice.pickFromAlbum(a, R.id.rl_positiveCard_id, PhotoDevice.RED);
        Thread.sleep(1000);   // photos picked within one second get the same file name
        PhotoDevice.pickFromAlbum(a, R.id.rl_negativeCard_id, PhotoDevice.GREEN);

        // an empty back photo fails its upload: the message shows and nothing is bound; then a retry
        Path backFile = Paths.get(ReflectionHelpers.<String>getField(a, "negativePhotoPath"));
        // The green photo's bytes are kept so the file can be restored for the retry.
        byte[] green = Files.readAllBytes(backFile);
        Files.write(backFile, new byte[0]);
        PhotoDevice.click(a, R.id.bindcard_bind);
        PhotoDevice.await(() -> "上传失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed again after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Files.write(backFile, green);

        PhotoDevice.click(a, R.id.bindcard_bind);
        // Success finishes the screen and sets the bound flag to "true".
        PhotoDevice.await(a::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("true", SpUtil.getInstance().getString(SpUtil.PrefKey.ISBANKCARD, ""));
        String front = ReflectionHelpers.getField(a, "frontPhotoUrl");
        String back = ReflectionHelpers.getField(a, "negativePhotoUrl");
        // Each file uploaded to the server must match its picked file byte for byte.
        assertArrayEquals(PhotoDevice.read(ReflectionHelpers.getField(a, "frontPhotoPath")), PhotoDevice.uploaded(front));
        assertArrayEquals(PhotoDevice.read(ReflectionHelpers.getField(a, "negativePhotoPath")), PhotoDevice.uploaded(back));

        // With the flag now "true", a new screen loads the bound card from the server.
        BindCardActivity next = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        PhotoDevice.await(() -> next.bindcard_num.getText().length() > 0);
        assertEquals("6228480000000000000", next.bindcard_num.getText().toString());
        assertEquals("农业银行", next.bindcard_bank.getText().toString());
        assertEquals("北京海淀支行", next.bindcard_zh.getText().toString());
        // S-20: the stored photos go to the image views, the labels keep their text
        assertEquals("银行卡正面", next.tv_positive_id.getText().toString());
    }

    @Test
    public void firstMissingFieldShowsItsCheck() {
        BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        a.bindcard_num.setText("6228480000000000001");   // fails the Luhn check
        PhotoDevice.click(a, R.id.bindcard_bank);
        assertEquals("请先输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // A failed number check leaves the bank field empty.
        assertEquals("", a.bindcard_bank.getText().toString());

        a.bindcard_zh.setText("北京海淀支行");
        a.reg_code.setText("123456");
        PhotoDevice.click(a, R.id.bindcard_bind);
        // A missing bank is reported before missing photos, which shows the order of the checks.
        assertEquals("请先选择所属银行", ShadowToast.getTextOfLatestToast());
        a.bindcard_num.setText("6228480000000000000");
        PhotoDevice.click(a, R.id.bindcard_bank);
        PhotoDevice.click(a, R.id.bindcard_bind);
        assertEquals("您需要先上传正反面银行卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedCardUnchangedClosesAndAMissingOneIsReported() {
        // User 1001 has a card on the server, and the "true" flag makes the screen load it.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISBANKCARD, "true");
        BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        PhotoDevice.await(() -> a.bindcard_num.getText().length() > 0);
        assertEquals("6222020200112233445", a.bindcard_num.getText().toString());
        assertEquals("工商银行", a.bindcard_bank.getText().toString());
        // With the stored card unchanged, any code text lets the tap through, and the screen
        // closes with no wait for the server.
        a.reg_code.setText("1");
        PhotoDevice.click(a, R.id.bindcard_bind);
        assertTrue(a.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // S-32: the flag says bound but the server has no card: the message shows
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        // The flag still reads "true", so this screen asks the server for user 1002's card and
        // gets none.
        BindCardActivity none = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        PhotoDevice.await(() -> "尚未绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(none.isFinishing());
    }
}
