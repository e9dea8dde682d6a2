/*
 * Drives the settings screen under Robolectric against the stub server, logged in as user 1001
 * before each test, with the server store reset after each one. One test picks an album photo as
 * the new avatar and waits for the success toast. It checks that the server received the same
 * bytes as the local file and that both avatar status flags became "0", then starts the main
 * screen and watches each tab set its own flag to "1" as it reloads. The other test taps logout
 * and checks the login flag, the next screen and that settings finishes.
 */
package com.calderen.partner.activity;

import android.content.Intent;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.fragment.MainScreen;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity (Me tab rl_person): the avatar change (10026, qiniu, 10042) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void login() {
        MainScreen.loginAs1001();
    }

    @After
    public void resetStore() throws Exception {
        // Resetting the store after each test means the uploaded avatar does not remain in the
        // server data the next test starts from.
        StubServerRule.server().reset();
    }

    @Test
    public void aNewAvatarIsUploadedSentAndMarkedForTheTabsToReload() throws Exception {
        PhotoDevice.prepare(true);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PhotoDevice.pickFromAlbum(a, R.id.setting_avatar, PhotoDevice.RED);
        PhotoDevice.await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String url = SpUtil.getInstance().getString(SpUtil.PrefKey.AVATAR, "");
        String path = ReflectionHelpers.getField(a, "avatarPath");
        // The stored avatar URL must serve exactly the bytes of the file the activity kept in its
        // avatarPath field, so a different or re-encoded upload fails here.
        assertArrayEquals(PhotoDevice.read(path), PhotoDevice.uploaded(url));
        // Both flags must be "0" after the upload; the default of "1" makes a missing key fail the
        // assertion instead of passing it.
        assertEquals("0", SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS, "1"));
        assertEquals("0", SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS1, "1"));

        // the home tab reloads once and gets the new avatar from the server
        SpUtil.getInstance().putString(SpUtil.PrefKey.AVATAR, "");
        MainActivity main = MainScreen.start();
        // The stored URL was emptied just before the main screen started, so this wait ends only
        // once the home tab has fetched the avatar from the server again.
        MainScreen.await(() -> url.equals(SpUtil.getInstance().getString(SpUtil.PrefKey.AVATAR, "")));
        // The default here is "0", so passing shows the home tab wrote "1" itself after its
        // reload.
        assertEquals("1", SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS1, "0"));
        // the promote tab refetches its posters once when it is shown
        android.support.v4.view.ViewPager posters = (android.support.v4.view.ViewPager)
                MainScreen.fragment(main, "Promote2Fragment").getView().findViewById(R.id.viewPager);
        // Waits for the promote fragment's first poster load to give its pager an adapter before
        // that tab is switched to.
        MainScreen.await(() -> posters.getAdapter() != null);
        MainScreen.tab(main, R.id.re_share);
        // Showing the promote tab must set its flag back to "1"; the default "0" makes an unset
        // key fail.
        assertEquals("1", SpUtil.getInstance().getString(SpUtil.PrefKey.AVATARSTATUS, "0"));
    }

    @Test
    public void logoutClearsTheLoginStateAndGoesBackToTheChoice() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MainScreen.click(a.findViewById(R.id.setting_logout));
        // The default is true, so only an explicit false written by logout passes.
        assertFalse(SpUtil.getInstance().getBoolean(SpUtil.PrefKey.LOGINSTATE, true));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseLoginOrRegister.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
