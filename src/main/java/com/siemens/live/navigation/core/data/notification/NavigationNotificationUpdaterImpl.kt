/*
 * Posts the navigation's ongoing and expiring notifications through NotificationManager and skips
 * posts that would repeat what is already shown. The last ongoing content, progress, audible post
 * time and expiring content are kept in mutable fields, so this skipping only works across calls
 * on the same instance. reset clears that state so the next calls post again.
 */
package com.siemens.live.navigation.core.data.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationUpdater
import com.siemens.live.navigation.core.presentation.notification.NotificationActionContent
import com.siemens.live.navigation.core.presentation.notification.NotificationContent

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class NavigationNotificationUpdaterImpl(
	private val context: Context,
	private val notificationManager: NotificationManager,
) : NavigationNotificationUpdater {

	/**
	 * Compared only by title, text and icon, so a change in color, actions or intent alone does
	 * not cause a repost.
	 */
	private var previousOngoingContent: NotificationContent.OnGoing? = null
	private var previousExpiringContent: NotificationContent.Expiring? = null
	private var previousProgress: Int? = null
	/**
	 * Only audible ongoing posts set this, so the silent delay is measured from the last audible
	 * post.
	 */
	private var previousTimestamp: Instant? = null

	override fun createNotificationChannel(channelConfiguration: NotificationChannelConfiguration) = NotificationChannel(
		channelConfiguration.id,
		channelConfiguration.name,
		channelConfiguration.importance,
	).apply {
		description = channelConfiguration.description
	}.run(notificationManager::createNotificationChannel)

	override fun updateOnGoingNotification(
		channelConfiguration: NotificationChannelConfiguration,
		id: Int,
		content: NotificationContent.OnGoing,
		progress: Int?,
	) {
		val isSameOnGoingContent = previousOngoingContent?.isContentEqual(content) == true
		val shouldUpdateProgress = progress != null && progress != previousProgress
		// A null progress never forces a repost. Equal content with equal progress does nothing.
		if (!isSameOnGoingContent || shouldUpdateProgress) {
			val notificationBuilder = NotificationCompat.Builder(context, channelConfiguration.id)
				.setSmallIcon(content.icon)
				.setOngoing(true)
				.apply {
					setContentTitle(content.title)
					content.text?.let(::setContentText)
					content.color?.let(::setColor)
					content.onContentAction?.let(::setContentIntent)
					content.vibratePattern?.let { vibrationPattern ->
						setVibrate(vibrationPattern.toLongArray())
					}
					addNotificationActions(content.actions)
				}
			// The bar has a fixed maximum of 100, so progress 40 draws 40 percent.
			if (content.showProgress && content.isSilent && progress != null) {
				notificationBuilder.setProgress(100, progress, false)
			}
			// Silent updates are skipped until SILENT_DELAY_IN_SECONDS have passed since the last audible one
			if (content.isSilent && previousTimestamp != null) {
				val now = Clock.System.now()
				val cachedPreviousTimestamp = previousTimestamp ?: return
				// inWholeSeconds truncates, so the gap must reach 3 whole seconds. An update 2.9 s
				// after an audible post gives 2 and is dropped, while one at 3.2 s gives 3 and is
				// posted silently.
				if ((now - cachedPreviousTimestamp).inWholeSeconds > SILENT_DELAY_IN_SECONDS) {
					notificationBuilder.setSilent(true)
				} else {
					return
				}
			} else {
				// Audible content, or silent content before any audible post, is posted with sound
				// and restarts the delay window.
				previousTimestamp = Clock.System.now()
				notificationBuilder.setSilent(false)
			}
			// The cache is updated only for a post, so a silent update dropped above is posted by a
			// later call with the same content.
			previousOngoingContent = content
			previousProgress = progress
			notificationManager.notify(id, notificationBuilder.build())
		}
	}

	private fun NotificationCompat.Builder.addNotificationActions(actions: List<NotificationActionContent>) {
		actions.forEach { actionContent ->
			addAction(actionContent.icon, actionContent.title, actionContent.pendingIntent)
		}
	}

	override fun showExpiringNotification(
		channelConfiguration: NotificationChannelConfiguration,
		id: Int,
		content: NotificationContent.Expiring,
	) {
		if (previousExpiringContent?.isContentEqual(content) == true) {
			return
		}
		previousExpiringContent = content
		// The system cancels this notification once timeoutIntervalInMillis passes.
		val builder = NotificationCompat.Builder(context, channelConfiguration.id)
			.setSmallIcon(content.icon)
			.setContentTitle(content.title)
			.setContentText(content.text)
			.setTimeoutAfter(content.timeoutIntervalInMillis)
			.apply {
				content.color?.let(::setColor)
				content.vibratePattern?.let { vibrationPattern ->
					setVibrate(vibrationPattern.toLongArray())
				}
				setSilent(content.isSilent)
			}
		notificationManager.notify(id, builder.build())
	}

	/**
	 * Afterwards the next ongoing call posts audibly, and the next expiring call posts even if it
	 * matches the old content.
	 */
	override fun reset() {
		previousOngoingContent = null
		previousExpiringContent = null
		previousProgress = null
		previousTimestamp = null
	}

	private fun NotificationContent.isContentEqual(other: NotificationContent) =
		title == other.title && text == other.text && icon == other.icon

	companion object {

		private const val SILENT_DELAY_IN_SECONDS = 2
	}
}
