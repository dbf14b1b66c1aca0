package talnolor

/**
 * The priority classes of a message, as MessageUtils.getMessagePriority derives them from the message's type and
 * priority value (HIGH, MEDIUM, LOW, in that order).
 */
enum class MessagePriority {
    HIGH,
    MEDIUM,
    LOW
}
