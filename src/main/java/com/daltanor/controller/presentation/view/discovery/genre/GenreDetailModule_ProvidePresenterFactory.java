/*
 * Supplies a GenreDetailPresenter by handing the current GenreDetailActivity and a
 * ViewModelProvider.Factory to GenreDetailModule.providePresenter. Both are read from their
 * providers on each get(), and this class caches nothing, so every request reaches the module
 * method again.
 */
package com.daltanor.controller.presentation.view.discovery.genre;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenreDetailModule_ProvidePresenterFactory implements Factory<GenreDetailPresenter> {
  private final GenreDetailModule module;

  private final Provider<GenreDetailActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GenreDetailModule_ProvidePresenterFactory(GenreDetailModule module,
      Provider<GenreDetailActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public GenreDetailPresenter get() {
    // The providers are read here rather than in the constructor, so the activity and factory are
    // those current when a presenter is requested.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static GenreDetailModule_ProvidePresenterFactory create(GenreDetailModule module,
      Provider<GenreDetailActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GenreDetailModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static GenreDetailPresenter providePresenter(GenreDetailModule instance,
      GenreDetailActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // The binding is not marked nullable, so a null from the module method becomes a
    // NullPointerException carrying this message instead of reaching the activity.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
