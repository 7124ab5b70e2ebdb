/*
 * Declares an activity whose lifecycle hooks are all empty, so it sets no layout and shows nothing
 * of its own.
 */
package manager.lhy.com.filemanager.view.activity;

import manager.lhy.com.filemanager.base.BaseActivity;

public class UnlockActtivity extends BaseActivity {
    @Override
    protected void onCreate() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
