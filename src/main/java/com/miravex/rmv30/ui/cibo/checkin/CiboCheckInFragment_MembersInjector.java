/*
 * Sets the AnnotatedStringService field of a CiboCheckInFragment from a Dagger Provider. The
 * create method only wraps the provider. Each injectMembers call then asks the provider for a
 * value and hands it to the static injectAnnotatedStringService method.
 */
package com.miravex.rmv30.ui.cibo.checkin;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboCheckInFragment_MembersInjector implements MembersInjector<CiboCheckInFragment> {
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private CiboCheckInFragment_MembersInjector(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(CiboCheckInFragment instance) {
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<CiboCheckInFragment> create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new CiboCheckInFragment_MembersInjector(annotatedStringServiceProvider);
  }

  public static void injectAnnotatedStringService(CiboCheckInFragment instance,
      AnnotatedStringService annotatedStringService) {
    // The field is written directly rather than through a setter, so it must not be private and
    // must stay visible from this package.
    instance.annotatedStringService = annotatedStringService;
  }
}
