/*
 * Stops the active navigation when a broadcast carries the action string "END_NAVIGATION" under
 * NAVIGATION_NOTIFICATION_ACTION_EXTRA, using the LiveNavigationManager that Koin injects. A null
 * intent, a missing extra or any other value does nothing.
 */
package com.siemens.live.navigation.core.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationActionBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    companion object {
        /**
         * Key the sender must use for the action string, because onReceive reads no other extra.
         */
        const val NAVIGATION_NOTIFICATION_ACTION_EXTRA = "navigation_notification_action"
    }

    private val liveNavigationManager: LiveNavigationManager by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.getStringExtra(NAVIGATION_NOTIFICATION_ACTION_EXTRA)) {
            "END_NAVIGATION" -> handleEndNavigationAction()
        }
    }

    private fun handleEndNavigationAction() {
        liveNavigationManager.stopNavigation()
    }
}
