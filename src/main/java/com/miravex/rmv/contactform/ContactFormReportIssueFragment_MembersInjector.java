/*
 * Fills a ContactFormReportIssueFragment's loadingStateService field from a stored provider.
 * create() captures the provider, and injectMembers pulls one service per call and passes it to
 * the static setter, which callers may also use directly.
 */
package com.miravex.rmv.contactform;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ContactFormReportIssueFragment_MembersInjector implements MembersInjector<ContactFormReportIssueFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private ContactFormReportIssueFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(ContactFormReportIssueFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<ContactFormReportIssueFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new ContactFormReportIssueFragment_MembersInjector(loadingStateServiceProvider);
  }

  public static void injectLoadingStateService(ContactFormReportIssueFragment instance,
      LoadingStateService loadingStateService) {
    // Assigns the field directly, so it must stay visible within this package; a null service is
    // stored as given, with no check.
    instance.loadingStateService = loadingStateService;
  }
}
