/*
 * Sets the presenter and navigator fields of a DfuAppActivity, each to its own Lazy over the
 * matching provider. Injection creates neither object; each is built on the first get() of its
 * Lazy and then reused for that activity.
 */
package com.daltanor.controller.presentation.view.ch;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DfuAppActivity_MembersInjector implements MembersInjector<DfuAppActivity> {
  private final Provider<DfuAppActivityPresenter> presenterProvider;

  /**
   * Source for the navigator; it is wrapped in a Lazy, so it runs only when the activity first
   * navigates.
   */
  private final Provider<Navigator> navigatorProvider;

  public DfuAppActivity_MembersInjector(Provider<DfuAppActivityPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DfuAppActivity> create(
      Provider<DfuAppActivityPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new DfuAppActivity_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DfuAppActivity instance) {
    // DoubleCheck.lazy runs each provider at most once and caches the result; presenter and
    // navigator are cached separately and do not trigger each other.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(DfuAppActivity instance,
      Lazy<DfuAppActivityPresenter> presenter) {
    // Assigned directly from this class, so the field has to be reachable from within this
    // package.
    instance.presenter = presenter;
  }

  public static void injectNavigator(DfuAppActivity instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
