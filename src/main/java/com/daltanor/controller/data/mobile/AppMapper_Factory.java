/*
 * Creates AppMapper objects from an Android Context: get fetches the Context from its provider and
 * passes it to newInstance, which calls the AppMapper constructor.
 */
package com.daltanor.controller.data.mobile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppMapper_Factory implements Factory<AppMapper> {
  private final Provider<Context> contextProvider;

  public AppMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppMapper get() {
    // The Context is fetched on each call, so each AppMapper receives whatever Context the
    // provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static AppMapper_Factory create(Provider<Context> contextProvider) {
    return new AppMapper_Factory(contextProvider);
  }

  public static AppMapper newInstance(Context context) {
    return new AppMapper(context);
  }
}
