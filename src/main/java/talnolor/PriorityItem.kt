package talnolor

/**
 * An item of the start-up queue. TaskScheduler's queue orders items naturally, so the item with the earlier
 * [Priority] comes first.
 */
abstract class PriorityItem(val priority: Priority) : Comparable<PriorityItem> {
    override fun compareTo(other: PriorityItem): Int = priority.compareTo(other.priority)
}

/** The start-up tasks' priorities under the name the splash delay uses. */
typealias TaskPriority = Priority

/** The start-up tasks' priorities, earliest first. */
enum class Priority {
    HIGH,
    SERVER_INFO_REQUEST,
    CLIENTUPDATE,
    PERMISSION_CHECK,
    OPT_IN,
    WHATS_NEW,
    NORMAL,
    LOCATION_PREFETCH,
    LOCATION_HISTORY_SYNC,
    RSS_SYNC,
    SMART_REVIEW,
    LOW,
}
