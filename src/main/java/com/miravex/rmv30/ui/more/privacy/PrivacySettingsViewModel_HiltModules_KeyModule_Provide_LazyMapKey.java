/*
 * Holds PrivacySettingsViewModel's fully qualified name as the KeyModule lazy class key.
 */
package com.miravex.rmv30.ui.more.privacy;

public final class PrivacySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel";

  static PrivacySettingsViewModel keepFieldType;
}
