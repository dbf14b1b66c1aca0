/*
 * Runs as a foreground service that mirrors LiveNavigationManager state into notifications.
 * ACTION_START_NAVIGATION posts a silent ongoing startup notification, starts one coroutine that
 * combines four manager flows, and promotes the service to the foreground under the same ID, 1001.
 * Later instruction updates and permanent messages replace that notification. Dismissible messages
 * become separate expiring notifications. ACTION_STOP_NAVIGATION cancels the collector, resets
 * both notification helpers and stops the service.
 */
package com.siemens.live.navigation.core.presentation.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationContentCreator
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LiveNavigationService : Service() {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and IO keeps collection off
     * the main thread. After stop() cancels the scope, any launch in it is cancelled at once.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val notificationManager: NotificationManager by inject()
    private val notificationContentCreator: NavigationNotificationContentCreator by inject()
    private val navigationNotificationUpdater: NavigationNotificationUpdater by inject()
    private val liveNavigationManager: LiveNavigationManager by inject()
    /**
     * Holds the single collector, which start() replaces so that repeated start intents never run
     * two collectors.
     */
    private var updateJob: Job? = null
    /**
     * Built once per service instance when the property is initialised. onCreate registers this
     * channel, and every notification here uses its id.
     */
    private var channelConfiguration: NotificationChannelConfiguration =
        notificationContentCreator.createChannelConfiguration()

    companion object {

        private const val FOREGROUND_SERVICE_ID = 1001

        const val ACTION_START_NAVIGATION = "ACTION_START_NAVIGATION"
        const val ACTION_STOP_NAVIGATION = "ACTION_STOP_NAVIGATION"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_NAVIGATION -> start()
            ACTION_STOP_NAVIGATION -> stop()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        navigationNotificationUpdater.createNotificationChannel(channelConfiguration)
    }

    override fun onDestroy() {
        serviceScope.cancel()
        super.onDestroy()
    }

    private fun start() {

        val id = channelConfiguration.id
        val notificationContent =
            notificationContentCreator.createStartUpOnGoingNotificationContent()

        val builder =
            NotificationCompat.Builder(this, id).setSmallIcon(notificationContent.icon)
                .setContentTitle(notificationContent.title).setOngoing(true)
                .setSilent(true)

        // Posting and then passing the same ID to startForeground means the foreground
        // notification and all later ongoing updates address one notification.
        notificationManager.notify(FOREGROUND_SERVICE_ID, builder.build())

        startNavigationUpdates()

        startForeground(FOREGROUND_SERVICE_ID, builder.build())
    }

    private fun startNavigationUpdates() {
        updateJob?.cancel()
        updateJob = serviceScope.launch {
            // combine emits only after each of the four flows has emitted once. From then on it
            // emits on every change, passing the latest value of each. collect() only drives the
            // lambda, which does the updates.
            combine(
                liveNavigationManager.currentInstructionIndex,
                liveNavigationManager.navigationInstructions,
                liveNavigationManager.userMessage,
                liveNavigationManager.travelProgress
            ) { index, instructions, userMessage, progress ->
                userMessage?.let {
                    when (it) {
                        is UserMessage.Dismissible -> updateExpiringNotification(it)
                        is UserMessage.Permanent -> updateOnGoingNotification(it)
                    }
                }
                // A permanent message replaces the instruction content
                if (userMessage !is UserMessage.Permanent) {
                    // getOrNull skips the update when the index is out of range, for example index
                    // 5 with three instructions, or any index with an empty list.
                    instructions.getOrNull(index)?.let {
                        updateOnGoingNotification(index, it, progress.currentInstruction)
                    }
                }
            }.collect()
        }
    }

    private fun updateOnGoingNotification(
        userMessage: UserMessage.Permanent
    ) {
        val notification = notificationContentCreator.createOnGoingNotificationContent(
            userMessage
        )
        navigationNotificationUpdater.updateOnGoingNotification(
            channelConfiguration = channelConfiguration,
            id = FOREGROUND_SERVICE_ID,
            content = notification,
            progress = null,
        )
    }

    private fun updateOnGoingNotification(
        index: Int,
        instruction: Instruction,
        currentInstructionProgress: Float,
    ) {
        val onGoingNotificationContent = notificationContentCreator.createOnGoingNotificationContent(
            index, instruction
        )
        navigationNotificationUpdater.updateOnGoingNotification(
            channelConfiguration = channelConfiguration,
            id = FOREGROUND_SERVICE_ID,
            content = onGoingNotificationContent,
            progress = (currentInstructionProgress * 100).toInt(),
        )
    }

    private fun updateExpiringNotification(userMessage: UserMessage.Dismissible) {
        val expiringNotificationContent =
            notificationContentCreator.createExpiringNotificationContent(userMessage)
        navigationNotificationUpdater.showExpiringNotification(
            channelConfiguration,
            userMessage.id.hashCode(),
            expiringNotificationContent
        )
    }

    private fun stop() {
        // The collector is cancelled and awaited before the helpers are reset, so no further
        // emissions are collected.
        runBlocking { updateJob?.cancelAndJoin() }
        notificationContentCreator.reset()
        navigationNotificationUpdater.reset()
        // Once the scope is cancelled, this instance cannot start updates again, even if it
        // receives another start intent.
        serviceScope.cancel()
        stopSelf()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }
}
