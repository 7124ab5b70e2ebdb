/*
 * Pages through a list of Image entries, one zoomable PhotoView per page. instantiateItem creates
 * and adds each page's view, and destroyItem removes it. The view itself serves as the page key
 * that isViewFromObject matches against.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;

public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
    public static final String TAG = PhotoPagerAdapter.class.getSimpleName();
    private List<Image> images;
    private Context context;

    public PhotoPagerAdapter(List<Image> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = images.get(position).getImagePath();
        // Each call builds a fresh PhotoView, and views are not reused across pages.
        PhotoView iv = new PhotoView(context);
        GlideApp.with(context).load(path).placeholder(R.drawable.image).into(iv);
        container.addView(iv);
        return iv;
    }

    /**
     * Because no page keeps its slot, every notify call rebuilds all live pages and reloads their
     * images.
     */
    @Override
    public int getItemPosition(Object object) {
        //notifyDataSetChanged时刷新
        return POSITION_NONE;
    }
}
