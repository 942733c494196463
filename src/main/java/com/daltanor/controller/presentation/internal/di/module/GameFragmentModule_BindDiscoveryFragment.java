/*
 * Registers DiscoveryFragment for Android injection. The @Binds @IntoMap method puts the
 * subcomponent's factory into a map keyed by DiscoveryFragment.class, and the subcomponent, scoped
 * with FragmentScope and configured by DiscoveryFragmentModule, injects that fragment.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.FragmentScope;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = GameFragmentModule_BindDiscoveryFragment.DiscoveryFragmentSubcomponent.class)
public abstract class GameFragmentModule_BindDiscoveryFragment {
  /**
   * Being abstract already prevents instances, and the private constructor also blocks
   * subclassing, so the class only carries declarations.
   */
  private GameFragmentModule_BindDiscoveryFragment() {}

  @Binds
  @ClassKey(DiscoveryFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscoveryFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = DiscoveryFragmentModule.class)
  public interface DiscoveryFragmentSubcomponent extends AndroidInjector<DiscoveryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscoveryFragment> {}
  }
}
