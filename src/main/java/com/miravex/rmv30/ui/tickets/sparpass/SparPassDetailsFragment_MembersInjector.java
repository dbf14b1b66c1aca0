/*
 * Sets three fields of a SparPassDetailsFragment from Dagger providers: tracker,
 * loadingStateService and annotatedStringService. create captures the providers, and injectMembers
 * resolves each one and passes the value to a matching static setter. The setters assign the
 * fields directly, so those fields must not be private on the fragment.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SparPassDetailsFragment_MembersInjector implements MembersInjector<SparPassDetailsFragment> {
  // Feeds the field named tracker, not a field named after the TrackingService type.
  private final Provider<TrackingService> trackerProvider;

  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private SparPassDetailsFragment_MembersInjector(Provider<TrackingService> trackerProvider,
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.trackerProvider = trackerProvider;
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(SparPassDetailsFragment instance) {
    // Fields are set in a fixed order: tracker, then loading state, then annotated strings. If one
    // provider throws, the earlier fields stay set and the later ones stay unset.
    injectTracker(instance, trackerProvider.get());
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<SparPassDetailsFragment> create(
      Provider<TrackingService> trackerProvider,
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new SparPassDetailsFragment_MembersInjector(trackerProvider, loadingStateServiceProvider, annotatedStringServiceProvider);
  }

  // Static setters let other injection code assign a single field; each stores the value as given,
  // with no check.
  public static void injectTracker(SparPassDetailsFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  public static void injectLoadingStateService(SparPassDetailsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectAnnotatedStringService(SparPassDetailsFragment instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }
}
