/*
 * Alert screen that turns the display on and shows over the lock screen to report a count of new
 * files taken from the "new_count" extra. "look" opens MainActivity and closes this screen, while
 * the cancel icon and the navigation text only close it.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.StatsHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

public class NewFileActivity extends BaseActivity {
    @Override
    protected void onCreate() {
        // The flags are added before setContentView, while the window is being set up, so the
        // screen wakes and the activity shows above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_new_file);
        StatsHelper.logEvent("弹窗");
    }

    protected void initView() {
        messageView = (TextView) findViewById(R.id.tv);
        lookButton = (TextView) findViewById(R.id.look);
        cancelView = (ImageView) findViewById(R.id.cancel);
        navigationText = (TextView) findViewById(R.id.navigation);
    }

    protected void initData() {
        // A missing extra gives 0. For example, 5 becomes "Detected that you have 5 new files
        // added,...", with the surrounding text in small black type and the number in the default
        // style.
        int number = getIntent().getIntExtra("new_count", 0);
        String message = "<font color='#000000'><small>Detected that you have</small></font> " + number +
                " <font color='#000000'><small>new files added,There is a certain risk.</small></font>";
        messageView.setText(Html.fromHtml(message));

    }

    @Override
    protected void initListeners() {
        lookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling finish() after starting MainActivity removes this alert from the back
                // stack.
                Intent intent = new Intent(NewFileActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*组件*/
    private TextView messageView;
    private TextView lookButton;
    private ImageView cancelView;
    private TextView navigationText;
}
