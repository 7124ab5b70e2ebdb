/*
 * Binds PrivacyFolderActivity's annotated fields by looking up each id in the source view and
 * casting it to the field's type. A missing view or a wrong type fails here with the quoted field
 * description. The two floating buttons also get debouncing click listeners that forward to
 * target.onClick. unbind() undoes all of this and may be called only once.
 */
package manager.lhy.com.filemanager.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.view.customview.IndicatorTabView;
import manager.lhy.com.filemanager.view.customview.RippleView;
import manager.lhy.com.filemanager.view.customview.floatmenu.FloatingActionButton;
import manager.lhy.com.filemanager.view.customview.floatmenu.FloatingActionsMenu;

public class PrivacyFolderActivity_ViewBinding implements Unbinder {
    private PrivacyFolderActivity target;

    /**
     * Kept so unbind can still remove the click listeners after the target's fields are set to
     * null.
     */
    private View flbPhotoView;
    private View flbFolderView;

    @UiThread
    public PrivacyFolderActivity_ViewBinding(final PrivacyFolderActivity target, View source) {
        this.target = target;

        View view;
        target.rv_back = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'rv_back'", RippleView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mItv = Utils.findRequiredViewAsType(source, R.id.itv, "field 'mItv'", IndicatorTabView.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.flb_photo, "field 'mFlbPhoto' and method 'onClick'");
        target.mFlbPhoto = Utils.castView(view, R.id.flb_photo, "field 'mFlbPhoto'", FloatingActionButton.class);
        flbPhotoView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flb_folder, "field 'mFlbFolder' and method 'onClick'");
        target.mFlbFolder = Utils.castView(view, R.id.flb_folder, "field 'mFlbFolder'", FloatingActionButton.class);
        flbFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlm = Utils.findRequiredViewAsType(source, R.id.flm, "field 'mFlm'", FloatingActionsMenu.class);
        target.mActivityPhotoVault2 = Utils.findRequiredViewAsType(source, R.id.activity_photo_vault2, "field 'mActivityPhotoVault2'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyFolderActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_back = null;
        target.tv_title = null;
        target.mItv = null;
        target.mVp = null;
        target.mFlbPhoto = null;
        target.mFlbFolder = null;
        target.mFlm = null;
        target.mActivityPhotoVault2 = null;

        // Removing the listeners stops these views from reaching the activity through the
        // forwarding listeners.
        flbPhotoView.setOnClickListener(null);
        flbPhotoView = null;
        flbFolderView.setOnClickListener(null);
        flbFolderView = null;
    }
}
