/*
 * Holds a large-screen flag fixed at construction and an optional, mutable Configuration the
 * second constructor sets.
 */
package talnolor

import android.content.res.Configuration

class ScreenConfig(private val largeScreen: Boolean) {

    var configuration: Configuration? = null

    constructor(largeScreen: Boolean, configuration: Configuration) : this(largeScreen) {
        this.configuration = configuration
    }

    fun isLargeScreen(): Boolean = largeScreen
}
