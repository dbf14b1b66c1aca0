/*
 * Links the fully qualified MoreViewModel class name used as the lazy key of the marker entry to a
 * field of that type.
 */
package com.miravex.rmv30.ui.more;

public final class MoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MoreViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.MoreViewModel";
}
