/*
 * Fills the presenter and navigator fields of a FirmwareFragment that already exists.
 * injectMembers wraps each provider in DoubleCheck.lazy, so nothing is created at injection time.
 * The first get() on each Lazy asks its provider, and later calls return that same object.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FirmwareFragment_MembersInjector implements MembersInjector<FirmwareFragment> {
  private final Provider<FirmwareFragmentPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public FirmwareFragment_MembersInjector(Provider<FirmwareFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FirmwareFragment> create(
      Provider<FirmwareFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new FirmwareFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(FirmwareFragment instance) {
    // The order does not matter, because only Lazy wrappers are assigned here and no provider is
    // resolved yet.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(FirmwareFragment instance,
      Lazy<FirmwareFragmentPresenter> presenter) {
    // The field gets the Lazy itself, not a presenter, so the fragment must call get() before it
    // uses it.
    instance.presenter = presenter;
  }

  public static void injectNavigator(FirmwareFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
