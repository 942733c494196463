/*
 * Supplies a DiscoveryFragmentPresenter by delegating to the held DiscoveryFragmentModule. Each
 * get() call resolves the fragment and the view-model factory from their providers and passes
 * them, with the module, to the static providePresenter. That method checks that the result is not
 * null. The constructor and create() only store references and resolve nothing.
 */
package com.daltanor.controller.presentation.view.discovery;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiscoveryFragmentModule_ProvidePresenterFactory implements Factory<DiscoveryFragmentPresenter> {
  private final DiscoveryFragmentModule module;

  private final Provider<DiscoveryFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DiscoveryFragmentModule_ProvidePresenterFactory(DiscoveryFragmentModule module,
      Provider<DiscoveryFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public DiscoveryFragmentPresenter get() {
    // The fragment provider is resolved first, then the view-model factory provider. Both are
    // resolved anew on every call.
    return providePresenter(module, fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  public static DiscoveryFragmentModule_ProvidePresenterFactory create(
      DiscoveryFragmentModule module, Provider<DiscoveryFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DiscoveryFragmentModule_ProvidePresenterFactory(module, fragmentProvider, viewModelFactoryProvider);
  }

  public static DiscoveryFragmentPresenter providePresenter(DiscoveryFragmentModule instance,
      DiscoveryFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    // A null from the module's providePresenter becomes a NullPointerException with this message
    // instead of an injected null.
    return Preconditions.checkNotNull(instance.providePresenter(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
