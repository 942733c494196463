/*
 * Builds FirmwareFragmentPresenter objects by calling its constructor with a DeviceInteractor and
 * a CoroutineContextProvider. get() resolves both providers on each call and returns a new
 * presenter every time. newInstance does the same with values the caller has already resolved.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareFragmentPresenter_Factory implements Factory<FirmwareFragmentPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public FirmwareFragmentPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirmwareFragmentPresenter get() {
    // No object is cached here, so two get() calls give two separate presenters. Any reuse has to
    // come from a wrapper around this factory.
    return new FirmwareFragmentPresenter(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static FirmwareFragmentPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new FirmwareFragmentPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  /**
   * This entry skips the providers and passes both arguments straight to the constructor.
   */
  public static FirmwareFragmentPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider context) {
    return new FirmwareFragmentPresenter(deviceInteractor, context);
  }
}
