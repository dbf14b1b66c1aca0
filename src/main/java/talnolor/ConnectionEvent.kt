package talnolor

/**
 * What happened to a followed trip, as [NavigationRouteHolder] tells its [NavigationEventListener2]s: started,
 * paused or resumed by the user, stopped by the user, finished at the trip's arrival, the trip replaced by an
 * updated connection, or the trip's current section changed.
 */
enum class ConnectionEvent {
    STARTED,
    PAUSED,
    RESUMED,
    STOPPED,
    FINISHED,
    CONNECTION_UPDATED,
    SECTION_CHANGED
}
