/*
 * Shows a full-screen splash with sliding texts, a progress bar and a seconds countdown, then
 * opens MainActivity. initData binds to and starts MonitorService, and launches the animations;
 * monitorConnection stores the bound instance in monitorService. A single Handler drives the
 * screen by message code: 0 steps the bar, 1 ticks the countdown, 2 opens the main screen and 3
 * runs the storage permission check. monitorConnection is built in onCreate, and it must exist
 * before bindMonitorService passes it to bindService.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.StoragePermissionUtil;
import app.adapter.TrackerProvider;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.view.service.MonitorService;

public class SplashActivity extends BaseActivity {
    private int count ;
    private ProgressBar progressBar;
    private ImageView logoView;
    private TextView textView;
    private TranslateAnimation slideAnimation;
    public MonitorService monitorService;
    private FrameLayout frameLayout;
    private TextView time;
    /**
     * Counts down from 8 once per second, and the screen is left when it reaches 1, about seven
     * seconds after initData.
     */
    private int remainingSeconds = 8;
    private TextView secondaryTextView;
    private ServiceConnection monitorConnection;

    //设置全屏
    @Override
    protected void onCreate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        monitorConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast works only if MonitorService hands back a LocalBinder; any other binder
                // throws ClassCastException here.
                MonitorService.LocalBinder binder = (MonitorService.LocalBinder) service;
                monitorService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                monitorService = null;
            }
        };

    }


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs at most six steps: count 1…6 gives progress 20 … 120, and the last value is
            // clamped at the max of 100. The message sent once count is 6 matches no branch, which
            // ends the loop.
            if (msg.what == 0 && count <= 5){
                count++;
                //进度条显示
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(count * 20);
                //每隔1s发送消息
                handler.sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1 && remainingSeconds > 0) {
                // 先判断剩余的时间
                if (remainingSeconds == 1) {
                    // 如果剩余时间为1秒，发送跳转主页消息
                    handler.sendEmptyMessage(2);
                }
                // Message 2 was queued just before this update. So at 1 the text shows "1s", the
                // count drops to 0 and the main screen opens; the tick scheduled next then finds 0
                // and stops. Trace: 8s at start, 7s after one second, 1s after seven seconds.
                time.setText((remainingSeconds--) + "s");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // 跳转到主页面
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            else if (msg.what ==3){
                StoragePermissionUtil.checkStoragePermission(SplashActivity.this,monitorService);
            }
        }
    } ;

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.progressBar);
        logoView = findViewById(R.id.logo);
        textView = findViewById(R.id.tv);
        secondaryTextView = findViewById(R.id.tv1);
        frameLayout = findViewById(R.id.framelayout);
        time = findViewById(R.id.time) ;
    }

    @Override
    protected void initData() {
        // Both calls are needed: a service that is only bound stops when onDestroy unbinds it,
        // while a started one keeps running after the splash closes.
        bindMonitorService();//绑定监听文件操作的service
        startMonitorService();//启动service
        TrackerProvider.getInstance(FileManagerApplication.getInstance()).trackStart();
        TrackerProvider.getInstance(FileManagerApplication.getInstance()).trackEnd();
        time.setText( remainingSeconds+ "s");
        progressBar.setMax(100);
        textView.setVisibility(View.VISIBLE);
        secondaryTextView.setVisibility(View.VISIBLE);
        // Slides from one parent height below its place (Y from 1.0 to 0 of the parent) into
        // position over 3 s; one animation object drives both texts.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f);
        slideAnimation.setDuration(3000);
        textView.startAnimation(slideAnimation);
        secondaryTextView.startAnimation(slideAnimation);
        handler.sendEmptyMessage(1);
        Animation trans = AnimationUtils.loadAnimation(this,R.anim.trans);
        logoView.startAnimation(trans);
        slideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar starts 300 ms after the 3 s slide, about 3.3 s in. It never decides when
                // the splash closes; only the countdown does.
                handler.sendEmptyMessageDelayed(0, 300);
                logoView.clearAnimation();
                textView.clearAnimation();
                secondaryTextView.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    protected void initListeners() {
    }

    public void bindMonitorService(){
        //绑定监听文件操作的service
        Intent intent = new Intent(this, MonitorService.class);
        bindService(intent, monitorConnection, Context.BIND_AUTO_CREATE);
    }

    public void startMonitorService(){
       //启动service
        Intent intent = new Intent(this,MonitorService.class);
        // From Android 8.0 a background start needs startForegroundService, which obliges the
        // service to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundService(intent);
        }else{
            startService(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initData. The countdown stops with the screen.
        unbindService(monitorConnection);
        // Dropping every message code, not only 1, keeps a queued message 2 from opening
        // MainActivity after this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
