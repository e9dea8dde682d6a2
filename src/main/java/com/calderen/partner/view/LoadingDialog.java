/*
 * Dialog whose layout is set at construction. Outside taps don't close it, but the back key still
 * can, because setCancelable is never called.
 */
package com.calderen.partner.view;

import android.app.Dialog;
import android.content.Context;

import com.calderen.partner.R;

/**
 * 加载中对话框：转圈的进度条和“加载中...”
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
