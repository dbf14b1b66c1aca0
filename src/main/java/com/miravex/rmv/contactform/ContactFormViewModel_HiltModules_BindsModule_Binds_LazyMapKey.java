/*
 * Ties the BindsModule entry's key string to the ContactFormViewModel class.
 */
package com.miravex.rmv.contactform;

public final class ContactFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ContactFormViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv.contactform.ContactFormViewModel";
}
