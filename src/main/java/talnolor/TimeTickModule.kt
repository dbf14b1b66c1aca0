package talnolor

/** A home module that updates itself at the start of each minute (times and countdowns it shows). */
interface TimeTickModule {
    fun onTimeTick()
}
