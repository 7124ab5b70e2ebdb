/*
 * Template for screens: subclasses fill four setup hooks that run right after the framework's
 * onCreate, and get a lazily created loading dialog, toasts and a casting findView.
 */
package manager.lhy.com.filemanager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.adapter.ToastUtil;
import manager.lhy.com.filemanager.utils.LoadingView;

/**
 * Base of every screen: onCreate(Bundle) calls the screen's onCreate(), initView(), initData()
 * and initListeners() in that order; the screen sets its own content view.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showLoading() call and reused after that; null until then.
     */
    private LoadingView loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
        initView();
        initData();
        initListeners();
    }

    protected abstract void onCreate();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public void showLoading() {
        // There are three cases. If none exists yet, it is created and shown. If one is already
        // showing, the method returns to avoid a second show. If one exists but is hidden, it is
        // shown again.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        } else if (loadingView.isShowing()) {
            return;
        }
        loadingView.show();
    }

    /**
     * Does nothing when nothing is shown.
     */
    public void hideLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment, not here; a missing id returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
