package de.talnolor.hci.model

/**
 * One keyed entry of a data answer: its key, its value and the event history of the subscription it names.
 */
class DataEntry(
    @JvmField val key: String?,
    @JvmField val value: String,
    @JvmField val eventHistory: SubscrEventHistory? = null,
)
