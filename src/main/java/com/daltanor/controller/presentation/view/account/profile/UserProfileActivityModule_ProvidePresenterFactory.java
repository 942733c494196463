/*
 * Supplies a UserProfileActivityPresenter by passing the current UserProfileActivity and a
 * ViewModelProvider.Factory to UserProfileActivityModule.providePresenter. Every get() call
 * resolves both providers again and calls the module again, so this class never caches a
 * presenter. The module instance is fixed at construction and shared by all calls. A null from the
 * module becomes an exception, not a return value.
 */
package com.daltanor.controller.presentation.view.account.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileActivityModule_ProvidePresenterFactory implements Factory<UserProfileActivityPresenter> {
  private final UserProfileActivityModule module;

  private final Provider<UserProfileActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserProfileActivityModule_ProvidePresenterFactory(UserProfileActivityModule module,
      Provider<UserProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public UserProfileActivityPresenter get() {
    // If resolving the activity or the view-model factory throws, the exception propagates and the
    // module is never invoked.
    return providePresenter(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static UserProfileActivityModule_ProvidePresenterFactory create(
      UserProfileActivityModule module, Provider<UserProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserProfileActivityModule_ProvidePresenterFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static UserProfileActivityPresenter providePresenter(UserProfileActivityModule instance,
      UserProfileActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers can rely on a non-null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
