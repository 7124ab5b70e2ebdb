/*
 * Specialises Glide's RequestOptions so that the option chains used by GlideRequests and
 * GlideRequestBuilder keep returning GlideRequestOptions. Setters whose return type can be
 * narrowed override directly, are final and cast the result of super. Eight methods keep the wider
 * RequestOptions return type: diskCacheStrategy, signature, decode, clone, lock, autoClone,
 * fitCenter and dontAnimate. Each of these forwards to a final method with a different name that
 * calls super and gives callers the narrower type.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override casts the result from RequestOptions back to GlideRequestOptions so that chained calls keep
 * this type. Each cast succeeds only if the RequestOptions method returns a GlideRequestOptions.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The forwarding overrides call the named methods below, which call RequestOptions directly. Keep
     * each pair in step.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull final DiskCacheStrategy option) {
        // Code holding a GlideRequestOptions should call diskCacheStrategyOptions directly to keep
        // the narrower return type.
        return diskCacheStrategyOptions(option);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull final Key signature) {
        return signatureOptions(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull final Class clazz) {
        // The decode override takes a raw Class, while decodeAs takes Class<?>; both reach
        // super.decode.
        return decodeAs(clazz);
    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        // clone delegates to copy, which is the method to call when the result must be typed
        // GlideRequestOptions.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions lock() {
        // In Glide a locked options object rejects further changes; autoClone makes later changes
        // go to a copy instead.
        return lockOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions autoClone() {
        return autoCloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return fitCenterOptions();
    }

    @Override
    @NonNull
    public RequestOptions dontAnimate() {
        return dontAnimateOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions sizeMultiplier(@FloatRange(
        from = 0.0D,
        to = 1.0D
    ) float sizeMultiplier) {
        // The multiplier is annotated to the range 0.0 to 1.0.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        // When skip is true, loaded results are kept out of Glide's memory cache.
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * The named methods must call super. Calling this.signature, this.clone and so on would
     * loop back into the forwarding overrides above.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions signatureOptions(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        // GlideRequestBuilder.placeholder stores the result of this method as its options, so the
        // result must keep this type.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions override(int width, int height) {
        // GlideRequestBuilder.override stores this result in the same way as placeholder does.
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult@NonNull
    public final GlideRequestOptions diskCacheStrategyOptions( @NonNull DiskCacheStrategy option) {
        return (GlideRequestOptions) super.diskCacheStrategy(option);
    }

    @CheckResult
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }


    @Override
    @CheckResult
    @NonNull public final <T> GlideRequestOptions set(@NonNull  Option<T> option, @NonNull  T value) {
        // The generic T ties the value's type to the option it sets.
        return (GlideRequestOptions) super.set( option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions decodeAs(@NonNull  Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions format(@NonNull   DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions downsample(@NonNull  DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.lock();
    }

    @CheckResult@NonNull
    public final GlideRequestOptions autoCloneOptions() {
        return (GlideRequestOptions) super.autoClone();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenterOptions() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions optionalTransform(@NonNull  Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions apply(@NonNull RequestOptions o) {
        // apply merges the given options into this one; GlideRequests and GlideRequestBuilder call
        // it on a new GlideRequestOptions to convert plain RequestOptions without losing their
        // settings.
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    @NonNull
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    public final GlideRequestOptions dontAnimateOptions() {
        return (GlideRequestOptions) super.dontAnimate();
    }
}
