/*
 * Sets the presenter field of a DfuActivity to a lazy handle. DoubleCheck.lazy defers building the
 * presenter until the activity first calls get(). Later calls on that handle return the same
 * instance.
 */
package com.daltanor.controller.presentation.view.dfu;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DfuActivity_MembersInjector implements MembersInjector<DfuActivity> {
  private final Provider<DfuActivityPresenter> presenterProvider;

  public DfuActivity_MembersInjector(Provider<DfuActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DfuActivity> create(
      Provider<DfuActivityPresenter> presenterProvider) {
    return new DfuActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DfuActivity instance) {
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(DfuActivity instance,
      Lazy<DfuActivityPresenter> presenter) {
    // This is a direct field write, so the presenter field must stay visible to this package.
    instance.presenter = presenter;
  }
}
