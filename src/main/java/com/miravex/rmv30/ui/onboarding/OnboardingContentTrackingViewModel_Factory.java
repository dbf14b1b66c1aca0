/*
 * Builds OnboardingContentTrackingViewModel instances for Dagger from a SavedStateHandle, an
 * AnnotatedStringService and a Context. create stores three providers, and get resolves each one
 * and hands the values to newInstance, which calls the constructor with them in the same order.
 */
package com.miravex.rmv30.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardingContentTrackingViewModel_Factory implements Factory<OnboardingContentTrackingViewModel> {
  // SavedStateHandle is the AndroidX key-value state holder for a view model; this provider is
  // queried once per get.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<Context> contextProvider;

  private OnboardingContentTrackingViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingContentTrackingViewModel get() {
    // Providers are resolved left to right on every call, so each get yields a fresh view model.
    // An exception from any provider stops construction before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), annotatedStringServiceProvider.get(), contextProvider.get());
  }

  public static OnboardingContentTrackingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<Context> contextProvider) {
    return new OnboardingContentTrackingViewModel_Factory(savedStateHandleProvider, annotatedStringServiceProvider, contextProvider);
  }

  // The parameter order must match the constructor: savedStateHandle, then annotatedStringService,
  // then context.
  public static OnboardingContentTrackingViewModel newInstance(SavedStateHandle savedStateHandle,
      AnnotatedStringService annotatedStringService, Context context) {
    return new OnboardingContentTrackingViewModel(savedStateHandle, annotatedStringService, context);
  }
}
