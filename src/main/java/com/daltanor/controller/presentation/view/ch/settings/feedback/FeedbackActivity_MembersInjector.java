/*
 * Fills FeedbackActivity's presenter field with a Dagger Lazy backed by the presenter Provider.
 * The presenter is built on the first get() of that Lazy and then reused for the same activity.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackActivityPresenter> presenterProvider;

  public FeedbackActivity_MembersInjector(
      Provider<FeedbackActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackActivityPresenter> presenterProvider) {
    return new FeedbackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // A new DoubleCheck Lazy is made for each injected activity, so caching is per activity.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(FeedbackActivity instance,
      Lazy<FeedbackActivityPresenter> presenter) {
      // Assigns the field directly, so presenter must be accessible from this package.
      instance.presenter =presenter;
  }
}
