/*
 * Guide screen that closes itself 6 seconds after initData runs, or earlier when the user taps its
 * root layout.
 */
package manager.lhy.com.filemanager.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

/*定时指引*/
public class PromptActivity extends BaseActivity {
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_prompt);
    }

    @Override
    protected void initView() {
        layoutView = (LinearLayout) findViewById(R.id.layout);
    }

    @Override
    protected void initData() {
        // A tap does not cancel this timer, so finish() may run again on an activity that has
        // already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 6000);
    }

    @Override
    protected void initListeners() {
        layoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /*组件*/
    private LinearLayout layoutView;
}
