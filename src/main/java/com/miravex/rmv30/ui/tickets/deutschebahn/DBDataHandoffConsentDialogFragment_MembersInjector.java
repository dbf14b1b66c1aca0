/*
 * Sets a DBDataHandoffConsentDialogFragment's annotatedStringService field from one Dagger
 * provider. create stores the provider, and each injectMembers call resolves it and passes the
 * value to the static setter.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DBDataHandoffConsentDialogFragment_MembersInjector implements MembersInjector<DBDataHandoffConsentDialogFragment> {
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private DBDataHandoffConsentDialogFragment_MembersInjector(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  /**
   * Queries the provider once per injected dialog, at injection time rather than when the injector
   * is built.
   */
  @Override
  public void injectMembers(DBDataHandoffConsentDialogFragment instance) {
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<DBDataHandoffConsentDialogFragment> create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new DBDataHandoffConsentDialogFragment_MembersInjector(annotatedStringServiceProvider);
  }

  /**
   * Static, so a caller holding the service can assign it directly; the value is stored as given,
   * with no null check.
   */
  public static void injectAnnotatedStringService(DBDataHandoffConsentDialogFragment instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }
}
