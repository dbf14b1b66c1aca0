package talnolor

/**
 * The tabs of a stop's overview: its information, its departures and its arrivals. [key] is the tab's id in the
 * tab bar; [byKey] finds the tab a selected id stands for.
 */
enum class MessageLevel(val key: String) {
    INFO("INFO"),
    DEPARTURE("DEPARTURE"),
    ARRIVAL("ARRIVAL");

    companion object {
        @JvmField
        val byKey: Map<String, MessageLevel> = entries.associateBy { it.key }
    }
}
