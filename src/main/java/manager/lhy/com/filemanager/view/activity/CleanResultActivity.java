/*
 * Result screen after cleaning: it records a stats event on creation, shows the float from the
 * "size" extra as the headline number, and closes on the back button.
 */
package manager.lhy.com.filemanager.view.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.StatsHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

public class CleanResultActivity extends BaseActivity {
    private LinearLayout backButton;
    private TextView progressView, subtitleView,tv_title;
    private float size;
    @Override
    protected void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can only be set from Android 5.0.
            getWindow().setStatusBarColor(getResources().getColor(R.color.scan_bg));
        }
        setContentView(R.layout.activity_boost_anim_final_adview);
        StatsHelper.trackEvent("\u6e05\u7406\u540e");
        // Defaults to 0 when the extra is absent, which then shows as "0.0".
        size=getIntent().getFloatExtra("size",0f);
    }

    @Override
    protected void initView() {
        backButton = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_abacp_boosttext2);
        progressView = (TextView) findViewById(R.id.tv_abacpprogress2);
    }

    @Override
    protected void initData() {
        tv_title.setText("Cleaning Results");
        // size + "" uses Float's own string form, so 3 shows as "3.0" and 12.5 as "12.5", with no
        // rounding and no unit.
        progressView.setText(size+"");
        subtitleView.setText("Memory has been cleaned up");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanResultActivity.this.finish();
            }
        });
    }
}
