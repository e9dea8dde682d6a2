package com.calderen.partner.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calderen.partner.R;
import com.calderen.partner.utils.ToastUtil;
import com.calderen.partner.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's fragments: keeps its hidden state across recreation, reports resumes and
 * pauses to MobclickAgent and owns one loading dialog.
 */
public class BaseFragment extends Fragment {
	protected Object dataHolder = null;
    private LoadingDialog loadingDialog = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 恢复保存的显示/隐藏状态
        if (savedInstanceState != null) {
            // Reads the flag written in onSaveInstanceState(); the show/hide is committed again so
            // a restored fragment does not reappear over others.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// Any font scale other than 1 triggers getResources() before the superclass sees the new
    	// configuration.
    	if(newConfig.fontScale!= 1) {
    		getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(getActivity());
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the one read in onCreate(Bundle), or restored visibility falls back to shown.
		outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
