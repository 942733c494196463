/*
 * Gives a DiscoveryDetailActivity lazy handles to its navigator and presenter. injectMembers wraps
 * each provider separately with DoubleCheck.lazy and assigns the navigator first, then the
 * presenter. No navigator or presenter exists until the activity calls get() on the matching
 * handle, and each handle returns the same instance after that first call.
 */
package com.daltanor.controller.presentation.view.discovery.detail;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DiscoveryDetailActivity_MembersInjector implements MembersInjector<DiscoveryDetailActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<DiscoveryDetailPresenter> presenterProvider;

  public DiscoveryDetailActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<DiscoveryDetailPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiscoveryDetailActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<DiscoveryDetailPresenter> presenterProvider) {
    return new DiscoveryDetailActivity_MembersInjector(navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DiscoveryDetailActivity instance) {
    // The navigator and presenter get separate lazy wrappers, so resolving one never triggers
    // construction of the other.
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectNavigator(DiscoveryDetailActivity instance,
      Lazy<Navigator> navigator) {
    // This writes the field directly, so navigator cannot be private in the activity.
    instance.navigator = navigator;
  }

  public static void injectPresenter(DiscoveryDetailActivity instance,
      Lazy<DiscoveryDetailPresenter> presenter) {
    // This is the same direct field write for the presenter handle, which replaces any value set
    // before.
    instance.presenter = presenter;
  }
}
