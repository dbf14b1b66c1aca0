package talnolor

/**
 * An activity that handles back itself: the library's main activity closes its side drawer first and ignores back
 * while it starts up.
 */
interface BackPressHandler {
    fun onBackPressed()
}
