/*
 * Supplies FwDataMapper objects for dependency injection. get() fetches a Context from the stored
 * provider at call time and hands it to newInstance. newInstance builds a new FwDataMapper on
 * every call.
 */
package com.daltanor.controller.kishi.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FwDataMapper_Factory implements Factory<FwDataMapper> {
  private final Provider<Context> contextProvider;

  public FwDataMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FwDataMapper get() {
    return newInstance(contextProvider.get());
  }

  public static FwDataMapper_Factory create(Provider<Context> contextProvider) {
    return new FwDataMapper_Factory(contextProvider);
  }

  public static FwDataMapper newInstance(Context context) {
    return new FwDataMapper(context);
  }
}
