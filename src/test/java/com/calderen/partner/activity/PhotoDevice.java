package com.calderen.partner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device side of the photo forms: storage mounted, pictures in the album, and the album, camera and crop
 * apps answering the app's requests (101 / 100 / 103) the way those apps do.
 */
final class PhotoDevice {

    /**
     * The camera path asks for all three permissions in one request, with CAMERA first.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PhotoDevice() {
    }

    /** Storage mounted; with {@code granted} the user has already allowed camera and storage. */
    static void prepare(boolean granted) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
    }

    /** A small PNG picture of one colour. */
    static byte[] png(int color) {
        // This makes a lossless 16×16 picture; quality 100 has no effect on PNG. Each colour gives
        // different bytes, so uploads of different slots can be told apart.
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Writes a picture into the device's Pictures folder (the album). */
    static File albumPicture(String name, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may already exist, so the result of mkdirs is ignored.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(png(color));
        }
        return f;
    }

    /** Clicks a view (ButterKnife's debouncing listener needs the looper to run between clicks). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after each click lets the debounce reset; a second click without it would be
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot and answers the "拍照 / 相册" dialog with the given button (R.id.ok / R.id.cancle). */
    static void openChooser(Activity a, int slotId, int button) {
        click(a, slotId);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("选择相册", ((android.widget.TextView) chooser.findViewById(R.id.dialog_message)).getText().toString());
        chooser.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album (101) hands back the picture, then the crop app (103) writes its 1:1 result. */
    static void pickFromAlbum(Activity a, int slotId, int color) throws IOException {
        // In this chooser the cancle button is the album choice, and ok is the camera.
        openChooser(a, slotId, R.id.cancle);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertEquals(101, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Naming the file after the colour keeps each picture in its own file.
        File picture = albumPicture("p" + color + ".png", color);
        sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(a, color);
    }

    /** The crop app (request 103) writes the cropped picture to the output it was given and answers OK. */
    static void crop(Activity a, int color) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(103, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // The app reads the crop output through the content resolver, so the bytes are registered
        // for that URI. The stream can only be read once.
        shadowOf(a.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png(color)));
        // The result intent is empty, so the app has to read the picture from the EXTRA_OUTPUT it
        // passed.
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Idles the main looper, moving its clock on (the uploads chain with 500 ms delays), until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Each poll moves the main looper clock on by 100 ms, so posted delays elapse. The limit
        // of 20000 is larger because three uploads run one after another.
        StubServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 20000);
    }

    /** The bytes the stub server stored for an uploaded URL (http://host:port/KEY). */
    static byte[] uploaded(String url) {
        String prefix = StubServerRule.server().baseUrl() + "/";
        if (url == null || !url.startsWith(prefix)) {
            throw new AssertionError("not an upload URL of the stub server: " + url);
        }
        return StubServerRule.server().uploaded(url.substring(prefix.length()));
    }

    static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    static final int RED = Color.RED;
    static final int GREEN = Color.GREEN;
    static final int BLUE = Color.BLUE;
}
