/*
 * Supplies SettingsInteractor by resolving the feedback cloud repository provider and passing its
 * value to GameModule.provideSettingsInteractor. A new lookup happens on every get(), and a null
 * result from the module becomes a NullPointerException.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository;
import com.daltanor.controller.domain.interactor.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvideSettingsInteractorFactory implements Factory<SettingsInteractor> {
  private final GameModule module;

  private final Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider;

  public GameModule_ProvideSettingsInteractorFactory(GameModule module,
      Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider) {
    this.module = module;
    this.cldFeedbackRepositoryProvider = cldFeedbackRepositoryProvider;
  }

  @Override
  public SettingsInteractor get() {
    // The provider is resolved here rather than in the constructor, so a repository that cannot
    // yet be built fails only when an interactor is requested.
    return provideSettingsInteractor(module, cldFeedbackRepositoryProvider.get());
  }

  public static GameModule_ProvideSettingsInteractorFactory create(GameModule module,
      Provider<CldFeedbackRepository> cldFeedbackRepositoryProvider) {
    return new GameModule_ProvideSettingsInteractorFactory(module, cldFeedbackRepositoryProvider);
  }

  public static SettingsInteractor provideSettingsInteractor(GameModule instance,
      CldFeedbackRepository cldFeedbackRepository) {
    return Preconditions.checkNotNull(instance.provideSettingsInteractor(cldFeedbackRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
