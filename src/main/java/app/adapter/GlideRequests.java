package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.adapter.am;
import app.adapter.ap;
import app.adapter.aq;
import app.adapter.gw;
import app.adapter.ha;
import app.adapter.ht;

/**
 * 描    述：Glide Request 写法
 */
public class GlideRequests extends aq {
    public GlideRequests(@NonNull am glide,
                         @NonNull gw lifecycle,
                         @NonNull ha treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<ResourceType>(a_3, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder<Bitmap>) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> c() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.a(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.a(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }


    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    /**
     * Options that are not already GlideRequestOptions are wrapped in one first. aq therefore only
     * ever receives GlideRequestOptions from here.
     */
    @Override
    protected void a(@NonNull ht options) {
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions()
                    .a(options));
        }
    }

    /**
     * Builders requested by class always come from asType, so they are GlideRequestBuilder
     * instances.
     */
    @Override
    @NonNull
    @CheckResult
    public ap a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }
}
