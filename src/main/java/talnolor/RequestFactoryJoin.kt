package talnolor

/**
 * Join: the request builders' callers (HciLocationRepository, GeoFeatureRepository, LocationEmitCoroutine) name the
 * factory of the HCI request parts `RequestFactory`; it stands here as [HciRequestFactory].
 */
typealias RequestFactory = HciRequestFactory

/** The same factory under the names NearbyEventViewModel and LocationResolveCoroutine use for the location handler. */
typealias HciHandlerFactory = HciRequestFactory
typealias LocationHandlerFactory = HciRequestFactory
