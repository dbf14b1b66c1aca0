package de.talnolor.hci.model

/*
 * Join: the journey part of a subscription request under the name SubscrCreateRequest uses (`jnySubscr`); the same
 * model as SubscrUpdateRequest's, [JourneySubscription] (SubscribeContinuation builds one for both requests).
 */
typealias JnySubscription = JourneySubscription
