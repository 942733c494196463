/*
 * Dagger factory for DbGameMapper: get fetches a Context from the provider on every call and
 * builds a new mapper from it through newInstance.
 */
package com.daltanor.controller.data.database.entity.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbGameMapper_Factory implements Factory<DbGameMapper> {
  private final Provider<Context> contextProvider;

  public DbGameMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbGameMapper get() {
    return newInstance(contextProvider.get());
  }

  public static DbGameMapper_Factory create(Provider<Context> contextProvider) {
    return new DbGameMapper_Factory(contextProvider);
  }

  /**
   * Construction path shared with get, usable with a Context given directly.
   */
  public static DbGameMapper newInstance(Context context) {
    return new DbGameMapper(context);
  }
}
