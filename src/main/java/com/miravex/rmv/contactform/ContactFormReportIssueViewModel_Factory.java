/*
 * Builds ContactFormReportIssueViewModel instances from a ContactFormAPI provider. create() stores
 * the provider, and get() pulls an API from it and hands it to newInstance, which calls the
 * constructor.
 */
package com.miravex.rmv.contactform;

import com.miravex.rmv.contactform.api.ContactFormAPI;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactFormReportIssueViewModel_Factory implements Factory<ContactFormReportIssueViewModel> {
  private final Provider<ContactFormAPI> contactFormAPIProvider;

  private ContactFormReportIssueViewModel_Factory(Provider<ContactFormAPI> contactFormAPIProvider) {
    this.contactFormAPIProvider = contactFormAPIProvider;
  }

  @Override
  public ContactFormReportIssueViewModel get() {
    // A new view model and a fresh provider lookup happen on every get(); nothing here caches
    // either one.
    return newInstance(contactFormAPIProvider.get());
  }

  public static ContactFormReportIssueViewModel_Factory create(
      Provider<ContactFormAPI> contactFormAPIProvider) {
    return new ContactFormReportIssueViewModel_Factory(contactFormAPIProvider);
  }

  /**
   * Static, so code that already holds an API can build the view model without a factory; the
   * argument is not null-checked.
   */
  public static ContactFormReportIssueViewModel newInstance(ContactFormAPI contactFormAPI) {
    return new ContactFormReportIssueViewModel(contactFormAPI);
  }
}
