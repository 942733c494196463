/*
 * Supplies a CldFeedbackRepository by passing an android Context and a NetworkStateManager, each
 * resolved through its own provider, to the GameCloudModule method. The factory keeps the module
 * and both providers, and caches nothing itself. Every get call resolves both dependencies again
 * and invokes the module method again, so whether callers share one repository depends on how the
 * component wraps this factory.
 */
package com.daltanor.controller.presentation.internal.di.module;

import android.content.Context;

import com.daltanor.controller.data.cloud.network.NetworkStateManager;
import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameCloudModule_ProvideCloudFeedbackRepositoryFactory implements Factory<CldFeedbackRepository> {
  private final GameCloudModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  public GameCloudModule_ProvideCloudFeedbackRepositoryFactory(GameCloudModule module,
      Provider<Context> contextProvider, Provider<NetworkStateManager> networkStateManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  @Override
  public CldFeedbackRepository get() {
    // Arguments are resolved in declaration order, context first and then the network state
    // manager, before the module method runs.
    return provideCloudFeedbackRepository(module, contextProvider.get(), networkStateManagerProvider.get());
  }

  public static GameCloudModule_ProvideCloudFeedbackRepositoryFactory create(
      GameCloudModule module, Provider<Context> contextProvider,
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new GameCloudModule_ProvideCloudFeedbackRepositoryFactory(module, contextProvider, networkStateManagerProvider);
  }

  public static CldFeedbackRepository provideCloudFeedbackRepository(GameCloudModule instance,
      Context context, NetworkStateManager networkStateManager) {
    // The module must return a non-null repository; a null triggers a NullPointerException with
    // this message at provision time.
    return Preconditions.checkNotNull(instance.provideCloudFeedbackRepository(context, networkStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
