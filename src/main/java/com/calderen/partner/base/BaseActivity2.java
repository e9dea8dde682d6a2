/*
 * Lighter base for screens built on the plain Activity class. It offers the same toast, loading
 * dialog and keyboard helpers as BaseActivity, without activity tracking, status bar setup or
 * analytics.
 */
package com.calderen.partner.base;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.calderen.partner.R;
import com.calderen.partner.utils.ToastUtil;
import com.calderen.partner.view.LoadingDialog;

public class BaseActivity2 extends Activity {


	/**
	 * Created lazily with the first context passed in, and set back to null only after a
	 * successful dismiss of a showing dialog.
	 */
	private LoadingDialog progressDialog = null;

	public void showToast(String msg) {
		ToastUtil.showToast(msg);
	}
	
	public void showProgressDialog(Context context) {
		if (progressDialog == null)
			progressDialog = new LoadingDialog(context, R.style.MyDialog);

		if (progressDialog != null && !progressDialog.isShowing())
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hintKeyboard() {
		// The keyboard is hidden only when a view has focus and that view has a window token.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		//判断键盘是否在显示
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				//隐藏键盘
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}



}
