/*
 * Builds ContactFormViewModel instances from a ContactFormAPI provider. create() stores the
 * provider, and get() fetches an API and passes it to newInstance, which invokes the constructor.
 */
package com.miravex.rmv.contactform;

import com.miravex.rmv.contactform.api.ContactFormAPI;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactFormViewModel_Factory implements Factory<ContactFormViewModel> {
  private final Provider<ContactFormAPI> contactFormAPIProvider;

  private ContactFormViewModel_Factory(Provider<ContactFormAPI> contactFormAPIProvider) {
    this.contactFormAPIProvider = contactFormAPIProvider;
  }

  @Override
  public ContactFormViewModel get() {
    // Each call yields a new view model and asks the provider again; the provider's scope decides
    // whether the API is shared.
    return newInstance(contactFormAPIProvider.get());
  }

  public static ContactFormViewModel_Factory create(Provider<ContactFormAPI> contactFormAPIProvider) {
    return new ContactFormViewModel_Factory(contactFormAPIProvider);
  }

  public static ContactFormViewModel newInstance(ContactFormAPI contactFormAPI) {
    return new ContactFormViewModel(contactFormAPI);
  }
}
