package talnolor

/**
 * Join: ConnectionRequestSource replaces a request's journey by its match on the server with
 * `JourneyConnectionLoader(context, journey).fetchMatchingJourney(loadStops, skipKernelRequest)`, which JourneyLoader
 * holds under that signature.
 */
typealias JourneyConnectionLoader = JourneyLoader
