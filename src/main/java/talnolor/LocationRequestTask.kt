package talnolor

/**
 * The location requests' task. The repositories (LocationRepository) take a cache mode and file as a
 * [Listener].
 */
abstract class LocationRequestTask {

    /** Takes the cache mode and the cache file of the following requests (see [HciCache.Mode]). */
    interface Listener {
        fun setCacheMode(mode: HciCache.Mode, filename: String)
    }

    /** The cache mode a request runs in (the station table repositories' `locationMode`): [HciCache.Mode]. */
    typealias Mode = HciCache.Mode

    /** The same cache mode under the name the departure widget uses (`LocationRequestTask.Action.LOAD` / `STORE`). */
    typealias Action = HciCache.Mode
}
