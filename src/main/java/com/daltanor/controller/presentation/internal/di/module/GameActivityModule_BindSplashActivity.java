package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.splash.SplashActivity;
import com.daltanor.controller.presentation.view.splash.SplashActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindSplashActivity.SplashActivitySubcomponent.class
)
public abstract class GameActivityModule_BindSplashActivity {
  private GameActivityModule_BindSplashActivity() {}

  /**
   * Puts SplashActivity's factory into the injector map by class. Without it, injecting SplashActivity
   * fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Factory builder);

  /**
   * One subcomponent per SplashActivity instance, and ActivityScope bindings from SplashActivityModule
   * live exactly as long.
   */
  @Subcomponent(modules = SplashActivityModule.class)
  @ActivityScope
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}
