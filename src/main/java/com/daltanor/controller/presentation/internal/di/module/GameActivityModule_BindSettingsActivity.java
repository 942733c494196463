/*
 * Registers the injector factory for SettingsActivity under its class key in the activity injector
 * map. The subcomponent it creates carries SettingsActivityModule's bindings and is ActivityScope.
 * On each injection request from a SettingsActivity, the dispatching injector retrieves this
 * factory, builds a subcomponent and injects the activity's members.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindSettingsActivity.SettingsActivitySubcomponent.class
)
public abstract class GameActivityModule_BindSettingsActivity {
  private GameActivityModule_BindSettingsActivity() {}

  /**
   * The declared value type is a wildcard factory so that entries for different activity classes
   * share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsActivitySubcomponent.Factory builder);

  @Subcomponent(modules = SettingsActivityModule.class)
  @ActivityScope
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
  }
}
