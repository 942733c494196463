/*
 * Fills the presenter and navigator fields of a GenreDetailActivity with Dagger Lazy wrappers, so
 * neither dependency is built until the activity first calls get() on it. injectMembers is the
 * usual entry point, and the two static inject methods only assign fields, so a component can call
 * them directly.
 */
package com.daltanor.controller.presentation.view.discovery.genre;

import com.daltanor.controller.presentation.view.common.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GenreDetailActivity_MembersInjector implements MembersInjector<GenreDetailActivity> {
  private final Provider<GenreDetailPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public GenreDetailActivity_MembersInjector(Provider<GenreDetailPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<GenreDetailActivity> create(
      Provider<GenreDetailPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new GenreDetailActivity_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(GenreDetailActivity instance) {
    // DoubleCheck.lazy makes the first get() create the value and later calls return that same
    // instance. A new Lazy is made on each injectMembers call, so each activity caches its own
    // presenter and navigator.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectPresenter(GenreDetailActivity instance,
      Lazy<GenreDetailPresenter> presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(GenreDetailActivity instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
