package app.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ScreenSize> storageInfoProvider;

  public HomeFragmentMembersInjector(Provider<ScreenSize> storageInfoProvider) {
    assert storageInfoProvider != null;
    this.storageInfoProvider = storageInfoProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<ScreenSize> storageInfoProvider) {
      return new HomeFragmentMembersInjector(storageInfoProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectStorageInfo(instance);
  }

  public void injectStorageInfo(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storageInfo = storageInfoProvider.get();
  }
}
