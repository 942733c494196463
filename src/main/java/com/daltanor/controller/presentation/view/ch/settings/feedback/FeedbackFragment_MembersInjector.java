/*
 * Sets FeedbackFragment's presenter field to a Dagger Lazy over the presenter Provider. The
 * presenter is created on the first get() and the same instance is returned afterwards for that
 * fragment.
 */
package com.daltanor.controller.presentation.view.ch.settings.feedback;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<FeedbackFragmentPresenter> presenterProvider;

  public FeedbackFragment_MembersInjector(
      Provider<FeedbackFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<FeedbackFragmentPresenter> presenterProvider) {
    return new FeedbackFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // A separate Lazy is made for each injected fragment, so fragments do not share a cached
    // presenter this way.
    injectPresenter(instance, DoubleCheck.lazy(presenterProvider));
  }

  public static void injectPresenter(FeedbackFragment instance,
      Lazy<FeedbackFragmentPresenter> presenter) {
      // Direct assignment, so the fragment's presenter field cannot be private.
      instance.presenter =presenter;
  }
}
