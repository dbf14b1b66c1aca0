/*
 * Builds the onboarding activate view model from three Dagger providers. create only stores the
 * providers. Each get pulls a repository, the motics object and the annotated string service, then
 * passes them to newInstance, which calls the constructor.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.ticketing.motics.IMotics;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboOnboardingActivateViewModel_Factory implements Factory<CiboOnboardingActivateViewModel> {
  private final Provider<CiboRepository> repositoryProvider;

  private final Provider<IMotics> moticsProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private CiboOnboardingActivateViewModel_Factory(Provider<CiboRepository> repositoryProvider,
      Provider<IMotics> moticsProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.moticsProvider = moticsProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public CiboOnboardingActivateViewModel get() {
    // Every call fetches all three dependencies again and constructs a new view model; nothing is
    // cached here.
    return newInstance(repositoryProvider.get(), moticsProvider.get(), annotatedStringServiceProvider.get());
  }

  public static CiboOnboardingActivateViewModel_Factory create(
      Provider<CiboRepository> repositoryProvider, Provider<IMotics> moticsProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new CiboOnboardingActivateViewModel_Factory(repositoryProvider, moticsProvider, annotatedStringServiceProvider);
  }

  /**
   * Static, so code that already holds the dependencies can build the view model without
   * providers; the argument order must match the constructor.
   */
  public static CiboOnboardingActivateViewModel newInstance(CiboRepository repository,
      IMotics motics, AnnotatedStringService annotatedStringService) {
    return new CiboOnboardingActivateViewModel(repository, motics, annotatedStringService);
  }
}
