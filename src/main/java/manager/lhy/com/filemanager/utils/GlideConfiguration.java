package manager.lhy.com.filemanager.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import app.adapter.GlideBuilder;
import app.adapter.GlideComponents;
import app.adapter.GlideModule;

/**
 * Image config
 */
public class GlideConfiguration implements GlideModule {

    /**
     * Decodes images as ARGB_8888, keeping alpha and full colour at four bytes per pixel.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * No extra components are registered.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideComponents galleryGlide, @NonNull Registry registry) {

    }
}
