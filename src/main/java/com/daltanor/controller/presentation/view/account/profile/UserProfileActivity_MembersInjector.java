/*
 * Fills the presenter and navigator fields of a UserProfileActivity, each with its own Lazy.
 * Neither object is built while injection runs; each is created when the activity first calls
 * get() on its Lazy.
 */
package com.daltanor.controller.presentation.view.account.profile;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  /**
   * Source for the presenter; it is wrapped rather than called, so it runs only when the activity
   * first needs the presenter.
   */
  private final Provider<UserProfileActivityPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public UserProfileActivity_MembersInjector(
      Provider<UserProfileActivityPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<UserProfileActivityPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new UserProfileActivity_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // The two Lazies are independent, so building the presenter never builds the navigator, and
    // the reverse also holds. Running injectMembers again replaces both Lazies with new ones, and
    // anything cached in the old ones is dropped.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(UserProfileActivity instance,
      Lazy<UserProfileActivityPresenter> presenter) {
    // Direct field assignment from outside the class means the field must be visible within this
    // package.
    instance.presenter = presenter;
  }

  public static void injectNavigator(UserProfileActivity instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
