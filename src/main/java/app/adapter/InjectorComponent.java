/*
 * Dagger component that supplies SizeModule's ScreenSize to HomeFragment's injected fields when
 * inject is called.
 */
package app.adapter;

import dagger.Component;

/**
 * Injects HomeFragment; dagger-compiler generates DaggerInjectorComponent from it.
 */
@Component(modules = SizeModule.class)
public interface InjectorComponent {
    void inject(HomeFragment fragment);
}
