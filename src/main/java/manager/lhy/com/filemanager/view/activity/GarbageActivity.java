/*
 * Shows a prompt with a junk size in megabytes taken from the launching intent, and offers either
 * to close or to move on to ScanAnimalActivity. The window flags set before the layout let it
 * appear over the lock screen and wake the display.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.adapter.StatsHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

public class GarbageActivity extends BaseActivity{
    private TextView sizeView;
    private TextView describeView;
    private TextView cancelButton;
    private TextView cleanButton;
    private  float garbageSize;
    @Override
    protected void onCreate() {
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_garbage);
        // Records an event through StatsHelper each time the prompt is created.
        StatsHelper.logEvent("弹窗");
    }

    @Override
    protected void initView() {
        sizeView=findViewById(R.id.garbage_size);
        describeView=findViewById(R.id.garbage_describe);
        cancelButton=findViewById(R.id.cancel);
        cleanButton=findViewById(R.id.clean);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing, which gives "0.0MB" followed by the message.
        garbageSize=getIntent().getFloatExtra("garbage_size",0);
        // Float concatenation prints the raw value, so 12.5f becomes "12.5MB"; the font and small
        // tags render the rest as smaller black text.
        String size=garbageSize+"MB"+ "<font color='#000000'><small> junk files in your phone need to be cleaned</small></font>";
        sizeView.setText(Html.fromHtml(size));

    }

    @Override
    protected void initListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
               finish();
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent  intent=new Intent(GarbageActivity.this, ScanAnimalActivity.class);
                startActivity(intent);
                // Finishing after launching the scan screen keeps this prompt off the back stack.
                finish();
            }
        });
    }

}
