/*
 * Creates a DfuAppActivityPresenter through its constructor from a DeviceInteractor and a
 * CoroutineContextProvider. Each get() call resolves both providers and builds a new presenter.
 * create wraps the providers, while newInstance takes values the caller has already resolved.
 */
package com.daltanor.controller.presentation.view.ch;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DfuAppActivityPresenter_Factory implements Factory<DfuAppActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public DfuAppActivityPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DfuAppActivityPresenter get() {
    // Arguments are resolved in constructor order, the interactor first; if either provider
    // throws, no presenter is created.
    return newInstance(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static DfuAppActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new DfuAppActivityPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  public static DfuAppActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider contextProvider) {
    return new DfuAppActivityPresenter(deviceInteractor, contextProvider);
  }
}
