/*
 * Creates NavigatorImpl objects with its no-argument constructor. A single shared factory instance
 * serves every create() call.
 */
package com.daltanor.controller.presentation.view.common;

import dagger.internal.Factory;

public final class NavigatorImpl_Factory implements Factory<NavigatorImpl> {
  /**
   * The factory holds no state, so one instance is enough. Each get() still returns a new
   * NavigatorImpl.
   */
  private static final NavigatorImpl_Factory INSTANCE = new NavigatorImpl_Factory();

  @Override
  public NavigatorImpl get() {
    return new NavigatorImpl();
  }

  public static NavigatorImpl_Factory create() {
    return INSTANCE;
  }

  public static NavigatorImpl newInstance() {
    return new NavigatorImpl();
  }
}
