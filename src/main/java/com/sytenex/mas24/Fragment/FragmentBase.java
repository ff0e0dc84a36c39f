/*
 * Base fragment giving subclasses a lazily built progress dialog, short snackbar messages and a
 * flag that is set on resume. The progress dialog belongs to one fragment; the static MediaPlayer
 * is shared by every instance.
 */
package com.sytenex.mas24.Fragment;

import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.sytenex.mas24.R;

import org.androidannotations.annotations.EFragment;

@EFragment
public class FragmentBase extends Fragment {

	/**
	 * Static, so every fragment of this type shares this one player.
	 */
	public static MediaPlayer PLAYER = new MediaPlayer();

	protected View mRoot;
	
	protected boolean DO_ON_PAUSE = true;
	protected boolean DO_ON_RESUME = false;
	
	private MaterialDialog mIndeterminateProgressDialog;

	/**
	 * The dialog is built on the first call made while a context exists and is reused after that.
	 * It is shown or dismissed only when its current state differs from the one asked for. Any
	 * exception is swallowed, so a failure just leaves the dialog unchanged.
	 */
	public void showIndeterminateProgressDialog (boolean show) {
		try {
			if(getContext() != null) {
				if (mIndeterminateProgressDialog == null) {
					mIndeterminateProgressDialog = new MaterialDialog.Builder(getContext()).title(R.string.loading).content(R.string.please_wait).cancelable(false).progress(true, 0).build();
				}

				if (show && !mIndeterminateProgressDialog.isShowing()) {
					mIndeterminateProgressDialog.show();
				} else if (!show && mIndeterminateProgressDialog.isShowing()) {
					mIndeterminateProgressDialog.dismiss();
				}
			}
		}catch (Exception e){
		}
	}

    /**
     * Does nothing while mRoot is null, and the same holds for the String version.
     */
    public void showSnackMessage(int message){
        if(mRoot!=null){
            Snackbar.make(mRoot, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showSnackMessage(String message){
        if(mRoot!=null){
            Snackbar.make(mRoot, message, Snackbar.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

        // Set on every resume; nothing in this class clears it.
        DO_ON_RESUME = true;
	}
}
