/*
 * Shows a screen that turns the display on and appears over the lock screen, with a button into
 * MainActivity and a back control. onCreate adds the window flags before setting the layout.
 * initListeners wires both controls, and each of them finishes this screen.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

public class UsbActivity extends BaseActivity {
    private Button button;
    private ImageButton backButton ;
    @Override
    protected void onCreate() {
        //锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.usb_layout);
    }

    @Override
    protected void initView() {
        backButton= findViewById(R.id.back);
        button = findViewById(R.id.btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing right after the start leaves MainActivity in place of this screen, so
                // pressing back there does not return here.
                Intent intent = new Intent(UsbActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
