/*
 * Guides the user through three conditions for app lock: overlay permission, usage-access
 * permission, and a non-empty "Pwd" preference. Each condition has a RippleView the user taps and
 * a TextTransImage that is animated once the condition holds. When all three hold, AppLockActivity
 * opens and this screen finishes. The checks run in initData and again in onResume, so they are
 * repeated after the user returns from a settings screen or DrawPwdActivity. Tapping a step opens
 * the matching settings screen only if that condition is still unmet, and the rv_yay ripple runs
 * the all-three check again.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.adapter.PreferenceHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.view.customview.RippleView;
import manager.lhy.com.filemanager.view.customview.TextTransImage;

public class LockPermitActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    private RippleView floatPermissionRipple, permissionRipple, pinPatternRipple, yayRipple;
    private TextTransImage floatPermissionImage, permissionImage, pinPatternImage;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_lock_permit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on the image views bound in initView already being non-null.
        if (hasOverlayPermission())
            floatPermissionImage.startAnimator(true);
        if (hasUsageStatsPermission())
            permissionImage.startAnimator(true);
        // PreferenceHelper returns "" when the key is missing, so a non-empty value means a
        // pattern has been saved.
        if (!PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals(""))
            pinPatternImage.startAnimator(true);
        if (hasUsageStatsPermission()&&hasOverlayPermission()&&!PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals("")) {
            startActivity(new Intent(LockPermitActivity.this, AppLockActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        floatPermissionRipple = (RippleView) findViewById(R.id.rv_set_float_permission);
        floatPermissionImage = (TextTransImage) findViewById(R.id.tti_set_float_permission);
        permissionRipple = (RippleView) findViewById(R.id.rv_set_permission);
        permissionImage = (TextTransImage) findViewById(R.id.tti_set_permission);
        pinPatternRipple = (RippleView) findViewById(R.id.rv_set_pin_pattern);
        pinPatternImage = (TextTransImage) findViewById(R.id.tti_set_pin_pattern);
        yayRipple = (RippleView) findView(R.id.rv_yay);
    }

    @Override
    protected void initData() {
        // The activity itself handles all four ripples and tells them apart by view id in
        // onRippleComplete.
        floatPermissionRipple.setOnRippleCompleteListener(this);
        permissionRipple.setOnRippleCompleteListener(this);
        pinPatternRipple.setOnRippleCompleteListener(this);
        yayRipple.setOnRippleCompleteListener(this);
        if (hasOverlayPermission())
            floatPermissionImage.startAnimator(true);
        Log.i("lockpermit", "initData: " + hasUsageStatsPermission());
        if (hasUsageStatsPermission())
            permissionImage.startAnimator(true);
        if (!PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals(""))
            pinPatternImage.startAnimator(true);
        if (hasUsageStatsPermission()&&hasOverlayPermission()&&!PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals("")) {
            startActivity(new Intent(LockPermitActivity.this, AppLockActivity.class));
            finish();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_set_float_permission:
                if (!hasOverlayPermission())
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                break;
            case R.id.rv_set_permission:
                if (!hasUsageStatsPermission())
                    startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                break;
            case R.id.rv_set_pin_pattern:
                if (PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals("")) {
                    startActivity(new Intent(LockPermitActivity.this, DrawPwdActivity.class));
                }
                break;
            case R.id.rv_yay:
                if (hasUsageStatsPermission()&&hasOverlayPermission()&&!PreferenceHelper.getString(getApplicationContext(), "Pwd", "").equals("")) {
                    startActivity(new Intent(LockPermitActivity.this, AppLockActivity.class));
                    finish();
                }
                break;
        }
    }

    public boolean hasOverlayPermission() {
        // Before Android M there is no runtime overlay permission to check, so it counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(getApplicationContext());
    }

    public boolean hasUsageStatsPermission() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and every other mode
            // give false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            granted= (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            granted = false;
        }
        return granted;
    }
}
