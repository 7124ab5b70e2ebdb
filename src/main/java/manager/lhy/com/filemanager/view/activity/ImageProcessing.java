/*
 * Loads every image through the presenter when the screen starts, then shows them in a grid
 * fragment placed in the frame layout, with two buttons that open the compression and
 * similar-photo screens. The presenter is created in onCreate, and initData uses it to start the
 * load. The success callback casts the result to a list of images and passes it to showImages.
 * showImages builds the grid fragment the first time only, and hides every fragment it holds
 * before showing the grid.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.adapter.FileOperationApi;
import app.adapter.ResultCallback;
import app.adapter.ImageGridFragment;
import app.adapter.SimilarPhotoFragment;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

public class ImageProcessing extends BaseActivity {

    private LinearLayout backLayout;
    private ImageButton compressButton,similarButton;
    private FrameLayout fragmentContainer;
    private ImageGridFragment imageFragment;
    private SimilarPhotoFragment similarFragment;
    private List<Image> images;
    private FileOperationApi presenter;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_image_processing);
        // initData calls this presenter, so onCreate must have run before initData.
        presenter = new AppActionImpl(getApplicationContext());
    }

    @Override
    protected void initView() {
        fragmentContainer = (FrameLayout) findViewById(R.id.framelayout);
        compressButton = (ImageButton) findViewById(R.id.compress);
        similarButton = (ImageButton) findViewById(R.id.similar);
        backLayout = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    protected void initData() {
        showLoading();
        // The loading indicator shown just before is hidden in both callback branches; on error
        // the images field stays null and no fragment is added.
        presenter.loadAllImages("", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object value) {
                hideLoading();
                // The result arrives as Object and is cast without a check, so a value that is not
                // a List<Image> throws ClassCastException here.
                images= (List<Image>) value;
                showImages(images);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageProcessing.this,CompressActivity.class);
                startActivity(intent);
            }
        });

        similarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageProcessing.this,DeleteSimilarActivity.class);
                startActivity(intent);
            }
        });
    }

    public void showImages(List<Image> images){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is built and added only on the first call; later calls reuse it, so a list
        // passed in afterwards does not reach the existing fragment.
        if (imageFragment==null){
            imageFragment = new ImageGridFragment(images);
            transaction.add(R.id.framelayout,imageFragment);
        }
        // Hiding every existing fragment and then showing the grid leaves only the grid visible,
        // including a grid fragment added earlier in this same transaction.
        hideFragments(transaction);
        transaction.show(imageFragment);
        transaction.commit();
    }

    /**
     * Adds a hide step to the caller's transaction for each fragment field that is non-null; it
     * does not commit the transaction.
     */
    public void hideFragments(FragmentTransaction transaction){
        if (imageFragment!=null)
            transaction.hide(imageFragment);
        if (similarFragment!=null)
            transaction.hide(similarFragment);
    }
}
