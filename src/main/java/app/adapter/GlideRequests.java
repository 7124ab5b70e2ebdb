/*
 * Glide request manager that hands out GlideRequestBuilder instances and stores its options only
 * as GlideRequestOptions. asType creates the builders, and as is overridden to route to asType, so
 * builders that RequestManager makes through as come back as this package's type. The casts in
 * asBitmap, asDrawable and the load overloads depend on that routing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描    述：Glide Request 写法
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        // Passes the glide and context fields inherited from RequestManager, and binds the new
        // builder to this manager.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Every load overload here yields a Drawable builder, whatever type of model it is given.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }


    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Options that are not already GlideRequestOptions are wrapped in one first. RequestManager
     * therefore only ever receives GlideRequestOptions from here.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies the caller's settings into the new GlideRequestOptions, so nothing the
            // caller set is lost.
            super.setRequestOptions(new GlideRequestOptions()
                    .apply(options));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder as(@NonNull Class resourceClass) {
        // The raw Class and RequestBuilder types match the inherited signature, and asType
        // supplies the concrete builder.
        return asType(resourceClass);
    }
}
