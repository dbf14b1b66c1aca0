package de.talnolor.hci.model

/** Join: a journey filter of a subscription under the name SubscriptionDetailsRunnable uses; the same model, [JourneyFilter]. */
typealias SubscrJourneyFilter = JourneyFilter
