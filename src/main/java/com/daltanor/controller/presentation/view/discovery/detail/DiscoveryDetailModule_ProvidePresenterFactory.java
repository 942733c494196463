/*
 * Supplies a DiscoveryDetailPresenter by delegating to the held DiscoveryDetailModule. Each get()
 * call resolves the activity and the view-model factory from their providers and passes them, with
 * the module, to the static providePresenter. That method refuses a null result. The constructor
 * and create() store the three references without resolving any provider.
 */
package com.daltanor.controller.presentation.view.discovery.detail;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiscoveryDetailModule_ProvidePresenterFactory implements Factory<DiscoveryDetailPresenter> {
  private final DiscoveryDetailModule module;

  private final Provider<DiscoveryDetailActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DiscoveryDetailModule_ProvidePresenterFactory(DiscoveryDetailModule module,
      Provider<DiscoveryDetailActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public DiscoveryDetailPresenter get() {
    // The activity is resolved before the view-model factory. Nothing is cached, so every call
    // resolves both again.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static DiscoveryDetailModule_ProvidePresenterFactory create(
      DiscoveryDetailModule module, Provider<DiscoveryDetailActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DiscoveryDetailModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static DiscoveryDetailPresenter providePresenter(DiscoveryDetailModule instance,
      DiscoveryDetailActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // A null result from the module method causes a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
