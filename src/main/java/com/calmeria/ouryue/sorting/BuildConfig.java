package com.calmeria.ouryue.sorting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calmeria.ouryue.sorting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ouryue";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "7.18.5";
  // Field from product flavor: ouryue
  public static final Integer type = 1;
}
