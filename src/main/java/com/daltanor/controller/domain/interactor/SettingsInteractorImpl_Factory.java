/*
 * Produces SettingsInteractorImpl objects whose only dependency is a cloud feedback repository.
 * get pulls the repository from its provider and hands it to newInstance, which calls the
 * constructor, while create and the public constructor both just store the provider.
 */
package com.daltanor.controller.domain.interactor;

import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsInteractorImpl_Factory implements Factory<SettingsInteractorImpl> {
  private final Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider;

  public SettingsInteractorImpl_Factory(
      Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider) {
    this.cldFeedbackRepositoryProvider = cldFeedbackRepositoryProvider;
  }

  @Override
  public SettingsInteractorImpl get() {
    // The provider is queried on every call, so each interactor gets whatever repository instance
    // the provider returns.
    return newInstance(cldFeedbackRepositoryProvider.get());
  }

  public static SettingsInteractorImpl_Factory create(
      Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider) {
    return new SettingsInteractorImpl_Factory(cldFeedbackRepositoryProvider);
  }

  public static SettingsInteractorImpl newInstance(
      CldFeedbackRepository cldFeedbackRepository) {
    return new SettingsInteractorImpl(cldFeedbackRepository);
  }
}
