/*
 * Opens AddressActivity for a stored user id and waits until its loading dialog has closed. The
 * tests then check the loaded fields, the field checks on submit and the server's answers. open
 * and submit are package helpers, and submit taps through ShopTestHelper. The server's store is
 * reset after each test because one test saves a changed address.
 */
package com.calderen.partner.activity;

import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J-B23: the address is loaded, checked and saved. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    static AddressActivity open(String userId) {
        // The user id is written before the build, so the screen loads that user's address.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, userId);
        final AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The latest dialog is the one shown while loading. Once it is hidden, the answer has been
        // applied.
        StubServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    static void submit(AddressActivity a) {
        ShopTestHelper.tap(a.findViewById(com.calderen.partner.R.id.address_submit));
    }

    @Test
    public void loadsTheAddressAndSavesTheChange() {
        final AddressActivity a = open("1001");
        assertEquals("张伟", a.address_people.getText().toString());
        assertEquals("13000000001", a.address_tel.getText().toString());
        assertEquals("北京市海淀区中关村大街1号", a.address_add.getText().toString());

        a.address_add.setText("上海市浦东新区世纪大道100号");
        submit(a);
        // A successful save finishes the screen, and the wait idles the looper until it does.
        StubServerRule.waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening the screen loads from the server again, which shows that the saved address was
        // stored.
        assertEquals("上海市浦东新区世纪大道100号", open("1001").address_add.getText().toString());
    }

    @Test
    public void checksEachFieldAndClosesWhenNothingChanged() {
        AddressActivity a = open("1002");   // no saved address: the answer has no fields
        assertEquals("", a.address_people.getText().toString());
        // A short phone is set first, so the name check is shown to run before the phone check.
        a.address_tel.setText("1300000");
        submit(a);
        assertEquals("请先输入收件人名称", ShadowToast.getTextOfLatestToast());
        a.address_people.setText("李娜");
        submit(a);
        assertEquals("请先输入正确的收件电话", ShadowToast.getTextOfLatestToast());
        a.address_tel.setText("13000000002");
        submit(a);
        assertEquals("请先输入收件地址", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // User 1001's loaded address is submitted unchanged, and the screen closes with no wait
        // for the server.
        AddressActivity same = open("1001");
        submit(same);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(same.isFinishing());
    }

    @Test
    public void aRefusedSaveSaysWhyAndStays() {
        final AddressActivity a = open("9999");
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // Clearing the load toast means the later wait for a non-null toast only ends on the save
        // answer.
        ShadowToast.reset();
        a.address_people.setText("李娜");
        a.address_tel.setText("13000000002");
        a.address_add.setText("北京市西城区金融街1号");
        submit(a);
        StubServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // The progress dialog is hidden again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
