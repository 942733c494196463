/*
 * Fills the presenter field of an existing SplashAppActivity with a Lazy wrapper built by
 * DoubleCheck.lazy. The presenter is made only on the first get() of that Lazy, and later calls
 * return the same object.
 */
package com.daltanor.controller.presentation.view.ch.splash;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SplashAppActivity_MembersInjector implements MembersInjector<SplashAppActivity> {
  private final Provider<SplashAppActivityPresenter> presenterProvider;

  public SplashAppActivity_MembersInjector(
      Provider<SplashAppActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashAppActivity> create(
      Provider<SplashAppActivityPresenter> presenterProvider) {
    return new SplashAppActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashAppActivity instance) {
    // Wrapping delays creation of the presenter until the activity first asks for it, rather than
    // building it during injection.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(SplashAppActivity instance,
      Lazy<SplashAppActivityPresenter> presenter) {
    instance.presenter = presenter;
  }
}
