/*
 * Creates a UserProfileActivityPresenter directly through its constructor from a DeviceInteractor
 * and a CoroutineContextProvider, with no module in between. get() resolves both providers on each
 * call, so each call yields a new presenter. create builds the provider-backed factory, while
 * newInstance accepts already-resolved values for callers that hold them.
 */
package com.daltanor.controller.presentation.view.account.profile;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileActivityPresenter_Factory implements Factory<UserProfileActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public UserProfileActivityPresenter_Factory(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfileActivityPresenter get() {
    // The device interactor is resolved before the context provider, following the constructor's
    // parameter order; a throwing provider stops construction.
    return newInstance(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static UserProfileActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new UserProfileActivityPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  public static UserProfileActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider contextProvider) {
    return new UserProfileActivityPresenter(deviceInteractor, contextProvider);
  }
}
