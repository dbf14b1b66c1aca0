/*
 * Sets the annotatedStringService field of a CiboPriceOptimizationDialog through Dagger's
 * MembersInjector contract. The private constructor leaves create as the only way to build an
 * injector. injectMembers resolves the provider on each call and hands the result to the static
 * setter.
 */
package com.miravex.rmv30.ui.cibo;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboPriceOptimizationDialog_MembersInjector implements MembersInjector<CiboPriceOptimizationDialog> {
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private CiboPriceOptimizationDialog_MembersInjector(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(CiboPriceOptimizationDialog instance) {
    // There is one get() per injection, so reusing this injector for several dialogs gives each
    // dialog whatever the provider supplies at that moment.
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<CiboPriceOptimizationDialog> create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new CiboPriceOptimizationDialog_MembersInjector(annotatedStringServiceProvider);
  }

  /**
   * Writes the field straight onto the dialog with no null check, so it works without an injector
   * instance.
   */
  public static void injectAnnotatedStringService(CiboPriceOptimizationDialog instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }
}
