/*
 * Adds the DfuAppActivity entry to the map of injector factories keyed by activity class. The
 * subcomponent it names draws its bindings from DfuAppActivityModule and is ActivityScope. Each
 * injection of a DfuAppActivity creates a fresh subcomponent through this factory, so scoped
 * objects are not carried over between activity instances.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.ch.DfuAppActivity;
import com.daltanor.controller.presentation.view.ch.DfuAppActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindDfuAppActivity.DfuAppActivitySubcomponent.class
)
public abstract class GameActivityModule_BindDfuAppActivity {
  private GameActivityModule_BindDfuAppActivity() {}

  @Binds
  @IntoMap
  @ClassKey(DfuAppActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DfuAppActivitySubcomponent.Factory builder);

  /**
   * A subcomponent can also see its parent component's bindings, which DfuAppActivityModule can
   * rely on.
   */
  @Subcomponent(modules = DfuAppActivityModule.class)
  @ActivityScope
  public interface DfuAppActivitySubcomponent extends AndroidInjector<DfuAppActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DfuAppActivity> {}
  }
}
