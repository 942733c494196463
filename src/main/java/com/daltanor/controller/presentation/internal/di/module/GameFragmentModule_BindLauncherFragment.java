/*
 * Makes LauncherFragment injectable. The subcomponent Factory is placed in the injector map keyed
 * by LauncherFragment.class, and the subcomponent it creates, scoped with FragmentScope and
 * configured by LauncherFragmentModule, supplies the fragment's dependencies.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.FragmentScope;
import com.daltanor.controller.presentation.view.launcher.LauncherFragment;
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = GameFragmentModule_BindLauncherFragment.LauncherFragmentSubcomponent.class)
public abstract class GameFragmentModule_BindLauncherFragment {
  private GameFragmentModule_BindLauncherFragment() {}

  /**
   * The class key must be the exact fragment type; a lookup by another class will not find this
   * factory.
   */
  @Binds
  @ClassKey(LauncherFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LauncherFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = LauncherFragmentModule.class)
  public interface LauncherFragmentSubcomponent extends AndroidInjector<LauncherFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LauncherFragment> {}
  }
}
