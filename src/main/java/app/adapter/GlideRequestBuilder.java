package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import app.adapter.am;
import app.adapter.ap;
import app.adapter.aq;
import app.adapter.ht;

/**
 * Builder whose overrides cast the result from ap so that chains stay GlideRequestBuilder. Each
 * cast holds only if ap returns this type.
 */
public class GlideRequestBuilder<TranscodeType> extends ap<TranscodeType> implements Cloneable {
    GlideRequestBuilder(
            @NonNull am glide,
            @NonNull aq requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@NonNull ht o) {
        return (GlideRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a() {
        return (GlideRequestBuilder<TranscodeType>) super.a();
    }

    /**
     * Shares the single copy path through a().
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return a();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.a(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@Nullable String s) {
        return (GlideRequestBuilder<TranscodeType>) super.a(s);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    /**
     * If the current options are already GlideRequestOptions, they are updated directly. Otherwise
     * the existing options c are applied to a fresh GlideRequestOptions before the placeholder is
     * set, so earlier settings carry over. The result replaces c.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (b() instanceof GlideRequestOptions) {
            this.c = ((GlideRequestOptions) b()).a(resourceId);
        } else {
            this.c = new GlideRequestOptions().a(this.c).a(resourceId);
        }
        return this;
    }

    /**
     * Uses the same pattern as placeholder, with width and height in pixels passed to a(int, int).
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        if (b() instanceof GlideRequestOptions) {
            this.c = ((GlideRequestOptions) b()).a(width, height);
        } else {
            this.c = new GlideRequestOptions().a(this.c).a(width, height);
        }
        return this;
    }
}
