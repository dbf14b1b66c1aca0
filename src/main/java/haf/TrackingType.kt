package haf

/** The two tracking consents that onboarding asks for: the app's own tracking and Mapbox telemetry. */
enum class TrackingType {
    TRACKING_APP,
    TRACKING_MAPBOX,
}
