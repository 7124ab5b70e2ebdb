/*
 * Glide module that puts ARGB_8888 into the default request options as the preferred decode
 * format, so each request inherits it unless it sets its own; registerComponents adds nothing to
 * the registry.
 */
package manager.lhy.com.filemanager.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image config
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide galleryGlide, @NonNull Registry registry) {

    }
}
