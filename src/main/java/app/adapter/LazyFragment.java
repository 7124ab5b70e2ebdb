/*
 * Subclasses must implement loadData(). The three helpers cast getActivity() to BaseActivity, so
 * these fragments may only be hosted by a BaseActivity, or a ClassCastException follows.
 */
package app.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import manager.lhy.com.filemanager.base.BaseActivity;

/**
 * Base of the screens' fragments: loadData() runs once the fragment's activity is created, and the
 * toast and loading helpers are those of the hosting BaseActivity.
 */
public abstract class LazyFragment extends Fragment {

    public abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires of this lifecycle override;
        // loadData() runs after it.
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * getActivity() is null once the fragment is detached, so calling these helpers then throws a
     * NullPointerException.
     */
    protected void showToast(String message) {
        ((BaseActivity) getActivity()).showToast(message);
    }

    protected void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    protected void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }
}
