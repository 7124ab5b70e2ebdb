/*
 * Activity whose own code only adds window flags so it shows over the lock screen and turns the
 * screen on, then records a tracking event; it sets no content view and its other hooks are empty.
 */
package manager.lhy.com.filemanager.view.activity;

import android.view.WindowManager;

import app.adapter.StatsHelper;

import manager.lhy.com.filemanager.base.BaseActivity;

public class QuitACtivity extends BaseActivity {




    @Override
    protected void onCreate() {
        //锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        StatsHelper.track("退出锁屏应用");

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
