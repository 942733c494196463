/*
 * Puts a Dagger Lazy presenter into SettingsActivity. injectMembers wraps the Provider with
 * DoubleCheck.lazy, so construction waits until the activity first calls get(), after which the
 * same presenter is reused.
 */
package com.daltanor.controller.presentation.view.ch.settings;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsActivityPresenter> presenterProvider;

  public SettingsActivity_MembersInjector(Provider<SettingsActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsActivityPresenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each activity instance gets its own Lazy, so the cached presenter belongs to that activity
    // only.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(SettingsActivity instance,
      Lazy<SettingsActivityPresenter> presenter) {
      // Direct field write; presenter must stay visible to this package.
      instance.presenter =presenter;
  }
}
