/*
 * Shows a version prompt built from an UpdateDo. showUpdate inflates the dialog layout, fills in
 * the version and content texts, and wires two buttons. Both buttons dismiss the dialog, and one
 * of them first opens the download address with an ACTION_VIEW intent.
 */
package com.calderen.partner.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.bean.UpdateDo;

/**
 * 新版本提示：显示新版本号和更新内容；“立即更新”用浏览器打开 UpdateDo 的下载地址，“以后再说”关闭。
 */
public class UpdateDialog {

    private Context context;
    private Handler handler;
    private UpdateDo updateDo;
    /**
     * A new dialog is made on each showUpdate call. The click handlers read this field, so they
     * dismiss the latest dialog.
     */
    private Dialog dialog;

    public UpdateDialog(Context context, Handler handler, UpdateDo updateDo) {
        this.context = context;
        this.handler = handler;
        this.updateDo = updateDo;
    }

    public void showUpdate() {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_update);
        TextView versionView = (TextView) dialog.findViewById(R.id.update_version);
        TextView contentView = (TextView) dialog.findViewById(R.id.update_content);
        versionView.setText("发现新版本 " + updateDo.getAndroidversion());
        contentView.setText(updateDo.getContent());
        dialog.findViewById(R.id.update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateDo.getAndroidurl()));
                // NEW_TASK lets the intent be started from a Context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
