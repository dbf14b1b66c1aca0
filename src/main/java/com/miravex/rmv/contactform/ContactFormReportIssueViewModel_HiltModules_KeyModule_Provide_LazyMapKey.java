/*
 * Ties the KeyModule entry's key string to the view model class it names.
 */
package com.miravex.rmv.contactform;

public final class ContactFormReportIssueViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactFormReportIssueViewModel keepFieldType;

  public static String lazyClassKeyName =
  "com.miravex.rmv.contactform.ContactFormReportIssueViewModel";
}
