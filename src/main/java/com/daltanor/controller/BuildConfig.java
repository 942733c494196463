package com.daltanor.controller;

public final class BuildConfig {
  public static final boolean STAGING = false;
}
