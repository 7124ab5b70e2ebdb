/*
 * Glide's entry point for the app's module: it creates one AppGlideModuleImpl and passes every
 * configuration call through to it, excludes no other modules, and supplies a
 * RequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

import app.adapter.AppGlideModuleImpl;
import app.adapter.RequestManagerFactory;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  private final AppGlideModuleImpl delegate;

  GeneratedAppGlideModuleImpl() {
    delegate = new AppGlideModuleImpl();
    // The discovery message is logged only when the Glide tag is enabled at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: manager.lhy.com.filemanager.utils.CustomAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    delegate.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    delegate.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return delegate.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no library module is skipped when modules are gathered.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerFactory getRequestManagerFactory() {
    // Builds a new factory on each call.
    return new RequestManagerFactory();
  }
}
