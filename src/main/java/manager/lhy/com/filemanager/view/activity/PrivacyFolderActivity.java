/*
 * Two-page vault screen: page 0 holds photos and page 1 videos, each a VaultSubFragment, with an
 * IndicatorTabView tied to the ViewPager. The floating photo button opens
 * SelectImageFloderActivity with a "type" extra equal to the current page. The folder button opens
 * a dialog that stores a new dot-prefixed folder as a VaultEntity and posts an "UPDATE" KeyValue
 * on the EventBus. Page changes collapse the floating menu and swap the photo button's icon. Views
 * are injected by ButterKnife, and any bound field read before that injection is null.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.FileOperationApi;
import app.adapter.KeyValue;
import app.adapter.MediaStoreHelper;
import app.adapter.EventBus;
import app.adapter.VaultEntity;
import app.adapter.MainPagerAdapter;
import app.adapter.VaultSubFragment;

import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.customview.IndicatorTabView;
import manager.lhy.com.filemanager.view.customview.RippleView;
import manager.lhy.com.filemanager.view.customview.floatmenu.FloatingActionButton;
import manager.lhy.com.filemanager.view.customview.floatmenu.FloatingActionsMenu;

/**
 * 照片保险箱。
 */
public class PrivacyFolderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private MainPagerAdapter pagerAdapter;

    /*视图*/
    @BindView(R.id.rv_back)
    RippleView rv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.itv)
    IndicatorTabView mItv;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.flb_photo)
    FloatingActionButton mFlbPhoto;
    @BindView(R.id.flb_folder)
    FloatingActionButton mFlbFolder;
    @BindView(R.id.flm)
    FloatingActionsMenu mFlm;
    @BindView(R.id.activity_photo_vault2)
    RelativeLayout mActivityPhotoVault2;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_privacy_folder);
        // Fills every @BindView field. Any use of tv_title, mVp or the other bound views before
        // this call sees null.
        ButterKnife.bind(this);
        appAction = new AppActionImpl(getApplicationContext());
    }

    @Override
    protected void initView() {
        tv_title.setText("PrivacyFolder");
        // The order here fixes the page numbers used everywhere else: index 0 is photos and 1 is
        // videos. It matches the titles added below, the type extra in onClick and the type stored
        // with new folders.
        mFragments.add(new VaultSubFragment(0));
        mFragments.add(new VaultSubFragment(1));
        titles.add(getString(R.string.photos));
        titles.add(getString(R.string.videos));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments, titles);
        mVp.setAdapter(pagerAdapter);
        mItv.bindViewPager(mVp);
        mVp.addOnPageChangeListener(this);
        // onPageSelected fires only when the page changes. Starting at 0, moving to 1 and back to
        // 0 makes it run twice, and it ends with the photo icon set for page 0.
        mVp.setCurrentItem(1);
        mVp.setCurrentItem(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        rv_back.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                finish();

            }
        });

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Collapsing on every page change means the menu is never left open across a switch.
        if (mFlm.isExpanded()) {
            mFlm.collapse();
        }
        if (position == 1) {
            mFlbPhoto.setIconDrawable(getResources().getDrawable(R.drawable.ic_menu_video));

        } else {
            mFlbPhoto.setIconDrawable(getResources().getDrawable(R.drawable.ic_menu_photo));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.flb_photo, R.id.flb_folder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flb_photo:
                // Both branches start the same activity and differ only in type: 0 from the photo
                // page, 1 from the video page.
                Intent intent = new Intent(PrivacyFolderActivity.this, SelectImageFloderActivity.class);
                if (mVp.getCurrentItem() == 0) {
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            // Only flb_photo and flb_folder are bound to this method, so this branch is the folder
            // button.
            default:
                showEditFolderDialog();
                break;

        }
    }

    private AlertDialog vaultDialog;
    /**
     * Holds the latest folder-name text. It is null until the first edit and becomes "" whenever
     * the field is cleared.
     */
    private String name;

    //新建文件夹
    public void showEditFolderDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_vault_edit, null);
        if (vaultDialog == null) {
            vaultDialog = new AlertDialog.Builder(PrivacyFolderActivity.this).setView(view).show();
        } else {
            vaultDialog.show();
        }

        final EditText editText = (EditText) view.findViewById(R.id.playlist_edit);
        final TextView countView = (TextView) view.findViewById(R.id.playlist_edit_count_tx);
        TextView cancelTx = (TextView) view.findViewById(R.id.cancel_tx);
        TextView okTx = (TextView) view.findViewById(R.id.ok_tx);
        cancelTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
                vaultDialog.dismiss();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear() done by either button, so name follows
                // the field's contents.
                name = s.toString();
                int count = s.length();
                // Shows the current length against 30; typing "photos", for example, shows 6/30.
                countView.setText(count + "/" + 30);
            }
        });
        okTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty name skips creation, but the field is still cleared and the
                // dialog dismissed below.
                if (name != null && name.length() > 0) {
                    int type = mVp.getCurrentItem() == 0 ? 0 : 1;
                    // For example, the name "abc" gives the external storage root followed by
                    // "/.abc".
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + name;
                    boolean isCreate = false;
                    // Both pages keep their folders at the same path, so a name is taken on both.
                    List<VaultEntity> vaultEntities = FileManagerApplication.getVaultEntityDao().loadAll();
                    // The loop scans every stored entity and does not stop at the first match. A
                    // matching name on either page blocks creation.
                    for (VaultEntity e : vaultEntities) {
                        if (name.equals(e.getName())) {
                            isCreate = true;
                        }
                    }
                    if (isCreate) {
                        showToast("文件夹已存在");
                    } else {
                        // The path goes to MediaStoreHelper.deleteFile before the new row is
                        // inserted. The row's id is passed as null, and the current page is stored
                        // as its type.
                        MediaStoreHelper.deleteFile(path);
                        VaultEntity vaultEntity = new VaultEntity(null, name, path, 0, type);
                        FileManagerApplication.getVaultEntityDao().insert(vaultEntity);
                        showToast("文件夹已创建");
                        // Posting "UPDATE" with an empty value after the insert tells EventBus
                        // subscribers that the stored folders changed.
                        KeyValue value = new KeyValue("UPDATE", "");
                        EventBus.getInstance().post(value);
                    }
                }
                editText.getText().clear();
                vaultDialog.dismiss();
            }
        });
    }


    public FileOperationApi appAction;
    private List<VaultSubFragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onResume() {

        super.onResume();
    }
}
