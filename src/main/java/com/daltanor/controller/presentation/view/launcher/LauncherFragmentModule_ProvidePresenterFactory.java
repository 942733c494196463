/*
 * Supplies a LauncherFragmentPresenter by handing the current LauncherFragment and a
 * ViewModelProvider.Factory to LauncherFragmentModule.providePresenter. Both are read from their
 * providers on each get(), and this class keeps no instance, so each request calls the module
 * method again.
 */
package com.daltanor.controller.presentation.view.launcher;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LauncherFragmentModule_ProvidePresenterFactory implements Factory<LauncherFragmentPresenter> {
  private final LauncherFragmentModule module;

  private final Provider<LauncherFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LauncherFragmentModule_ProvidePresenterFactory(LauncherFragmentModule module,
      Provider<LauncherFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public LauncherFragmentPresenter get() {
    // The fragment and factory are resolved on each request rather than when the factory is built,
    // so they match the fragment being injected at that time.
    return providePresenter(module, fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  public static LauncherFragmentModule_ProvidePresenterFactory create(
      LauncherFragmentModule module, Provider<LauncherFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LauncherFragmentModule_ProvidePresenterFactory(module, fragmentProvider, viewModelFactoryProvider);
  }

  public static LauncherFragmentPresenter providePresenter(LauncherFragmentModule instance,
      LauncherFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    // The provides method is not nullable, so a null result fails here with a NullPointerException
    // and this message rather than leaving the fragment with a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
