/*
 * Connects FirmwareFragment to Android injection. It declares a FragmentScope subcomponent built
 * from FirmwareFragmentModule and binds that subcomponent's Factory into the injector map under
 * FirmwareFragment.class, which is how a lookup by the fragment's class reaches the right
 * injector.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.FragmentScope;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = GameFragmentModule_BindFirmwareFragment.FirmwareFragmentSubcomponent.class)
public abstract class GameFragmentModule_BindFirmwareFragment {
  private GameFragmentModule_BindFirmwareFragment() {}

  @Binds
  @ClassKey(FirmwareFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FirmwareFragmentSubcomponent.Factory builder);

  /**
   * Bindings marked FragmentScope inside this subcomponent are shared only within one subcomponent
   * instance.
   */
  @FragmentScope
  @Subcomponent(modules = FirmwareFragmentModule.class)
  public interface FirmwareFragmentSubcomponent extends AndroidInjector<FirmwareFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirmwareFragment> {}
  }
}
