/*
 * Adds SplashAppActivity to the class-keyed map of injector factories that dagger.android consults
 * during activity injection. The mapped factory creates an ActivityScope subcomponent using
 * SplashAppActivityModule. That subcomponent injects the activity's members, and its scoped
 * objects exist once per created subcomponent.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindSplashAppActivity.SplashAppActivitySubcomponent.class
)
public abstract class GameActivityModule_BindSplashAppActivity {
  private GameActivityModule_BindSplashAppActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SplashAppActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashAppActivitySubcomponent.Factory builder);

  /**
   * ActivityScope on the subcomponent is what permits ActivityScope-annotated bindings inside
   * SplashAppActivityModule.
   */
  @Subcomponent(modules = SplashAppActivityModule.class)
  @ActivityScope
  public interface SplashAppActivitySubcomponent extends AndroidInjector<SplashAppActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SplashAppActivity> {}
  }
}
