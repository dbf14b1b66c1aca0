/*
 * Defines a loading indicator tied to a fragment: start() shows it with a title after a delay,
 * stop() hides it, and destroy() drops pending work and the overlay.
 */
package com.miravex.rmv30.data.services.loading

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.miravex.rmv30.legacy.design.R

interface LoadingStateService {

    companion object {
        const val DEFAULT_DELAY = 500L
    }

    /**
     * Starts showing a loading screen.
     */
    fun start(fragment: Fragment, @StringRes titleRes: Int = R.string.wait_loading_state, delay: Long = DEFAULT_DELAY)

    /**
     * Stops an ongoing loading screen.
     */
    fun stop()

    /**
     * Cancels pending work and dismisses the associated overlay.
     */
    fun destroy()
}
