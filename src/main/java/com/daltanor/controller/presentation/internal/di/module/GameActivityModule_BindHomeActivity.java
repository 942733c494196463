/*
 * Maps HomeActivity's class to the factory of an ActivityScope subcomponent assembled from
 * HomeActivityModule. dagger.android reads this map entry when a HomeActivity requests injection.
 * It creates a subcomponent and uses it to inject the activity. A new subcomponent per activity
 * instance keeps scoped state from leaking across instances.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.HomeActivity;
import com.daltanor.controller.presentation.view.HomeActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindHomeActivity.HomeActivitySubcomponent.class
)
public abstract class GameActivityModule_BindHomeActivity {
  private GameActivityModule_BindHomeActivity() {}

  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeActivitySubcomponent.Factory builder);

  @Subcomponent(modules = HomeActivityModule.class)
  @ActivityScope
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    /**
     * The factory takes the activity instance, which makes that instance available as a binding
     * inside the subcomponent.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<HomeActivity> {}
  }
}
