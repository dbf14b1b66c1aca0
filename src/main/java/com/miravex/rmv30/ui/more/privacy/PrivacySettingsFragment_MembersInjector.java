/*
 * Fills the annotatedStringService field of a PrivacySettingsFragment. create stores the provider.
 * Each injectMembers call fetches one AnnotatedStringService from the provider and passes it to
 * the static injectAnnotatedStringService. That method writes the field directly, so the field
 * must stay non-private and visible inside this package.
 */
package com.miravex.rmv30.ui.more.privacy;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrivacySettingsFragment_MembersInjector implements MembersInjector<PrivacySettingsFragment> {
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private PrivacySettingsFragment_MembersInjector(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(PrivacySettingsFragment instance) {
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<PrivacySettingsFragment> create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new PrivacySettingsFragment_MembersInjector(annotatedStringServiceProvider);
  }

  /**
   * Assigns unconditionally, replacing any earlier value. A null argument is stored as given.
   */
  public static void injectAnnotatedStringService(PrivacySettingsFragment instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }
}
