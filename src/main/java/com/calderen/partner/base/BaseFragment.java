package com.calderen.partner.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.n;

import com.calderen.partner.R;
import com.calderen.partner.utils.ToastUtil;
import com.calderen.partner.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's fragments: keeps its hidden state across recreation, reports pauses to
 * MobclickAgent and owns one loading dialog.
 */
public class BaseFragment extends Fragment {
	protected Object dataHolder = null;
    private LoadingDialog loadingDialog = null;
	
	@Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // 恢复保存的显示/隐藏状态
        if (savedInstanceState != null) {
            // Reads the flag written in e(); the show/hide is committed again so a restored
            // fragment does not reappear over others.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            n ft = m().a();
            if (isSupportHidden) {
                ft.b(this);
            } else {
                ft.c(this);
            }
            ft.c();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// Any font scale other than 1 triggers l() before the superclass sees the new
    	// configuration.
    	if(newConfig.fontScale!= 1) {
    		l();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void u() {
    	super.u();
    	MobclickAgent.onPause(k());
    }

    @Override
    public void v() {
    	super.v();
    	// Calls onPause, the same as u(), not onResume.
    	MobclickAgent.onPause(k());
    }

	@Override
	public void e(Bundle outState) {
		super.e(outState);
		// Key must match the one read in a(Bundle), or restored visibility falls back to shown.
		outState.putBoolean("STATE_SAVE_IS_HIDDEN", s());
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
	}
	
	/***
	 * 弹出Toast
	 * @param context
	 * @param text
	 */
	protected void showToast(Context context, String text){
		// The context argument is not used; ToastUtil.show gets only the text.
		ToastUtil.show(text);
	}
	
	/**
	 * Reuses one dialog across calls; ctx is used only the first time, while the dialog is null.
	 */
	public void showLoading(Context ctx) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ctx, R.style.MyDialog);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // show() can throw, for example when the window behind ctx is gone; the failure is
            // only printed.
            try {
            	loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                // Cleared only after a successful dismiss, so the next showLoading builds a new
                // dialog from its own context.
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
