/*
 * A contract to start observing navigation status and to cancel that observation.
 */
package com.siemens.live.navigation.core.domain.navigation.status

interface NavigationStatusObserver {
    fun observeStatus()

    fun cancel()
}
