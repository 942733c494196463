/*
 * Dagger factory for DbGameAppMapper: get takes a Context from the provider on every call and
 * hands it to newInstance, so each call yields a new mapper.
 */
package com.daltanor.controller.data.database.entity.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbGameAppMapper_Factory implements Factory<DbGameAppMapper> {
  private final Provider<Context> contextProvider;

  public DbGameAppMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbGameAppMapper get() {
    return newInstance(contextProvider.get());
  }

  public static DbGameAppMapper_Factory create(Provider<Context> contextProvider) {
    return new DbGameAppMapper_Factory(contextProvider);
  }

  /**
   * Builds the mapper from a Context that is given directly, with no provider.
   */
  public static DbGameAppMapper newInstance(Context context) {
    return new DbGameAppMapper(context);
  }
}
