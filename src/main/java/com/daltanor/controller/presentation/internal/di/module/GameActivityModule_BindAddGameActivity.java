/*
 * Registers, under the AddGameActivity class key, the factory of a subcomponent that injects
 * AddGameActivity with the bindings of AddGameActivityModule. When the activity asks
 * dagger.android to inject it, the dispatching injector looks up the activity's class in the
 * multibound map. It then uses that factory to create a subcomponent and inject the activity.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindAddGameActivity.AddGameActivitySubcomponent.class
)
public abstract class GameActivityModule_BindAddGameActivity {
  /**
   * The module only declares bindings, so it is never instantiated.
   */
  private GameActivityModule_BindAddGameActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AddGameActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddGameActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings live once per created subcomponent, so each injected activity instance
   * gets its own copies.
   */
  @Subcomponent(modules = AddGameActivityModule.class)
  @ActivityScope
  public interface AddGameActivitySubcomponent extends AndroidInjector<AddGameActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AddGameActivity> {}
  }
}
