/*
 * Lists installed apps and lets the user lock or unlock each one by tapping its row. A locked app
 * is stored as an AppLockBean row holding its package name, and the AppInfo select flag mirrors
 * whether that row exists. initData fills the list in the loadApps callback, moves this app's own
 * entry to the top and locks it on the first run. The touch listener then flips rows and, when
 * locking, asks for the overlay and usage-access permissions, and each permission dialog opens a
 * settings screen and starts PromptActivity three seconds later.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.AppInfo;
import app.adapter.AppLockAdapter;
import app.adapter.AppLockBean;
import app.adapter.FileOperationApi;
import app.adapter.PreferenceHelper;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ResultCallback;
import app.adapter.ViewUtils;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.AppLockBeanDao;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

public class AppLockActivity extends BaseActivity {
    private LinearLayout backButton;
    private ImageButton settingButton;
    private TextView titleView;
    private List<AppInfo> apps;
    /**
     * Built on first use and reused, so each is created at most once per activity.
     */
    private AlertDialog overlayDialog,usageDialog;
    private FileOperationApi appAction;
    private  RecyclerView recyclerView;
    private  AppLockAdapter adapter;
    public final int stateNone=0;
    public final int stateLocked=1;
    /**
     * Passed to AppLockAdapter unchanged; nothing in this class modifies it.
     */
    private int tag=-1;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_applock);
        appAction = new AppActionImpl(getApplicationContext());

    }
    @Override
    protected void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recycleview);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleView= (TextView) findViewById(R.id.title);
        settingButton = (ImageButton) findViewById(R.id.setting);
    }

    @Override
    protected void initData() {
        showLoading();
        // The list arrives in onSuccess; apps stays null until then, and on error only the loading
        // view is hidden.
        appAction.loadApps ("", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                apps= (List<AppInfo>) data;
                AppInfo appInfo = null;
                // Looks for this app's own package and pulls it out of the list. The break right
                // after remove is needed: continuing the for-each over a list that was just
                // changed would throw ConcurrentModificationException.
                for (AppInfo app:apps) {

                    if (app.getApkPackageName().equals("manager.lhy.com.filemanager")){
                        appInfo=app;
                        apps.remove(app);
                        break;
                    }
                }
                //On first launch, lock this app itself
                if (PreferenceHelper.getBoolean(AppLockActivity.this,"is_first",true)){
                    appInfo.setSelect(true);
                    AppLockBean lock=new AppLockBean(null,appInfo.getApkPackageName());
                    FileManagerApplication.getAppLockBeanDao().insert(lock);
                    PreferenceHelper.putBoolean(AppLockActivity.this,"is_first",false);
                }
                // The own entry goes back in at index 0, so it is shown as the first row.
                apps.add(0,appInfo);
                adapter = new AppLockAdapter(AppLockActivity.this, apps,tag);
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(AppLockActivity.this,DividerItemDecoration.VERTICAL));

            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void initListeners() {
        recyclerView.addOnItemTouchListener(
                new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter was built on this same list, so a row position indexes the
                        // matching AppInfo.
                        AppInfo app=apps.get(position);
                        ImageView imageView = (ImageView) view.findViewById(R.id.lock);

                        if (imageView != null) {
                            System.out.println("AppLockActivity.onItemClick");
                        }
                        // For a selected app, its lock row is looked up by package name with
                        // unique() and deleted; an unselected app gets a new row. The select flag
                        // is then flipped to match the table.
                        if (app.isSelect()){
                            AppLockBean unique = FileManagerApplication.getAppLockBeanDao().queryBuilder().where(AppLockBeanDao.Properties.packageNameProperty.eq(
                                    app.getApkPackageName())).unique();
                            FileManagerApplication.getAppLockBeanDao().delete(unique);
                            app.setSelect(false);
                            showToast("Application has been unlocked");
                        }else {
                            AppLockBean lock=new AppLockBean(null,apps.get(position).getApkPackageName());
                            FileManagerApplication.getAppLockBeanDao().insert(lock);
                            app.setSelect(true);
                            showToast("Application has been locked");
                            // The permissions are checked only when locking, and each missing one
                            // opens its own dialog, so both can be shown at once.
                            if (!canDrawOverlays()){
                                showOverlayPermissionDialog("Please open the permissions of the suspension window");
                            }
                            if (!hasUsageStatsPermission()){
                                showUsageAccessDialog("Please allow the right to view the application");
                            }
                        }
                        // Animates the icon to the new state; the view is looked up inside the
                        // tapped row.
                        ViewUtils.animateLockIcon(imageView,app.isSelect());

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {


                    }
                })
        );
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLockActivity.this.finish();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppLockActivity.this, LockSettingsActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * The dialog is built only on the first call, so that call's hint stays its message; later
     * hints are not shown.
     */
    private void showOverlayPermissionDialog(String hint){
        if (overlayDialog==null){
            overlayDialog = new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage(hint)
                    .setCancelable(false)
                    .setPositiveButton("confim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system screen where the overlay permission is granted,
                            // then schedules the prompt screen to appear over it.
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            startActivity(intent);
                            showPromptDelayed();

                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            overlayDialog.dismiss();

                        }
                    })
                    .create();
        }

        overlayDialog.show();
        // Button colours are set after show, because getButton has buttons to return only once the
        // dialog has been shown.
        overlayDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.scan_bg));
        overlayDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.scan_bg));
    }

     /**
      * Same pattern as the overlay dialog: built once, message fixed by the first hint, buttons
      * recoloured after each show.
      */
     private void showUsageAccessDialog(String hint){
        if (usageDialog==null) {
            usageDialog = new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage(hint)
                    .setCancelable(false)
                    .setPositiveButton("confim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the usage-access settings screen, where the user enables this
                            // app.
                            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            usageDialog.dismiss();
                            showPromptDelayed();
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            usageDialog.dismiss();
                        }
                    })
                    .create();

        }

        usageDialog.show();
         usageDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.scan_bg));
        usageDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.scan_bg));
    }
    /**
     *
     * @return Overlay permission is acquired
     */
    public boolean canDrawOverlays(){
        // Below Android 6.0 the overlay permission is granted at install time, so there is nothing
        // to check.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(getApplicationContext());
    }

    /**
     *
     * @return Usage access permission is granted
     */
    public boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager;
        // Usage access is read through AppOpsManager for this app's own uid and package. Only
        // MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED give false; before
        // Android 5.0 the check is skipped and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.content.pm.PackageManager pm = getPackageManager();
            int mode = 0;
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
                appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                        applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Starts PromptActivity after a 3000 ms delay, posted on a Handler for the calling thread's
     * looper, which gives the settings screen opened just before time to come up first.
     */
    public void showPromptDelayed(){
        final Intent intent = new Intent(AppLockActivity.this, PromptActivity.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        },3000);
    }
}
