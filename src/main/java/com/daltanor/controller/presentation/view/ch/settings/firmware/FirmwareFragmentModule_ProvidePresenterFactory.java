/*
 * Supplies FirmwareFragmentPresenter objects to Dagger by handing the work to
 * FirmwareFragmentModule.providePresenter. The factory holds one module instance plus providers
 * for the fragment and the ViewModelProvider.Factory. Each get() resolves both providers again and
 * passes the results to the static providePresenter, which checks the module's answer.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirmwareFragmentModule_ProvidePresenterFactory implements Factory<FirmwareFragmentPresenter> {
  private final FirmwareFragmentModule module;

  private final Provider<FirmwareFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FirmwareFragmentModule_ProvidePresenterFactory(FirmwareFragmentModule module,
      Provider<FirmwareFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public FirmwareFragmentPresenter get() {
    // Both providers are asked on every call, so whether the fragment and view-model factory are
    // shared depends only on how those providers were built.
    return providePresenter(module, fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  public static FirmwareFragmentModule_ProvidePresenterFactory create(FirmwareFragmentModule module,
      Provider<FirmwareFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FirmwareFragmentModule_ProvidePresenterFactory(module, fragmentProvider, viewModelFactoryProvider);
  }

  public static FirmwareFragmentPresenter providePresenter(FirmwareFragmentModule instance,
      FirmwareFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get() never hands null to anything that injects the presenter.
    return Preconditions.checkNotNull(instance.providePresenter(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
