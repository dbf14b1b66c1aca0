package de.talnolor.hci.model

/**
 * A service result that carries the push server's status of the request (TalnolorSubscriptionRequest checks
 * `serviceResult is ServiceResultStatus && serviceResult.status.code != OK` for each deleted subscription).
 */
interface ServiceResultStatus {
    val status: SubscrResultStatus
}
