package com.veldaza.ad;

public final class BuildConfig {
  // 是否debug模式
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  // 包名
  public static final String LIBRARY_PACKAGE_NAME = "com.veldaza.ad";
  // 构建类型
  public static final String BUILD_TYPE = "debug";
}
