package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Registry;

import java.util.Collections;
import java.util.Set;

final class GeneratedGlideModule extends ai {

  private final AppGlideModuleImpl delegate;

  GeneratedGlideModule() {
    delegate = new AppGlideModuleImpl();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: manager.lhy.com.filemanager.utils.CustomAppGlideModule");
    }
  }

  @Override
  public void a(@NonNull Context context, @NonNull an builder) {
    delegate.a(context, builder);
  }

  @Override
  public void a(
      @NonNull Context context, @NonNull am glide, @NonNull Registry registry) {
    delegate.a(context, glide, registry);
  }

  @Override
  public boolean H() {
    return delegate.H();
  }

  @NonNull
  @Override
  public Set<Class<?>> a_3() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  ak a() {
    return new ak();
  }
}
