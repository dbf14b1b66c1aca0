/*
 * Schedules local renewal reminders for active subscriptions of the DEUTSCHLAND_TICKET type, and
 * passes fetch, purchase and cancel calls through to the subscription repository.
 * purchaseSubscription records the returned subscription in pendingSubscription, and
 * consumeBuySuccess later turns that record into a one-time success message.
 */
package talnolor

import com.miravex.rmv30.R
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest as PurchaseRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse as PurchaseOptions
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository
import com.miravex.rmv30.util.StringProvider
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType.DEUTSCHLAND_TICKET
import com.miravex.rmv30.data.services.notification.LocalNotification
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import java.util.Calendar
import java.util.Date

/**
 * Reminder scheduler for D-Ticket subscriptions. It adds a prompt to schedule subscription
 * renewal by providing reminders.
 */
class TicketReminderScheduler(
	private val subscriptionRepository: SubscriptionRepository,
	private val appConfig: AppConfig,
	private val stringProvider: StringProvider
) : ReminderScheduler {

	/**
	 * Set by purchaseSubscription and cleared by consumeBuySuccess, so each purchase yields at
	 * most one success callback.
	 */
	private var pendingSubscription: Subscription? = null

	/**
	 * Existing reminders of this type are cancelled before rescheduling, so repeated runs do not
	 * stack duplicates; when the feature is disabled, the method returns before cancelling
	 * anything.
	 */
	override suspend fun scheduleReminders(notificationService: LocalNotificationService) {
		// Do not register reminders if feature is disabled.
		if (!appConfig.isDTicketEnabled) return
		// Display the reminder notification at noon 3 days before the next prolongation.
		notificationService.cancelNotificationsByType(LocalNotification.Type.DTICKET_RENEWAL_REMINDER)
		val tickets = subscriptionRepository.subscriptions(DEUTSCHLAND_TICKET, fetch = true)
		val now = Date()
		tickets.filter { ticket ->
			ticket.state == SubscriptionState.ACTIVE && ticket.nextProlongation != null
		}.forEach { ticket ->
			val prolongationDate = ticket.nextProlongation ?: return
			// Example: a prolongation on the 10th at 08:00 gives the 7th at 12:00:00, with the
			// milliseconds kept from the prolongation time.
			val notificationDate = Calendar.getInstance().apply {
				timeInMillis = prolongationDate.time
				add(Calendar.DATE, -3)
				set(Calendar.HOUR_OF_DAY, 12)
				set(Calendar.MINUTE, 0)
				set(Calendar.SECOND, 0)
			}.time
			// Reminder times already in the past are skipped; the notification id is taken from
			// the ticket id, one reminder per ticket.
			if (now < notificationDate) {
				notificationService.scheduleNotification(
					LocalNotification.RenewalReminderNotification(
						title = stringProvider.getString(R.string.subscription_reminder_title),
						content = stringProvider.getString(R.string.subscription_reminder_paragraph),
						id = ticket.id.toInt()
					), notificationDate
				)
			}
		}
	}

	suspend fun fetchSubscription(id: Long): Subscription {
		return subscriptionRepository.subscription(DEUTSCHLAND_TICKET, id, true)
	}

	suspend fun purchaseSubscription(request: PurchaseRequest, options: PurchaseOptions): Subscription {
		val subscription = subscriptionRepository.subscribe(DEUTSCHLAND_TICKET, request, options)
		pendingSubscription = subscription
		return subscription
	}

	suspend fun cancelSubscription(id: Long, silent: Boolean) =
		subscriptionRepository.cancel(DEUTSCHLAND_TICKET, id)

	/**
	 * The pending marker is cleared before block runs, so a second call does nothing until another
	 * purchase.
	 */
	fun consumeBuySuccess(block: (title: String, content: String) -> Unit) {
		if (pendingSubscription != null) {
			pendingSubscription = null
			val title = stringProvider.getString(R.string.ticket_buy_success_header)
			val content = stringProvider.getString(R.string.ticket_buy_success_paragraph)
			block(title, content)
		}
	}

}
