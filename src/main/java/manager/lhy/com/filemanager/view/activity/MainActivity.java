/*
 * Main screen of the file manager: it binds MonitorService, shows a HomeFragment, and runs a side
 * drawer whose items open other screens, the store, a share chooser or an about dialog. initData
 * runs the startup sequence in order: bind the service, queue two handler messages 300 ms out for
 * storage permission, show the home fragment, then ask for overlay and usage-access permission
 * where they are missing. The handler and the service connection share monitorService, which stays
 * null until the binding completes. Each dialog is built once on first use and kept in a field for
 * reuse, and onDestroy unbinds the service and drops queued handler messages.
 */
package manager.lhy.com.filemanager.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.FileUtils;
import app.adapter.HomeFragment;
import app.adapter.StatsHelper;
import app.adapter.StoragePermissionUtil;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.view.service.MonitorService;

/**
 * 主 Activity。
 */
public class MainActivity extends BaseActivity {
    /**
     * Built on the first call only and reused afterwards, so the version text is read once for the
     * activity's life.
     */
    private void showAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new AlertDialog.Builder(this).setTitle("About").setMessage("FileManager " + FileUtils.getVersion(MainActivity.this)).create();
        }
        aboutDialog.show();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_main);
        // bindMonitorService passes this object to bindService, so it has to exist before that
        // call; it is the only code in this class that writes monitorService.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // The cast works only when MonitorService returns its LocalBinder from onBind.
                MonitorService.LocalBinder binder = (MonitorService.LocalBinder) service;
                monitorService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Runs when the service's connection is lost, not on unbindService; after this the
                // handler passes null to StoragePermissionUtil.
                monitorService = null;
            }

        };
    }

    @Override
    protected void initView() {
        navigationView = (NavigationView) findViewById(R.id.nav);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        imageBtn = (LinearLayout) findViewById(R.id.image_btn);
        titleView = (TextView) findViewById(R.id.title);
        mainFrameLayout = (FrameLayout) findViewById(R.id.fl);
    }

    @Override
    protected void initData() {
        bindMonitorService();
        // Message 1 asks for storage permission once, and message 2 starts a check that repeats
        // every second until access is granted (see handler). Both are handled 300 ms later, after
        // the rest of initData has returned.
        handler.sendEmptyMessageDelayed(1, 300);
        handler.sendEmptyMessageDelayed(2, 300);
        showMainFragment();
        // Both checks run back to back, so when both permissions are missing the usage-access
        // dialog opens on top of the overlay dialog. Each is non-cancelable and has to be answered
        // by a button.
        boolean hasOverlay = checkOverlayPermission();
        if (!hasOverlay) {
            showOverlayPermissionDialog("Please open the permissions of the suspension window");
        }
        boolean hasUsage = checkUsageStatsPermission();
        if (!hasUsage) {
            showUsageAccessDialog("Please allow the right to view the application");
        }
        StatsHelper.logEvent("Loadding后全屏");
    }

    protected void onResume() {

        super.onResume();
    }


    @Override
    protected void initListeners() {
        imageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while the drawer is open closes it; any other tap opens it.
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });
        /**为侧滑菜单添加监听者*/
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                //点击后关闭菜单
                drawerLayout.closeDrawer(navigationView);
                // Items are matched by their displayed title, so a title that differs from these
                // strings in any character runs no branch. The titles are distinct, so at most one
                // branch fires.
                if (item.getTitle().equals("Local storage")) {
                    Intent intent = new Intent(MainActivity.this, LocalStorageActivity.class);
                    startActivity(intent);
                }
                if (item.getTitle().equals("Timeline")) {
                    Intent intent = new Intent(MainActivity.this, TimeLineActivity.class);
                    startActivity(intent);
                }
                if (item.getTitle().equals("Settings")) {
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(intent);
                }
                if (item.getTitle().equals("Rate Us")) {
                    openMarket(getPackageName(), "com.android.vending");
                }
                if (item.getTitle().equals("Share App")) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                    shareIntent.setType("text/plain");//设置分享内容的类型
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=manager.lhy.com.filemanager");//添加分享内容
                    //创建分享的Dialog
                    shareIntent = Intent.createChooser(shareIntent, "分享");
                    startActivity(shareIntent);
                }
                if (item.getTitle().equals("About Us")) {
                    showAboutDialog();
                }
                // Returning true marks the tapped item as selected in the NavigationView.
                return true;
            }
        });
    }

    /**
     * Hiding and then showing the same fragment in one transaction leaves it visible. The fragment
     * is added to R.id.main_framelayout only on the first call, so repeated calls do not stack
     * copies.
     */
    public void showMainFragment() {
        titleView.setText("File Manager");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            mainFragment = new HomeFragment();
            fragmentTransaction.add(R.id.main_framelayout, mainFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(mainFragment);
        fragmentTransaction.commit();
    }

    public void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mainFragment != null) {
            fragmentTransaction.hide(mainFragment);
        }
    }

    /**
     * BIND_AUTO_CREATE starts MonitorService if it is not running, and the binding lasts until
     * onDestroy unbinds it.
     */
    public void bindMonitorService() {
        Intent intent = new Intent(this, MonitorService.class);

        // 以bindService方式激活服务
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Without the super call, the framework stores no view or fragment state in the bundle, so
     * nothing from this activity is restored on re-creation.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it logs an event and asks for confirmation, and only Confirm
        // calls finish().
        StatsHelper.logEvent("退出全屏广告");
        showExitDialog();
    }

    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog =
                    new AlertDialog.Builder(this)
                            .setMessage("Do you confirm the withdrawal?")
                            .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    exitDialog.dismiss();
                                }
                            }).create();
        }
        exitDialog.show();
        // The buttons are recolored after every show(), once the dialog's button views have been
        // built.
        exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.scan_bg));
        exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.scan_bg));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all handler messages stops the message-2 retry loop from running after the
        // activity is gone.
        unbindService(serviceConnection);
        handler.removeCallbacksAndMessages(null);
    }

    /*权限弹框*/
    @SuppressLint("NewApi")
    private void showOverlayPermissionDialog(String msg) {
        // Non-cancelable, so back or a tap outside does nothing and the user must pick a button.
        // Confirm opens the overlay settings screen and schedules the prompt screen.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("confim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This action exists from API 23. The dialog opens only when
                            // checkOverlayPermission returned false, which can happen only at API
                            // 23 or higher.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            startActivity(intent);
                            openPromptDelayed();
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            permissionDialog.dismiss();
                        }
                    })
                    .create();
        }
        permissionDialog.show();
        permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.scan_bg));
        permissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.scan_bg));
    }

    private void showUsageAccessDialog(String msg) {
        if (usageDialog == null) {
            usageDialog = new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("confim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the system usage-access list. Nothing here checks the
                            // permission again on return; it is checked only the next time
                            // initData runs.
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            startActivity(intent);
                            usageDialog.dismiss();
                            openPromptDelayed();


                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            usageDialog.dismiss();
                        }
                    })
                    .create();
        }
        usageDialog.show();
        usageDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.scan_bg));
        usageDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.scan_bg));
    }

    @SuppressLint("NewApi")
    public boolean checkOverlayPermission() {
        // Below API 23 overlay drawing is granted at install, so true is returned without asking
        // the system.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = Settings.canDrawOverlays(getApplicationContext());
        }
        return hasPermission;
    }

    @SuppressLint("NewApi")
    public boolean checkUsageStatsPermission() {

        boolean hasPermission = true;
        // Below API 21 true is returned. Otherwise only MODE_ALLOWED counts, and any other mode,
        // such as MODE_IGNORED or MODE_DEFAULT, gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                hasPermission = (AppOpsManager.MODE_ALLOWED == appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                hasPermission = false;
            }
        }
        return hasPermission;

    }

    /**
     * The URI asks the market scheme for the details page of packageName, and a non-empty market
     * limits the intent to that app. If no activity can take it, the exception is caught and
     * logged. An empty packageName does nothing.
     */
    public void openMarket(String packageName, String market) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(market)) {
                    intent.setPackage(market);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Starts PromptActivity 3000 ms after the call, whether or not the user is still on the
     * settings screen. It uses a fresh Handler, so onDestroy's clearing of the activity's handler
     * does not cancel it.
     */
    public void openPromptDelayed() {
        Intent intent = new Intent(this, PromptActivity.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, 3000);
    }

    /**
     * Message 1 requests storage permissions once. Message 2 re-posts itself 1000 ms later for as
     * long as checkStoragePermission returns false, so it polls once a second until access is
     * granted or onDestroy clears the queue.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                StoragePermissionUtil.requestStoragePermissions(MainActivity.this, MainActivity.this, monitorService);
            } else if (msg.what == 2) {
                if (!StoragePermissionUtil.checkStoragePermission(MainActivity.this, monitorService)) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    /**
     * Written only by serviceConnection. It is null before the binding completes and after a
     * disconnect.
     */
    public MonitorService monitorService;

    private ServiceConnection serviceConnection;
    private LinearLayout imageBtn;
    private FrameLayout mainFrameLayout;
    private TextView titleView;
    private HomeFragment mainFragment;
    private DrawerLayout drawerLayout;
    private AlertDialog permissionDialog;
    private AlertDialog usageDialog;
    private AlertDialog exitDialog;
    private AlertDialog aboutDialog;
    private NavigationView navigationView;
    FragmentTransaction fragmentTransaction;
}
