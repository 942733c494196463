/*
 * Fills the presenter field of a DfuAppProgressActivity with a Dagger Lazy instead of a ready
 * presenter. The Lazy wraps the presenter Provider, so the presenter is created on the first get()
 * and that same instance is returned afterwards for the activity.
 */
package com.daltanor.controller.presentation.view.ch.dfu;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DfuAppProgressActivity_MembersInjector implements MembersInjector<DfuAppProgressActivity> {
  private final Provider<DfuAppProgressActivityPresenter> presenterProvider;

  public DfuAppProgressActivity_MembersInjector(
      Provider<DfuAppProgressActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DfuAppProgressActivity> create(
      Provider<DfuAppProgressActivityPresenter> presenterProvider) {
    return new DfuAppProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DfuAppProgressActivity instance) {
    // A new Lazy is made for each injected activity, so two activities do not share a cached
    // presenter through this wrapper.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  /**
   * Assigns the field directly, so presenter must not be private in the activity class.
   */
  public static void injectPresenter(DfuAppProgressActivity instance,
      Lazy<DfuAppProgressActivityPresenter> presenter) {
      instance.presenter =presenter;
  }
}
