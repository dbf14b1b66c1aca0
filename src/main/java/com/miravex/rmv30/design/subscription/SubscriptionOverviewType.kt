/*
 * Models three subscription overview states, each holding date strings and one click callback for
 * its action.
 */
package com.miravex.rmv30.design.subscription

/**
 * Sealed, so an exhaustive when must cover Ongoing, Canceled and WithDraw.
 */
sealed class SubscriptionOverviewType {

    data class Ongoing(
        val nextNoticePeriod: String,
        val subscriptionTerminationDate: String,
        val onCancelClicked: () -> Unit
    ) : SubscriptionOverviewType()

    data class Canceled(
        val terminationDate: String,
        val onReactivateClicked: () -> Unit
    ) : SubscriptionOverviewType()

    data class WithDraw(
        val latestTerminationDate: String,
        val subscriptionTerminationDate: String,
        val onWithDrawClicked: () -> Unit
    ) : SubscriptionOverviewType()

}
