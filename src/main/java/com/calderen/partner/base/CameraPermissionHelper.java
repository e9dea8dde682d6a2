/*
 * Checks and requests runtime permissions for BaseActivity's photo dialog, then calls the matching
 * activity method. When the permissions are already granted, showCamera or showAlbum runs at once.
 * Otherwise the camera path may first show a rationale, and both paths request the permissions
 * with request code 0 for camera or 1 for storage. handlePermissionResult maps the result for
 * those same codes back to the activity. RationaleCallback holds the activity weakly while the
 * rationale dialog waits for the user.
 */
package com.calderen.partner.base;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    /**
     * The camera set also includes both storage permissions, so the camera path needs all three
     * before showCamera runs.
     */
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestCameraPermission(BaseActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.showCamera();
            return;
        }

        // A rationale is offered only on the camera path. The storage path always goes straight to
        // the system request.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            activity.showRationaleForCamera(new RationaleCallback(activity));
            return;
        }

        // Request code 0 must match the first case in handlePermissionResult, and code 1 below
        // must match the second.
        ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
    }

    static void requestStoragePermission(BaseActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.showAlbum();
            return;
        }

        ActivityCompat.requestPermissions(activity, storagePermissions, 1);
    }

    static void handlePermissionResult(BaseActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // All results must be granted. After a refusal, a true rationale check means an
                // ordinary denial, while false is treated as never ask again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showCamera();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.onCameraDenied();
                } else {
                    activity.onCameraNeverAskAgain();
                }
                break;
            case 1:
                // A refused storage request produces no message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showAlbum();
                }
                break;
            default:
                break;
        }
    }

    private static final class RationaleCallback implements PermissionRequest {

        /**
         * The weak reference keeps a pending rationale dialog from holding a destroyed activity.
         * If the activity has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<BaseActivity> activityRef;

        private RationaleCallback(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
        }

        @Override
        public void cancel() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onCameraDenied();
        }
    }
}
