/*
 * Binds the injector factory for UserProfileActivity into the activity-class-keyed map that
 * dagger.android dispatches through. When a UserProfileActivity requests injection, the factory
 * builds an ActivityScope subcomponent from UserProfileActivityModule. The subcomponent then fills
 * the activity's fields, so each profile screen instance gets its own scoped dependencies.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindUserProfileActivity.UserProfileActivitySubcomponent.class
)
public abstract class GameActivityModule_BindUserProfileActivity {
  private GameActivityModule_BindUserProfileActivity() {}

  @Binds
  @IntoMap
  @ClassKey(UserProfileActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserProfileActivitySubcomponent.Factory builder);

  /**
   * Without a matching map entry, injecting this activity would find no factory for its class.
   */
  @Subcomponent(modules = UserProfileActivityModule.class)
  @ActivityScope
  public interface UserProfileActivitySubcomponent extends AndroidInjector<UserProfileActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UserProfileActivity> {}
  }
}
