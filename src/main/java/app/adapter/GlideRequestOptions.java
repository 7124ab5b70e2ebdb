package app.adapter;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.adapter.bc;
import app.adapter.bd;
import app.adapter.bh;
import app.adapter.ci;
import app.adapter.ht;

/**
 * Each override casts the result from ht back to GlideRequestOptions so that chained calls keep
 * this type. Each cast succeeds only if the ht method returns a GlideRequestOptions.
 */
public final class GlideRequestOptions extends ht implements Cloneable {

    /**
     * The one-letter overrides forward to the named methods below, which call ht directly. Keep
     * each pair in step.
     */
    @Override
    @CheckResult
    @NonNull
    public ht b(@NonNull final bc option) {
        return transformOptional(option);
    }

    @Override
    @CheckResult
    @NonNull
    public ht b(@NonNull final ci transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ht b(@NonNull final Class clazz) {
        return decodeAs(clazz);
    }

    @Override
    @CheckResult
    public ht c_3() {
        return copy();
    }

    /**
     * Delegates to copy(), so cloning uses ht's c_3 rather than Object.clone.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException{
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public ht d_2() {
        return lockOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public ht e_3() {
        return autoCloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public ht f_2() {
        return fitCenterOptions();
    }

    @Override
    @NonNull
    public ht g() {
        return disallowHardwareConfig();
    }

    @Override
    @NonNull
    public ht h() {
        return skipMemoryCache();
    }

    /**
     * The annotation limits the multiplier to the range 0 to 1.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@FloatRange(
        from = 0.0D,
        to = 1.0D
    ) float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    /**
     * The named methods must call super. Calling this.b, this.c_3, this.g and so on would loop
     * back into the forwarding overrides above.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull ci transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult@NonNull
    public final GlideRequestOptions transformOptional( @NonNull bc option) {
        return (GlideRequestOptions) super.b(option);
    }

    @CheckResult
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.c_3();
    }


    @Override
    @CheckResult
    @NonNull public final <T> GlideRequestOptions a(@NonNull  bd<T> option, @NonNull  T value) {
        return (GlideRequestOptions) super.a( option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions decodeAs(@NonNull  Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@NonNull   DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@NonNull  DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.d_2();
    }

    @CheckResult@NonNull
    public final GlideRequestOptions autoCloneOptions() {
        return (GlideRequestOptions) super.e_3();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenterOptions() {
        return (GlideRequestOptions) super.f_2();
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@NonNull  bh<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult@NonNull
    public final GlideRequestOptions a(@NonNull ht o) {
        return (GlideRequestOptions) super.a(o);
    }

    @NonNull
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    public final GlideRequestOptions skipMemoryCache() {
        return (GlideRequestOptions) super.h();
    }
}
