/*
 * Shows and hides a modal loading spinner in a dialog for the given context.
 */
package manager.lhy.com.filemanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import manager.lhy.com.filemanager.R;

/**
 * Wraps a transparent dialog with a spinning ProgressWheel. show must run before isShowing or
 * hide, because the dialog and views exist only after init.
 */
public class LoadingView {
    private Context mContext;
    private ImageView mLoadingImage;
    private AlertDialog mDialog;
    private View mLoadingView;
    private ProgressWheel mProgressWheel;
    public LoadingView(Context context) {
        mContext = context;
    }


    /**
     * Each call inflates a fresh layout and builds and shows a new dialog, replacing the fields,
     * so hide and isShowing act on the most recent one.
     */
    private void init() {
        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.loading, null);
        mDialog = new AlertDialog.Builder(mContext, R.style.TransparentDialog).setView(mLoadingView).show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // Dimming is cleared so the screen behind keeps full brightness; the window can be
            // null, hence the check.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Only outside taps are blocked; the dialog itself stays cancelable, so the back key can
        // still close it without hide being called.
        mDialog.setCanceledOnTouchOutside(false);
        mLoadingImage = (ImageView) mLoadingView.findViewById(R.id.loading);
        mProgressWheel = (ProgressWheel) mLoadingView.findViewById(R.id.progress);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void hide() {
        mLoadingImage.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        mProgressWheel.setVisibility(View.GONE);
        mDialog.dismiss();
    }


    public void show() {
        init();
        // Only the wheel is shown; the static loading image stays hidden.
        mLoadingImage.setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.VISIBLE);
        mProgressWheel.spin();
    }
}
