// Stand-in for EasyPermissions (pub.devrel.easypermissions; only its AndroidX build is served, and the
// app passes support-library Fragments): a dialog that sends the user to the app's system settings
// screen, for the fragment's result with request code 16061.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment host;

    private AppSettingsDialog(Fragment host) {
        this.host = host;
    }

    /**
     * Cancel only closes here. The library also hands the host a result under this request code.
     */
    public void show() {
        new AlertDialog.Builder(host.getActivity())
                .setTitle("需要权限")
                .setMessage("缺少所需权限，请在应用设置中打开")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getActivity().getPackageName(), null));
                        host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Fragment host;

        public Builder(Fragment host) {
            this.host = host;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host);
        }
    }
}
