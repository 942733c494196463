/*
 * Supplies the injector factory for GenreDetailActivity by placing it in the class-keyed map of
 * activity injector factories. Injection of that activity creates an ActivityScope subcomponent
 * from GenreDetailModule through this factory. The subcomponent then populates the activity's
 * injectable members. Its scoped bindings are not shared with other activity instances.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailActivity;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindGenreDetailActivity.GenreDetailActivitySubcomponent.class
)
public abstract class GameActivityModule_BindGenreDetailActivity {
  private GameActivityModule_BindGenreDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GenreDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GenreDetailActivitySubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives the subcomponent the inject method that the dispatching
   * injector calls.
   */
  @Subcomponent(modules = GenreDetailModule.class)
  @ActivityScope
  public interface GenreDetailActivitySubcomponent extends AndroidInjector<GenreDetailActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<GenreDetailActivity> {}
  }
}
