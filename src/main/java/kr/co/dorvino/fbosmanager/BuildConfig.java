package kr.co.dorvino.fbosmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.co.dorvino.fbosmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 10008;
  public static final String VERSION_NAME = "0.0.8";
  public static final String BUILD_COMMENT = "";
  public static final String SERVER_URL = "http://203.0.113.10:48080";
  public static final String SERVER_IMG_URL = "";
}
