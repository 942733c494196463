/*
 * Dagger members injector that fills SplashActivity.presenter with a lazy handle over the
 * presenter provider, so the presenter is built on first use rather than at injection time.
 */
package com.daltanor.controller.presentation.view.splash;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashActivityPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashActivityPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // DoubleCheck.lazy keeps the first get result, so repeated presenter.get calls on this
    // activity return one instance.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(SplashActivity instance,
      Lazy<SplashActivityPresenter> presenter) {
    instance.presenter = presenter;
  }
}
