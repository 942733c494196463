/*
 * Maps the DfuActivity class to a factory for an activity-scoped subcomponent built from
 * DfuActivityModule. dagger.android looks up that class key whenever a DfuActivity injects itself.
 * It creates one subcomponent per injection, so ActivityScope bindings are shared only within that
 * single activity instance.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.dfu.DfuActivity;
import com.daltanor.controller.presentation.view.dfu.DfuActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindDfuActivity.DfuActivitySubcomponent.class
)
public abstract class GameActivityModule_BindDfuActivity {
  private GameActivityModule_BindDfuActivity() {}

  /**
   * The class key must match the activity's runtime class exactly, or lookup in the injector map
   * fails.
   */
  @Binds
  @IntoMap
  @ClassKey(DfuActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DfuActivitySubcomponent.Factory builder);

  @Subcomponent(modules = DfuActivityModule.class)
  @ActivityScope
  public interface DfuActivitySubcomponent extends AndroidInjector<DfuActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DfuActivity> {}
  }
}
