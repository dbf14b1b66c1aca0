/*
 * Fills a ContactFormFragment's loadingStateService field from a provider. create() wraps the
 * provider, and each injectMembers call asks it for a service and assigns it through the static
 * injectLoadingStateService helper.
 */
package com.miravex.rmv.contactform;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ContactFormFragment_MembersInjector implements MembersInjector<ContactFormFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private ContactFormFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(ContactFormFragment instance) {
    // Every injection calls get() again, so the provider's scope decides whether fragments share
    // one service.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<ContactFormFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new ContactFormFragment_MembersInjector(loadingStateServiceProvider);
  }

  public static void injectLoadingStateService(ContactFormFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }
}
