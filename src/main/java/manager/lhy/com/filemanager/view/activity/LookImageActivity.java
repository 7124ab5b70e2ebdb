/*
 * Shows images full-screen in a ViewPager over the shared list AppConstants.selectedImages. The
 * pager starts at the "current" intent extra, and the counter and title follow each page change.
 * The back ripple closes the screen.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.adapter.AppConstants;
import app.adapter.PhotoPagerAdapter;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.view.customview.RippleView;

/**
 * 查看大图，用了PhotoPagerAdapter
 *
 */
public class LookImageActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    private RippleView rv_back;
    private TextView titleView;
    private TextView pageIndexView;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private List<Image> images;
    private int currentIndex;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_look_image);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rv_back = (RippleView) findViewById(R.id.rv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pageIndexView = (TextView) findViewById(R.id.current_text);
        rv_back.setOnRippleCompleteListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The images come from a shared static list, not from the intent, so the caller must fill
        // AppConstants.selectedImages before starting this screen; the list needs at least
        // current+1 entries, or get(currentIndex) throws.
        images = AppConstants.selectedImages;
        currentIndex = intent.getIntExtra("current",0);
        // The counter is 1-based: index 0 of 5 images shows "1/5".
        pageIndexView.setText((currentIndex+1)+"/"+images.size());
        titleView.setText(images.get(currentIndex).getImageName());
        pagerAdapter = new PhotoPagerAdapter(images,this);
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the chosen page without scrolling through the pages
        // before it.
        viewPager.setCurrentItem(currentIndex,false);
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                pageIndexView.setText((currentIndex+1)+"/"+images.size());
                titleView.setText(images.get(currentIndex).getImageName());
            }
        });
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()){
            case R.id.rv_back:
                finish();
                break;
        }
    }
}
