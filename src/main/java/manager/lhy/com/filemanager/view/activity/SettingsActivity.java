/*
 * Settings screen with two on/off buttons whose states are kept in preferences under "isSHowUsb"
 * and "isSHowNoti". Both default to true when they have never been stored. initData copies the
 * stored values into the two fields and paints each button with either the selected or the normal
 * background. Each click flips its field, writes the new value, and repaints the button. Only the
 * notification button also broadcasts its new value.
 */
package manager.lhy.com.filemanager.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.adapter.KeyValue;
import app.adapter.PreferenceHelper;
import app.adapter.EventBus;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.view.customview.RippleView;

public class SettingsActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    private Button usbButton;
    private Button notiButton;
    private RippleView rv_back;
    private TextView tv_title;

    /**
     * These defaults are replaced in initData by the stored values, so after that the fields
     * mirror the preferences.
     */
    private boolean usbShown = true;
    private boolean notiShown = true;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        usbButton = (Button) findViewById(R.id.usb_btn);
        notiButton = (Button) findViewById(R.id.noti_btn);
        rv_back = (RippleView) findViewById(R.id.rv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rv_back.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initData() {
        // Reads and writes below use the same key strings, so a rename must change every
        // occurrence. When a key is absent, true is returned, which shows the selected background.
        usbShown = PreferenceHelper.getBoolean(SettingsActivity.this, "isSHowUsb", true);
        notiShown = PreferenceHelper.getBoolean(SettingsActivity.this, "isSHowNoti", true);
        usbButton.setBackgroundResource(usbShown ? R.mipmap.settings_btn_select : R.mipmap.settings_btn_normal);
        notiButton.setBackgroundResource(notiShown ? R.mipmap.settings_btn_select : R.mipmap.settings_btn_normal);
        tv_title.setText("Settings");
    }

    @Override
    protected void initListeners() {
        usbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch writes the preference first, then updates the field and the
                // background, so the stored value, the field and the picture stay in step. For
                // example, tapping while usbShown is true stores false and shows
                // settings_btn_normal.
                if (usbShown) {
                    PreferenceHelper.putBoolean(SettingsActivity.this, "isSHowUsb", false);
                    usbShown = false;
                    usbButton.setBackgroundResource(R.mipmap.settings_btn_normal);
                } else {
                    PreferenceHelper.putBoolean(SettingsActivity.this, "isSHowUsb", true);
                    usbShown = true;
                    usbButton.setBackgroundResource(R.mipmap.settings_btn_select);
                }
            }
        });

        notiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flip as the USB button. notiShown holds the new state before it is posted
                // below.
                if (notiShown) {
                    PreferenceHelper.putBoolean(SettingsActivity.this, "isSHowNoti", false);
                    notiShown = false;
                    notiButton.setBackgroundResource(R.mipmap.settings_btn_normal);
                } else {
                    PreferenceHelper.putBoolean(SettingsActivity.this, "isSHowNoti", true);
                    notiShown = true;
                    notiButton.setBackgroundResource(R.mipmap.settings_btn_select);
                }

                // Tell listeners that the notification setting changed
                KeyValue keyValue = new KeyValue("SettingsActivity", Boolean.valueOf(notiShown));
                // Only the notification switch posts to EventBus. It posts on every tap, and the
                // value carried is the state after the flip.
                EventBus.getInstance().post(keyValue);
            }
        });
    }


    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Only the back ripple is handled; it closes the screen.
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
        }
    }
}
