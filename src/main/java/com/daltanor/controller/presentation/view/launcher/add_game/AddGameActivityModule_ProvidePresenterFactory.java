/*
 * Supplies an AddGameActivityPresenter by handing the current AddGameActivity and a
 * ViewModelProvider.Factory to AddGameActivityModule.providePresenter. Both inputs are pulled from
 * their providers on each get(), and nothing is cached, so each request reaches the module method
 * again.
 */
package com.daltanor.controller.presentation.view.launcher.add_game;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddGameActivityModule_ProvidePresenterFactory implements Factory<AddGameActivityPresenter> {
  private final AddGameActivityModule module;

  private final Provider<AddGameActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddGameActivityModule_ProvidePresenterFactory(AddGameActivityModule module,
      Provider<AddGameActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public AddGameActivityPresenter get() {
    // The activity and factory are read when a presenter is asked for, not in the constructor, so
    // the values used are the current ones.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static AddGameActivityModule_ProvidePresenterFactory create(AddGameActivityModule module,
      Provider<AddGameActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddGameActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static AddGameActivityPresenter providePresenter(AddGameActivityModule instance,
      AddGameActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // Since the binding is not nullable, a null from the module method raises a
    // NullPointerException with this message before it can be injected.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
