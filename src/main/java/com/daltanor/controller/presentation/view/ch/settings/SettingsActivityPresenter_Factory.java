/*
 * Creates SettingsActivityPresenter instances from a DeviceInteractor and a
 * CoroutineContextProvider supplied by Providers. get() fetches both and forwards them to
 * newInstance, which calls the presenter constructor, so each get() returns a distinct presenter.
 */
package com.daltanor.controller.presentation.view.ch.settings;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsActivityPresenter_Factory implements Factory<SettingsActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public SettingsActivityPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsActivityPresenter get() {
    // Each call asks both providers again; the dependencies are not cached in this factory.
    return newInstance(deviceInteractorProvider.get(), contextProvider.get());
  }

  public static SettingsActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new SettingsActivityPresenter_Factory(deviceInteractorProvider, contextProvider);
  }

  /**
   * Usable without a factory when the caller already holds both dependencies; argument order
   * matches the presenter constructor.
   */
  public static SettingsActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      CoroutineContextProvider contextProvider) {
    return new SettingsActivityPresenter(deviceInteractor, contextProvider);
  }
}
