package app.adapter;

/**
 * Glide
 *
 */
public class AppGlideModuleImpl extends he {
}
