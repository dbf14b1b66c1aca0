/*
 * Fills the four injectable fields of a MyTicketsFragment. create stores one provider per
 * dependency, and injectMembers asks each provider for a value and hands it to the matching static
 * setter, which writes the fragment field directly. The setters are public and static, so a single
 * field can also be set alone.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyTicketsFragment_MembersInjector implements MembersInjector<MyTicketsFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private MyTicketsFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
  }

  @Override
  public void injectMembers(MyTicketsFragment instance) {
    // Fields are set in declaration order, with one provider call each. If a provider throws, the
    // fields after it stay unset. Calling injectMembers again replaces all four fields with fresh
    // provider results.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
    injectSaveStatePurchaseArgsUseCase(instance, saveStatePurchaseArgsUseCaseProvider.get());
  }

  // The constructor is private, so this is the only way to build the injector. The providers are
  // stored, not called, until injectMembers runs.
  public static MembersInjector<MyTicketsFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider) {
    return new MyTicketsFragment_MembersInjector(loadingStateServiceProvider, trackerProvider, annotatedStringServiceProvider, saveStatePurchaseArgsUseCaseProvider);
  }

  public static void injectLoadingStateService(MyTicketsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectTracker(MyTicketsFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  // Plain assignment with no null check, so passing null sets the fragment's
  // annotatedStringService field to null.
  public static void injectAnnotatedStringService(MyTicketsFragment instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }

  // Like the other setters, this overwrites any value already in the field.
  public static void injectSaveStatePurchaseArgsUseCase(MyTicketsFragment instance,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase) {
    instance.saveStatePurchaseArgsUseCase = saveStatePurchaseArgsUseCase;
  }
}
