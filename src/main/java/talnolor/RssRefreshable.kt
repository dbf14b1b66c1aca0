package talnolor

/** A home module whose content the home screen reloads on a pull to refresh and when the screen is shown again. */
interface RssRefreshable {
    /** Reloads the content now. */
    fun refresh()

    /** Reloads the content when it is older than the module allows; without a refresh interval, always. */
    fun refreshIfStale() = refresh()
}
