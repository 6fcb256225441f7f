package com.syvora.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "io.jalteren.callbreak";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 3666;

  public static final String VERSION_NAME = "44.0";
}
