/*
 * Fills the annotatedStringService field of a CiboJourneyResultFragment that already exists with
 * an instance taken from a Dagger Provider. The fragment is constructed elsewhere, so this
 * injection runs after construction.
 */
package com.miravex.rmv30.ui.cibo.result;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboJourneyResultFragment_MembersInjector implements MembersInjector<CiboJourneyResultFragment> {
  /**
   * Held without being called, so no AnnotatedStringService is created until injectMembers runs.
   */
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private CiboJourneyResultFragment_MembersInjector(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(CiboJourneyResultFragment instance) {
    // Calls get() on every injection, so whether fragments share one AnnotatedStringService
    // depends on how the provider is scoped.
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<CiboJourneyResultFragment> create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new CiboJourneyResultFragment_MembersInjector(annotatedStringServiceProvider);
  }

  public static void injectAnnotatedStringService(CiboJourneyResultFragment instance,
      AnnotatedStringService annotatedStringService) {
    // A plain field write, so the field must be visible from this package for this to compile.
    instance.annotatedStringService = annotatedStringService;
  }
}
