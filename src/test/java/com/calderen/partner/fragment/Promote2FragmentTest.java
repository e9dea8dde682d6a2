/*
 * Robolectric tests that drive the promote tab of MainActivity through the MainScreen helpers
 * against the stub server. They cover the poster pager and its dots, saving with and without the
 * storage permission, the share dialog, a user with no posters and a server that is down. Before
 * every test login runs MainScreen.loginAs1001 and reports external storage as mounted, and each
 * test then calls openTab, which fills a, f and v for the small helpers. Fragment state such as
 * shareUrl and loadingDialog is read by reflection, so those private field names are part of what
 * the tests rely on.
 */
package com.calderen.partner.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.MainActivity;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B9 the promote tab (10025): posters, save to the gallery, the share dialog (J-A6). */
@RunWith(RobolectricTestRunner.class)
public class Promote2FragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private MainActivity a;
    private Promote2Fragment f;
    private View v;

    @Before
    public void login() {
        MainScreen.loginAs1001();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Must run before pager, awaitPosters or dotRes, since they all read v; it selects the
     * re_share tab and takes the view of the fragment MainScreen.fragment finds under the name
     * Promote2Fragment.
     */
    private void openTab() {
        a = MainScreen.start();
        MainScreen.tab(a, R.id.re_share);
        f = MainScreen.fragment(a, "Promote2Fragment");
        v = f.getView();
    }

    private ViewPager pager() {
        return (ViewPager) v.findViewById(R.id.viewPager);
    }

    private void awaitPosters() {
        // Polls until the adapter exists and holds 3 pages, the number of posters the tests expect
        // for user 1001.
        MainScreen.await(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 3);
    }

    private int dotRes(int i) {
        // Gives the resource id the i-th dot's background was created from, read through the
        // Robolectric drawable shadow, so dot_active and dot_normal can be told apart; an index
        // past the last dot makes getChildAt return null and this throw NullPointerException.
        return shadowOf(((LinearLayout) v.findViewById(R.id.dotLayout)).getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void thePostersArePagedWithDotsAndTheSharedPosterFollowsThePage() {
        openTab();
        awaitPosters();
        assertEquals(3, ((LinearLayout) v.findViewById(R.id.dotLayout)).getChildCount());
        assertEquals(server.url() + "/img/poster_1.png", ReflectionHelpers.getField(f, "shareUrl"));
        assertEquals(R.drawable.dot_active, dotRes(0));

        pager().setCurrentItem(2);
        MainScreen.await(() -> dotRes(2) == R.drawable.dot_active);
        assertEquals(R.drawable.dot_normal, dotRes(0));
        assertEquals(server.url() + "/img/poster_3.png", ReflectionHelpers.getField(f, "shareUrl"));
    }

    /**
     * The gallery's side of MediaStore.Images.Media.insertImage: Robolectric's legacy graphics cannot decode
     * a file there (its ImageDecoder has no file source), so the gallery only notes which file it was given.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // A path that is not an existing file throws FileNotFoundException before anything is
            // recorded, as the platform method does, and a good path gets a fixed content URI so
            // the caller sees a non-null result.
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            inserted = imagePath;
            return "content://media/external/images/media/1";
        }
    }

    @Test
    @Config(shadows = Gallery.class)
    public void savingWithTheStoragePermissionPutsThePosterInTheGallery() {
        // With the permission granted before the tab opens, one tap must save exactly one
        // non-empty file under the huarx folder, pass its absolute path to the gallery, broadcast
        // a media-scanner intent for that file's URI and leave the button clickable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openTab();
        awaitPosters();
        MainScreen.click(v.findViewById(R.id.promote_down));
        MainScreen.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功,请到相册查找", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "huarx").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(saved[0].getAbsolutePath(), Gallery.inserted);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertTrue(v.findViewById(R.id.promote_down).isClickable());
    }

    @Test
    @Config(shadows = Gallery.class)
    public void savingWithoutThePermissionAsksForItAndATapAfterTheGrantSaves() {
        openTab();
        awaitPosters();
        MainScreen.click(v.findViewById(R.id.promote_down));
        // Without the permission the first tap must only request WRITE_EXTERNAL_STORAGE; the
        // request is taken from the shadow so its answer can be fed back to the activity by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The grant goes onto the application shadow before the callback so the next tap's
        // permission check sees it; the callback alone must give the tap-again toast and keep the
        // button clickable, and only the second tap saves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功，再次点击进行操作", ShadowToast.getTextOfLatestToast());
        assertTrue(v.findViewById(R.id.promote_down).isClickable());

        MainScreen.click(v.findViewById(R.id.promote_down));
        MainScreen.await(() -> "图片保存成功,请到相册查找".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareDialogSharesThroughUmengWhichReportsItCouldNotShare() {
        openTab();
        awaitPosters();
        MainScreen.click(v.findViewById(R.id.promote_share));
        // The share tap must show a dialog; its share_wechat entry must first show the
        // background-sharing toast and end with the share-failed toast as the latest, and dis_pop
        // must close the dialog.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        MainScreen.click(share.findViewById(R.id.share_wechat));
        assertTrue(ShadowToast.showedToast("分享操作正在后台进行，请等待......"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        MainScreen.click(share.findViewById(R.id.dis_pop));
        assertFalse(share.isShowing());
    }

    @Test
    public void aUserWithoutPostersGetsOnePlaceholderPageAndCannotSaveIt() {
        // posters are handed out once the real name is verified: 1002 has none
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        openTab();
        MainScreen.await(() -> pager().getAdapter() != null);
        // the load on creation and the one on showing the tab both answer: let the second arrive too
        long settled = System.currentTimeMillis() + 500;
        MainScreen.await(() -> System.currentTimeMillis() > settled);
        // The single page is the placeholder, and tapping save on it must only give the try-later
        // network toast instead of saving.
        assertEquals(1, pager().getAdapter().getCount());
        MainScreen.click(v.findViewById(R.id.promote_down));
        assertEquals("网络好像有点问题，请稍后再试吧", ShadowToast.getTextOfLatestToast());

        // after a real-name submission the tab asks again when shown, and still gets no posters
        SpUtil.getInstance().putString(SpUtil.PrefKey.USERNAME_STATUS, "1");
        // Moving to re_me and back shows the tab again; loadingDialog returning to null is taken
        // as that request having finished, after which the pager must still hold one page.
        MainScreen.tab(a, R.id.re_me);
        MainScreen.tab(a, R.id.re_share);
        MainScreen.await(() -> ReflectionHelpers.getField(f, "loadingDialog") == null);
        assertEquals(1, pager().getAdapter().getCount());
    }

    @Test
    public void aNetworkFailureSaysSoKeepsTheShareClosedAndReloadsWhenShownAgain() {
        MainScreen.serverDown();
        openTab();
        MainScreen.await(() -> ShadowToast.showedToast("网络好像有点问题，请检查网络后重试"));
        // the load on creation and the one on showing the tab both fail: let the second failure arrive too
        long settled = System.currentTimeMillis() + 500;
        MainScreen.await(() -> System.currentTimeMillis() > settled);
        // With no poster loaded, share must give the try-later toast and open no dialog holding
        // dis_pop; the check accepts either no dialog at all or one without that view.
        MainScreen.click(v.findViewById(R.id.promote_share));
        assertEquals("网络好像有点问题，请稍后再试吧", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dis_pop) != null);

        // hiding the tab asks for nothing; showing it again does
        MainScreen.tab(a, R.id.re_me);
        // partner.server is pointed back at the stub server while the tab is hidden, so the load
        // that showing re_share starts must fill the pager with 3 posters and set shareUrl.
        System.setProperty("partner.server", server.url());
        MainScreen.tab(a, R.id.re_share);
        awaitPosters();
        assertNotNull(ReflectionHelpers.getField(f, "shareUrl"));
    }
}
