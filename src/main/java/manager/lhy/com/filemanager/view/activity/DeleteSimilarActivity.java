/*
 * Asks the presenter for an image list and hands it to a single SimilarPhotoFragment placed in the
 * framelayout container. initData shows a loading indicator and starts the load, and the callback
 * hides it and, on success, passes the list to showFragment. The back layout closes the activity.
 * The fragment is kept in a field, so later showFragment calls reuse it rather than rebuilding it
 * from new data.
 */
package manager.lhy.com.filemanager.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.FileOperationApi;
import app.adapter.ResultCallback;
import app.adapter.SimilarPhotoFragment;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

public class DeleteSimilarActivity extends BaseActivity{
   private SimilarPhotoFragment similarFragment;
    private LinearLayout backLayout;
    private FileOperationApi presenter;
    private List<Image> images;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_delete_similar);
        presenter=new AppActionImpl(this);
    }

    @Override
    protected void initView() {
        backLayout=findViewById(R.id.back);
    }

    @Override
    protected void initData() {
        showLoading();
        // The result arrives as Object and is cast to List<Image>. Here the loadAllImages call with
        // an empty string is what supplies the image list.
        presenter.loadAllImages("", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object bean) {
                hideLoading();
                images=(List<Image>)bean;

                showFragment(images);
            }

            @Override
            public void onError(String error) {
                hideLoading();

            }
        });

    }

    @Override
    protected void initListeners() {
      // backLayout must already have been found by initView, or this call has no view to attach
      // to.
      backLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
    }

    /**
     * Only the first call builds the fragment from datas; on later calls datas is ignored and the
     * existing fragment is shown again.
     */
    public void showFragment(List<Image>datas) {
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();

        if (similarFragment==null){
            similarFragment=new SimilarPhotoFragment(datas);
            ft.add(R.id.framelayout,similarFragment);
        }
        // Hiding before showing in the same transaction still leaves the target visible, because
        // the show is applied after the hide.
        hideFragments(ft);
        ft.show(similarFragment);
        ft.commit();

    }
    public void hideFragments(FragmentTransaction ft){
        if (similarFragment!=null){
            ft.hide(similarFragment);
        }
    }
}
