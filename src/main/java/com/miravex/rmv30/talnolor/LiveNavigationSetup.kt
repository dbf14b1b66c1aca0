/*
 * Starts the live-navigation SDK when the app starts, as the views that read it (the active-booking
 * card on the tab shell) need: LiveNavigation throws when it is read before initialize. This source
 * holds no conversion from a planner connection to the SDK's Trip and nothing in it starts a
 * navigation, so a reconstruction finds no trip (the SDK reports NoTripFound); the notification
 * opens the app.
 */
package com.miravex.rmv30.talnolor

import android.app.PendingIntent
import android.content.Context
import com.miravex.rmv30.MainActivity
import com.siemens.live.navigation.core.api.LiveNavigation
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.repository.TripReconstructor
import com.siemens.live.navigation.core.presentation.notification.NotificationPendingIntentProvider
import android.content.Intent

object LiveNavigationSetup {
    fun initialize(context: Context) {
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE,
        )
        LiveNavigation.initialize(
            context,
            object : TripReconstructor {
                override suspend fun reconstruct(reconstructionId: String): Trip? = null
            },
            object : NotificationPendingIntentProvider {
                override fun getContentClickPendingIntent(): PendingIntent = openApp

                override fun getSearchForAlternativeClickPendingIntent(): PendingIntent = openApp
            },
        )
    }
}
