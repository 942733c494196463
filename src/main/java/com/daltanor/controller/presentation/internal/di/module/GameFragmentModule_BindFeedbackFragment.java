/*
 * Registers FeedbackFragment for Android injection. The subcomponent's Factory is bound into a map
 * under the key FeedbackFragment.class, so a lookup by that class finds the injector whose
 * FragmentScope subcomponent, configured by FeedbackFragmentModule, fills in the fragment.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.di.scope.FragmentScope;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragment;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = GameFragmentModule_BindFeedbackFragment.FeedbackFragmentSubcomponent.class)
public abstract class GameFragmentModule_BindFeedbackFragment {
  private GameFragmentModule_BindFeedbackFragment() {}

  @Binds
  @ClassKey(FeedbackFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = FeedbackFragmentModule.class)
  public interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackFragment> {}
  }
}
