/*
 * Builds a DfuAppProgressActivityPresenter by calling its constructor directly with a
 * DeviceInteractor and a CoroutineContextProvider. get() takes one instance from each Provider and
 * passes them to newInstance, so every call yields a new presenter object. Whether the
 * dependencies themselves are shared depends on how those Providers are bound.
 */
package com.daltanor.controller.presentation.view.ch.dfu;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DfuAppProgressActivityPresenter_Factory implements Factory<DfuAppProgressActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public DfuAppProgressActivityPresenter_Factory(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DfuAppProgressActivityPresenter get() {
    // Dependencies are fetched in constructor-parameter order: the interactor first, then the
    // coroutine context provider.
    return newInstance(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static DfuAppProgressActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new DfuAppProgressActivityPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  /**
   * Static, so the presenter can be built without a factory instance when both dependencies are
   * already at hand.
   */
  public static DfuAppProgressActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider contextProvider) {
    return new DfuAppProgressActivityPresenter(deviceInteractor, contextProvider);
  }
}
