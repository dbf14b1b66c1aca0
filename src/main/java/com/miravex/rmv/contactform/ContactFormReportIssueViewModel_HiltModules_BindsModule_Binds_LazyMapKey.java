/*
 * Ties the BindsModule entry's key string to the view model class it names.
 */
package com.miravex.rmv.contactform;

public final class ContactFormReportIssueViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ContactFormReportIssueViewModel keepFieldType;

  public static String lazyClassKeyName =
  "com.miravex.rmv.contactform.ContactFormReportIssueViewModel";
}
