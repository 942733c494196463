/*
 * Sets the presenter field of an AddGameActivity to a Lazy over its provider; this activity takes
 * no navigator. The presenter is built on the first get() and reused after that.
 */
package com.daltanor.controller.presentation.view.launcher.add_game;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AddGameActivity_MembersInjector implements MembersInjector<AddGameActivity> {
  private final Provider<AddGameActivityPresenter> presenterProvider;

  public AddGameActivity_MembersInjector(Provider<AddGameActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddGameActivity> create(
      Provider<AddGameActivityPresenter> presenterProvider) {
    return new AddGameActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddGameActivity instance) {
    // A new Lazy is made on each call, so each activity instance keeps its own presenter.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(AddGameActivity instance,
      Lazy<AddGameActivityPresenter> presenter) {
    instance.presenter = presenter;
  }
}
