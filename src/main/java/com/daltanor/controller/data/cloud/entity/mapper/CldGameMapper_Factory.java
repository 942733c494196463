/*
 * Dagger factory for CldGameMapper, which needs no dependencies: one shared factory object, and a
 * new mapper for each get().
 */
package com.daltanor.controller.data.cloud.entity.mapper;

import dagger.internal.Factory;

public final class CldGameMapper_Factory implements Factory<CldGameMapper> {
  private static final CldGameMapper_Factory INSTANCE = new CldGameMapper_Factory();

  @Override
  public CldGameMapper get() {
    return newInstance();
  }

  public static CldGameMapper_Factory create() {
    return INSTANCE;
  }

  public static CldGameMapper newInstance() {
    return new CldGameMapper();
  }
}
