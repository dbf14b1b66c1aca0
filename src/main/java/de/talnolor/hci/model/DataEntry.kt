package de.talnolor.hci.model

/**
 * One keyed entry of a data answer: its key, its value and the event history of the subscription it names.
 * Declared nowhere in the first commit; written from its caller (PushEventsHandler looks entries up by
 * `String.valueOf(key)` and reads `value.toString()` and `eventHistory`).
 */
class DataEntry(
    @JvmField val key: String?,
    @JvmField val value: String,
    @JvmField val eventHistory: SubscrEventHistory? = null,
)
