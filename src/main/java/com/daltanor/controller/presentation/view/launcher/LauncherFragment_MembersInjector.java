/*
 * Sets the presenter and navigator fields of a LauncherFragment to Lazy wrappers over their
 * providers, so each is built only when the fragment first asks for it. injectMembers calls the
 * two static inject methods, which do nothing beyond assigning one field each.
 */
package com.daltanor.controller.presentation.view.launcher;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LauncherFragment_MembersInjector implements MembersInjector<LauncherFragment> {
  private final Provider<LauncherFragmentPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public LauncherFragment_MembersInjector(Provider<LauncherFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LauncherFragment> create(
      Provider<LauncherFragmentPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new LauncherFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LauncherFragment instance) {
    // Each DoubleCheck.lazy builds its value on the first get() and returns that same value
    // afterwards. Because a fresh Lazy is made per call, every fragment instance keeps its own
    // presenter and navigator.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(LauncherFragment instance,
      Lazy<LauncherFragmentPresenter> presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(LauncherFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
