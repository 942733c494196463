/*
 * Builds SplashAppActivityPresenter objects from a single CoroutineContextProvider. get() resolves
 * that provider and constructs a new presenter on every call. newInstance does the same with a
 * value the caller has already resolved.
 */
package com.daltanor.controller.presentation.view.ch.splash;

import com.daltanor.common.util.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashAppActivityPresenter_Factory implements Factory<SplashAppActivityPresenter> {
  private final Provider<CoroutineContextProvider> contextProvider;

  public SplashAppActivityPresenter_Factory(Provider<CoroutineContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashAppActivityPresenter get() {
    // Nothing is cached, so repeated get() calls never return the same presenter.
    return new SplashAppActivityPresenter(contextProvider.get());
  }

  public static SplashAppActivityPresenter_Factory create(
      Provider<CoroutineContextProvider> contextProvider) {
    return new SplashAppActivityPresenter_Factory(contextProvider);
  }

  public static SplashAppActivityPresenter newInstance(CoroutineContextProvider context) {
    return new SplashAppActivityPresenter(context);
  }
}
