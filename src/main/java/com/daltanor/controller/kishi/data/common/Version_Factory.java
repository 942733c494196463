/*
 * Builds a Version around a String taken from the injected provider. The provider is asked again
 * on every get(), so a provider that returns different strings yields Versions wrapping different
 * values.
 */
package com.daltanor.controller.kishi.data.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Version_Factory implements Factory<Version> {
  private final Provider<String> versionProvider;

  public Version_Factory(Provider<String> versionProvider) {
    this.versionProvider = versionProvider;
  }

  @Override
  public Version get() {
    return newInstance(versionProvider.get());
  }

  public static Version_Factory create(Provider<String> versionProvider) {
    return new Version_Factory(versionProvider);
  }

  public static Version newInstance(String version) {
    return new Version(version);
  }
}
