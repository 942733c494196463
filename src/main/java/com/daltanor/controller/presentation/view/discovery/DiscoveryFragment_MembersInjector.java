/*
 * Sets two lazy fields on a DiscoveryFragment: the presenter and the navigator. Each provider is
 * wrapped on its own with DoubleCheck.lazy when injectMembers runs, so neither object is built
 * until the fragment first calls get() on its handle. Each handle then keeps returning that one
 * instance. The static inject methods can also set a single field on their own.
 */
package com.daltanor.controller.presentation.view.discovery;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<DiscoveryFragmentPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public DiscoveryFragment_MembersInjector(Provider<DiscoveryFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(
      Provider<DiscoveryFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new DiscoveryFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // Because both values are lazy, assigning the presenter before the navigator creates nothing,
    // so the order of these two lines has no side effects.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(DiscoveryFragment instance,
      Lazy<DiscoveryFragmentPresenter> presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(DiscoveryFragment instance, Lazy<Navigator> navigator) {
    // This is a direct assignment, so the navigator field must be accessible from this package.
    instance.navigator = navigator;
  }
}
