/*
 * Binds a subcomponent factory for DfuAppProgressActivity into the multibound map keyed by
 * activity class. The dispatching injector consults that map when the activity requests injection.
 * It builds a subcomponent from DfuAppProgressActivityModule and injects the activity's members.
 * The subcomponent is ActivityScope, so its scoped bindings last as long as that one subcomponent.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindDfuAppProgressActivity.DfuAppProgressActivitySubcomponent.class
)
public abstract class GameActivityModule_BindDfuAppProgressActivity {
  private GameActivityModule_BindDfuAppProgressActivity() {}

  @Binds
  @IntoMap
  @ClassKey(DfuAppProgressActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DfuAppProgressActivitySubcomponent.Factory builder);

  @Subcomponent(modules = DfuAppProgressActivityModule.class)
  @ActivityScope
  public interface DfuAppProgressActivitySubcomponent extends AndroidInjector<DfuAppProgressActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DfuAppProgressActivity> {}
  }
}
