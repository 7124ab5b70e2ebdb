package app.adapter;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide
 *
 */
public class AppGlideModuleImpl extends AppGlideModule {
}
