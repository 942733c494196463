/*
 * Dagger factory that creates a SplashActivityPresenter through its constructor, taking the
 * CoroutineContextProvider from the supplied provider on every get call; create wraps a provider,
 * and newInstance constructs the presenter directly.
 */
package com.daltanor.controller.presentation.view.splash;

import com.daltanor.common.util.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashActivityPresenter_Factory implements Factory<SplashActivityPresenter> {
  private final Provider<CoroutineContextProvider> contextProvider;

  public SplashActivityPresenter_Factory(Provider<CoroutineContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashActivityPresenter get() {
    // A new presenter is built on every call, with nothing cached.
    return newInstance(contextProvider.get());
  }

  public static SplashActivityPresenter_Factory create(
      Provider<CoroutineContextProvider> contextProvider) {
    return new SplashActivityPresenter_Factory(contextProvider);
  }

  public static SplashActivityPresenter newInstance(CoroutineContextProvider contextProvider) {
    return new SplashActivityPresenter(contextProvider);
  }
}
