/*
 * Dagger factory for DbGameCompatMapper: each get call asks the provider for a Context and passes
 * it to newInstance, so no mapper is cached here.
 */
package com.daltanor.controller.data.database.entity.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbGameCompatMapper_Factory implements Factory<DbGameCompatMapper> {
  private final Provider<Context> contextProvider;

  public DbGameCompatMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbGameCompatMapper get() {
    return newInstance(contextProvider.get());
  }

  public static DbGameCompatMapper_Factory create(Provider<Context> contextProvider) {
    return new DbGameCompatMapper_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context construct the mapper without a provider.
   */
  public static DbGameCompatMapper newInstance(Context context) {
    return new DbGameCompatMapper(context);
  }
}
