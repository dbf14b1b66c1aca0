/*
 * Assigns four dependencies of a SearchProductResultsFragment: a LoadingStateService, a
 * TrackingService, a SaveStatePurchaseArgsUseCase and a SparPassRepository. create stores four
 * Providers, and injectMembers pulls one value from each and passes it to a matching static setter
 * that writes the fragment field directly. Nothing is checked for null, so a provider that returns
 * null leaves that field null.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import com.miravex.rmv30.data.repositories.subscription.SparPassRepository;
import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchProductResultsFragment_MembersInjector implements MembersInjector<SearchProductResultsFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call gets whatever the provider
   * yields at that moment.
   */
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private final Provider<SparPassRepository> sparPassRepositoryProvider;

  private SearchProductResultsFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
    this.sparPassRepositoryProvider = sparPassRepositoryProvider;
  }

  @Override
  public void injectMembers(SearchProductResultsFragment instance) {
    // Fields are written in a fixed order: loading state, tracker, use case, repository. A
    // provider that throws leaves the later fields unset.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSaveStatePurchaseArgsUseCase(instance, saveStatePurchaseArgsUseCaseProvider.get());
    injectSparPassRepository(instance, sparPassRepositoryProvider.get());
  }

  /**
   * The constructor is private, so instances come only from this method.
   */
  public static MembersInjector<SearchProductResultsFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<SparPassRepository> sparPassRepositoryProvider) {
    return new SearchProductResultsFragment_MembersInjector(loadingStateServiceProvider, trackerProvider, saveStatePurchaseArgsUseCaseProvider, sparPassRepositoryProvider);
  }

  /**
   * The setters are public and static, so a caller can set one field without building the whole
   * injector.
   */
  public static void injectLoadingStateService(SearchProductResultsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectTracker(SearchProductResultsFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  public static void injectSaveStatePurchaseArgsUseCase(SearchProductResultsFragment instance,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase) {
    instance.saveStatePurchaseArgsUseCase = saveStatePurchaseArgsUseCase;
  }

  public static void injectSparPassRepository(SearchProductResultsFragment instance,
      SparPassRepository sparPassRepository) {
    instance.sparPassRepository = sparPassRepository;
  }
}
