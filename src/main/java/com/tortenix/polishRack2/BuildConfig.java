package com.tortenix.polishRack2;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.tortenix.polishRack2";
  public static final String BUILD_TYPE = "release";
  public static final Boolean DEBUG = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 2238;
  public static final String VERSION_NAME = "3.2.2238";
}
