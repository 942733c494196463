/*
 * Sets the presenter field of a HomeActivity to a Lazy built over the presenter provider. The
 * presenter is therefore not built while injection runs, only on the first call to Lazy.get().
 */
package com.daltanor.controller.presentation.view;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeActivityPresenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<HomeActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeActivityPresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // DoubleCheck.lazy calls the provider at most once and keeps that result, so one activity
    // always sees the same presenter; each injectMembers call makes a fresh Lazy.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(HomeActivity instance,
      Lazy<HomeActivityPresenter> presenter) {
    instance.presenter = presenter;
  }
}
