/*
 * Adds a map entry, keyed by FeedbackActivity's class, whose value is the factory of an
 * ActivityScope subcomponent built from FeedbackActivityModule. When a FeedbackActivity injects
 * itself, the dispatching injector finds this factory by the activity's class. It creates the
 * subcomponent and fills the activity's injectable members.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.ActivityScope;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivity;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a @dagger.Module.
 */
@dagger.Module(
  subcomponents = GameActivityModule_BindFeedbackActivity.FeedbackActivitySubcomponent.class
)
public abstract class GameActivityModule_BindFeedbackActivity {
  private GameActivityModule_BindFeedbackActivity() {}

  /**
   * Two entries with the same class key in one map would be rejected when the graph is built, so
   * each activity is bound once.
   */
  @Binds
  @IntoMap
  @ClassKey(FeedbackActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackActivitySubcomponent.Factory builder);

  @Subcomponent(modules = FeedbackActivityModule.class)
  @ActivityScope
  public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<FeedbackActivity> {}
  }
}
