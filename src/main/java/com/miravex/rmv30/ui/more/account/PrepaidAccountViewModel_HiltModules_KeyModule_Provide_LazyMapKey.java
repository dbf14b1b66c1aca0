/*
 * Keeps PrepaidAccountViewModel's fully qualified class name as the string form of the key-module
 * map key.
 */
package com.miravex.rmv30.ui.more.account;

public final class PrepaidAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static PrepaidAccountViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel";
}
