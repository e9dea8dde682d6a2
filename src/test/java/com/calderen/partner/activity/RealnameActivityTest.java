/*
 * Exercises the real-name verification screen against the stub server, with PhotoDevice playing
 * the album, camera and crop apps that answer the screen's requests. Each test starts as user 1002
 * with ISREALNAME "1" and resets the stub store afterwards, so one test's uploads and submission
 * do not reach the next. Chosen photos live in the activity's private path fields, read with
 * ReflectionHelpers; submitting uploads the files and then sends the form, and a fresh activity
 * reads the resulting status back. Failure cases change the chosen files on disk between submits,
 * so an upload is refused or a file goes missing.
 */
package com.calderen.partner.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-B27 real-name verification, with J-A7 photo choosing and J-A8 upload. */
@RunWith(RobolectricTestRunner.class)
public class RealnameActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void userWithoutRealName() {
        // User 1002 has no real-name record in the store; ISREALNAME "1" is the value the success
        // test sees become "2" and the failure test sees stay unchanged.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1002");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "1");
    }

    @After
    public void resetStore() throws Exception {
        // Resetting drops what uploads and submissions stored, so the next test's status query
        // sees the original store.
        StubServerRule.server().reset();
    }

    @Test
    public void threePhotosAreUploadedAndTheStatusReadsUnderReview() throws Exception {
        // With permissions already granted, no permission request interrupts the album picks.
        PhotoDevice.prepare(true);
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        // Before any submission this user's status panel is hidden.
        assertEquals(View.GONE, a.certification_status.getVisibility());

        // Each slot gets its own colour, answering album request 101 and then crop 103, so the
        // three uploads can be told apart by their bytes.
        PhotoDevice.pickFromAlbum(a, R.id.rl_positive_id, PhotoDevice.RED);
        PhotoDevice.pickFromAlbum(a, R.id.rl_negative_id, PhotoDevice.GREEN);
        PhotoDevice.pickFromAlbum(a, R.id.rl_sc_id, PhotoDevice.BLUE);
        String front = ReflectionHelpers.getField(a, "positiveIdPath");
        assertTrue(new File(front).exists());
        a.real_name_name.setText("李娜");
        a.real_name_num.setText("11010519900307002X");
        PhotoDevice.click(a, R.id.real_name_submit);

        // await moves the looper clock on in 100 ms steps so uploads chained with 500 ms delays
        // run; the activity finishing marks the form as accepted.
        PhotoDevice.await(a::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME, ""));   // S-21
        // Each pair names the URL field filled after upload and the local file field; matching the
        // file's bytes with what the stub stored under the URL's key shows each slot uploaded its
        // own photo.
        for (String[] slot : new String[][]{{"positiveIdUrl", "positiveIdPath"}, {"negativeIdUrl", "negativeIdPath"},
                {"handheldIdUrl", "handheldIdPath"}}) {
            String url = ReflectionHelpers.getField(a, slot[0]);
            assertArrayEquals(slot[0], PhotoDevice.read(ReflectionHelpers.getField(a, slot[1])), PhotoDevice.uploaded(url));
        }

        // A new activity queries the status from the server, so these checks show the submission
        // was stored, not just held in memory.
        RealnameActivity next = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        PhotoDevice.await(() -> next.certification_status.getVisibility() == View.VISIBLE);
        assertEquals("实名认证待审核", next.auth_status_tv.getText().toString());
        assertEquals("李娜", next.auth_name.getText().toString());
        assertEquals("11010519900307002X", next.auth_id.getText().toString());
    }

    @Test
    public void aFailedUploadSubmitsNothingAndTheFormCanBeSentAgain() throws Exception {
        PhotoDevice.prepare(true);
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        // a second apart: the picked file is renamed after the time to the second
        for (int[] pick : new int[][]{{R.id.rl_positive_id, PhotoDevice.RED}, {R.id.rl_negative_id, PhotoDevice.GREEN},
                {R.id.rl_sc_id, PhotoDevice.BLUE}}) {
            PhotoDevice.pickFromAlbum(a, pick[0], pick[1]);
            Thread.sleep(1000);
        }
        a.real_name_name.setText("李娜");
        // A trailing A fails the ID format check only on the asynchronous path, so the test awaits
        // the toast instead of asserting straight away.
        a.real_name_num.setText("11010519900307002A");
        PhotoDevice.click(a, R.id.real_name_submit);
        PhotoDevice.await(() -> "身份证号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        a.real_name_num.setText("11010519900307002X");
        // The front and handheld photos are broken in turn: each is emptied, submit must fail with
        // the upload toast while the button stays clickable, the activity stays open and
        // ISREALNAME stays "1", and the original bytes are then restored so only one slot is at
        // fault per round.
        for (String slot : new String[]{"positiveIdPath", "handheldIdPath"}) {
            File photo = new File((String) ReflectionHelpers.getField(a, slot));
            byte[] picture = PhotoDevice.read(photo.getPath());
            new FileOutputStream(photo).close();   // an empty file: the upload is refused
            ShadowToast.reset();
            PhotoDevice.click(a, R.id.real_name_submit);
            PhotoDevice.await(() -> "上传失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            // Letting later callbacks run exposes a late finish or a state change that the checks
            // below would then catch.
            ListsTestSupport.settle(1000);
            assertTrue(a.real_name_submit.isClickable());
            assertFalse(a.isFinishing());
            assertEquals("1", SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME, ""));
            Files.write(photo.toPath(), picture);
        }
        File back = new File((String) ReflectionHelpers.getField(a, "negativeIdPath"));
        // With the back photo deleted, submitting reports a missing file and the submit button is
        // left clickable for another try.
        assertTrue(back.delete());
        PhotoDevice.click(a, R.id.real_name_submit);
        PhotoDevice.await(() -> "图片文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.real_name_submit.isClickable());
    }

    /**
     * Checks run in a fixed order, name, then ID number (17 characters fail), then photos, and
     * each click reports only the first that fails, synchronously.
     */
    @Test
    public void firstMissingFieldShowsItsCheck() {
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        PhotoDevice.click(a, R.id.real_name_submit);
        assertEquals("请先输入实名名字", ShadowToast.getTextOfLatestToast());
        a.real_name_name.setText("李娜");
        a.real_name_num.setText("11010519900307002");
        PhotoDevice.click(a, R.id.real_name_submit);
        assertEquals("请输入正确的实名身份证号码", ShadowToast.getTextOfLatestToast());
        a.real_name_num.setText("11010519900307002X");
        PhotoDevice.click(a, R.id.real_name_submit);
        assertEquals("您需要先上传正反面身份证以及手持身份证照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraAsksForThePermissionsThenTakesAndCropsThePhoto() {
        // Permissions stay denied, so choosing the camera first requests them with request code 0,
        // CAMERA listed first.
        PhotoDevice.prepare(false);
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);

        PhotoDevice.openChooser(a, R.id.rl_sc_id, R.id.ok);   // 拍照
        ShadowActivity.PermissionsRequest asked = sa.getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Denying all three shows the never-ask-again message and starts no camera.
        a.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.permission_camera_never_askagain), ShadowToast.getTextOfLatestToast());

        PhotoDevice.openChooser(a, R.id.rl_sc_id, R.id.ok);
        // Granting in the shadow application as well as passing grants to
        // onRequestPermissionsResult lets the activity go on to start the camera with request 100.
        shadowOf(a.getApplication()).grantPermissions(PhotoDevice.PERMISSIONS);
        a.onRequestPermissionsResult(0, sa.getLastRequestedPermission().requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An OK result with an empty intent stands for a camera that wrote to the output it was
        // given; the activity follows with crop request 103.
        sa.receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        PhotoDevice.crop(a, PhotoDevice.BLUE);

        String held = ReflectionHelpers.getField(a, "handheldIdPath");
        assertTrue(held, new File(held).exists());
        assertNotEquals(null, a.iv_sc_id.getDrawable());
    }

    @Test
    public void failedStatusAnswerShowsTheRetryPanel() {   // S-22
        // User 9999 is unknown to the stub, so the status query is refused; ISREALNAME is blank so
        // the activity asks the server instead of taking a stored state.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "9999");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "");
        RealnameActivity a = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        PhotoDevice.await(() -> a.load_fail_ll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.certification_status.getVisibility());
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
