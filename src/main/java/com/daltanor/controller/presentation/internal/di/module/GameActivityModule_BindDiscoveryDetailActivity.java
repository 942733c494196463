/*
 * Registers the injector factory for DiscoveryDetailActivity, keyed by its class, in the map
 * dagger.android uses to inject activities. The factory builds an ActivityScope subcomponent whose
 * bindings come from DiscoveryDetailModule. One subcomponent is made per injection call, so each
 * detail screen instance receives its own scoped objects.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindDiscoveryDetailActivity.DiscoveryDetailActivitySubcomponent.class
)
public abstract class GameActivityModule_BindDiscoveryDetailActivity {
  private GameActivityModule_BindDiscoveryDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(DiscoveryDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscoveryDetailActivitySubcomponent.Factory builder);

  /**
   * Installing this module here keeps its bindings visible only to this subcomponent, not to the
   * parent component.
   */
  @Subcomponent(modules = DiscoveryDetailModule.class)
  @ActivityScope
  public interface DiscoveryDetailActivitySubcomponent extends AndroidInjector<DiscoveryDetailActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DiscoveryDetailActivity> {}
  }
}
