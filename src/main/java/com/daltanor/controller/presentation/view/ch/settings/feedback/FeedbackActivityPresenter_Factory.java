/*
 * Constructs FeedbackActivityPresenter from three dependencies: a DeviceInteractor, a
 * SettingsInteractor and a CoroutineContextProvider. Each arrives through its own Provider and is
 * read afresh in get(). The three are then passed to newInstance, which calls the presenter
 * constructor, so every get() returns a new presenter. Unlike the other activity presenters here,
 * this one also needs the settings interactor.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.domain.interactor.SettingsInteractor;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackActivityPresenter_Factory implements Factory<FeedbackActivityPresenter> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public FeedbackActivityPresenter_Factory(Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackActivityPresenter get() {
    // The providers are read in constructor order: device interactor, settings interactor, then
    // coroutine context provider.
    return newInstance(deviceInteractorProvider.get(), settingsInteractorProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the three providers; no dependency is resolved until get() runs.
   */
  public static FeedbackActivityPresenter_Factory create(
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new FeedbackActivityPresenter_Factory(deviceInteractorProvider, settingsInteractorProvider, contextProvider);
  }

  /**
   * Lets a caller build the presenter directly from dependencies it already holds, bypassing the
   * providers.
   */
  public static FeedbackActivityPresenter newInstance(DeviceInteractor deviceInteractor,
      SettingsInteractor settingsInteractor, CoroutineContextProvider contextProvider) {
    return new FeedbackActivityPresenter(deviceInteractor, settingsInteractor, contextProvider);
  }
}
