/*
 * Stores PrepaidAccountTopUpViewModel's fully qualified class name as the string form of the key
 * used by the binds map entry.
 */
package com.miravex.rmv30.ui.more.account;

public final class PrepaidAccountTopUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static PrepaidAccountTopUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel";
}
