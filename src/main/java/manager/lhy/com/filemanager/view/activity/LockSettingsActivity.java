/*
 * Settings screen for app lock: the back button closes it, the change-password row opens
 * DrawPwdActivity to draw a new pattern, and the security view opens QuestionActivity with the
 * extra "tag" set to 1.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

/**
 * 页面-应用锁设置页
 */
public class LockSettingsActivity extends BaseActivity {

    private ImageButton backButton;
    private LinearLayout changePwdLayout;
    private TextView securityView;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_lock_setting);
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        changePwdLayout = (LinearLayout) findViewById(R.id.change_pwd);
        securityView = (TextView) findViewById(R.id.security);
    }

    /**
     * Nothing is loaded here, because every row on this screen opens another screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockSettingsActivity.this,DrawPwdActivity.class);
                startActivity(intent);
            }
        });

        securityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockSettingsActivity.this,QuestionActivity.class);
                // Passes the integer 1 under the "tag" key; this screen never sends any other
                // value.
                intent.putExtra("tag",1);
                startActivity(intent);
            }
        });
    }
}
