/*
 * Holds the fully qualified name that stands for PersonalInformationViewModel as the lazy key of
 * BindsModule's map entry.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

public final class PersonalInformationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PersonalInformationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel";
}
