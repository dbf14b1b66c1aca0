package com.miravex.rmv30;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.miravex.rmvgo";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 7105;

  public static final String VERSION_NAME = "2.0.1";

  public static final String OPENID_REDIRECT_URI_STRING = "com.miravex.rmv30://openid/auth";

  public static final String BRAINTREE_SCHEME = "com.miravex.rmvgo.braintree";
}
