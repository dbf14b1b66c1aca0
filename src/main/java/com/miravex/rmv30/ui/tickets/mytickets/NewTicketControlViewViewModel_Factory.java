/*
 * Builds NewTicketControlViewViewModel for Dagger from four providers: saved state, the
 * ticket-control data use case, the tracking service and an IO coroutine dispatcher. create only
 * stores the providers. Each get call pulls one value from every provider and passes them to
 * newInstance, so every call constructs a new view-model. newInstance can also be called directly
 * with ready values, which skips the providers entirely.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.SavedStateHandle;

import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.GetTicketControlDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewTicketControlViewViewModel_Factory implements Factory<NewTicketControlViewViewModel> {
  // Providers are kept instead of values, so each get receives whatever its provider returns at
  // that moment.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<GetTicketControlDataUseCase> ticketControlDataUseCaseProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private NewTicketControlViewViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<GetTicketControlDataUseCase> ticketControlDataUseCaseProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.stateProvider = stateProvider;
    this.ticketControlDataUseCaseProvider = ticketControlDataUseCaseProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public NewTicketControlViewViewModel get() {
    // Arguments are evaluated left to right. If one provider throws, the later ones are never
    // queried and no view-model is built.
    return newInstance(stateProvider.get(), ticketControlDataUseCaseProvider.get(), trackingServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static NewTicketControlViewViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<GetTicketControlDataUseCase> ticketControlDataUseCaseProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new NewTicketControlViewViewModel_Factory(stateProvider, ticketControlDataUseCaseProvider, trackingServiceProvider, ioDispatcherProvider);
  }

  // Argument order must match the view-model constructor: state, use case, tracking service,
  // dispatcher.
  public static NewTicketControlViewViewModel newInstance(SavedStateHandle state,
      GetTicketControlDataUseCase ticketControlDataUseCase, TrackingService trackingService,
      CoroutineDispatcher ioDispatcher) {
    return new NewTicketControlViewViewModel(state, ticketControlDataUseCase, trackingService, ioDispatcher);
  }
}
