/*
 * The SDK's services as the workers and the tracking service reach them.
 */
package com.zalririx.sdk.internal

import javax.inject.Provider

/**
 * Every member is a Provider rather than an instance, so no service is obtained until a worker or
 * the tracking service calls get() on it.
 */
internal class ServiceContainer(
    val flushListenerProvider: Provider<(FlushEvent) -> Unit>,
    val eventFlusherProvider: Provider<EventFlusherImpl>,
    val workManagerFacadeProvider: Provider<WorkManagerFacade>,
    val eventFlusher: Provider<EventFlusher>,
    val firstTicker: Provider<Ticker>,
    val secondTicker: Provider<Ticker>,
    val thirdTicker: Provider<Ticker>,
    internal val activeTrackerStore: Provider<ActiveTrackerStore>,
    val eventStore: Provider<TrackingEventStore>,
    val clock: Provider<ServerClock>,
)
