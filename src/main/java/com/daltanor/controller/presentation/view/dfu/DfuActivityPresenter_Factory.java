/*
 * Builds a DfuActivityPresenter by calling its constructor with a device interactor and a
 * coroutine context provider. Both come from the two stored providers. get() resolves the
 * providers on every call and forwards to newInstance, and this class keeps no cached instance.
 */
package com.daltanor.controller.presentation.view.dfu;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DfuActivityPresenter_Factory implements Factory<DfuActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public DfuActivityPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DfuActivityPresenter get() {
    // Whether repeated calls share a presenter depends only on how these providers and this
    // factory are scoped, not on anything here.
    return newInstance(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static DfuActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new DfuActivityPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  /**
   * Skips the providers, so a caller that already holds both dependencies can build a presenter
   * directly.
   */
  public static DfuActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider contextProvider) {
    return new DfuActivityPresenter(deviceInteractor, contextProvider);
  }
}
