/*
 * Dialog shell whose layout and texts are supplied on each call: showDialog sets the given layout,
 * fills its four views, gives both buttons the same listener and shows the dialog. Nothing here
 * dismisses it on a click, so the caller's listener must call dismiss or dismissDialog. The show
 * and alias methods only delegate.
 */
package com.calderen.partner.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;

/**
 * 确认对话框：标题（为 null 时隐藏）、内容、确定（R.id.ok）和取消（R.id.cancle）按钮，
 * 两个按钮的点击都交给调用方的 OnClickListener，按 v.getId() 区分。
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * 能否用返回键或点对话框外面关闭
     */
    public void setCanCancel(boolean canCancel) {
        // Both are set together so that the back key and an outside tap always agree.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    public void setTouchCancel(boolean canCancel) {
        setCanCancel(canCancel);
    }

    /**
     * @param layoutId   对话框布局，含 R.id.dialog_title、R.id.dialog_message、R.id.ok、R.id.cancle
     * @param showCancel 是否显示取消按钮
     */
    public void showDialog(int layoutId, String title, String message, boolean showCancel,
                           String okText, String cancelText, View.OnClickListener onClickListener) {
        // This must come first, because findViewById returns null before a content view exists.
        // Calling showDialog again replaces the layout and rebinds everything.
        setContentView(layoutId);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        TextView okView = (TextView) findViewById(R.id.ok);
        TextView cancelView = (TextView) findViewById(R.id.cancle);
        // Only null hides the title; an empty string keeps an empty title row visible.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        messageView.setText(message);
        okView.setText(okText);
        cancelView.setText(cancelText);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        okView.setOnClickListener(onClickListener);
        cancelView.setOnClickListener(onClickListener);
        show();
    }

    public void show(int layoutId, String title, String message, boolean showCancel,
                     String okText, String cancelText, View.OnClickListener onClickListener) {
        showDialog(layoutId, title, message, showCancel, okText, cancelText, onClickListener);
    }

    public void dismissDialog() {
        dismiss();
    }
}
