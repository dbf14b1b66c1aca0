/*
 * Six message kinds with UNDEFINED first, so its ordinal is zero.
 */
package de.talnolor.model

enum class MessageType {
    UNDEFINED,
    EXTERNAL_CONTENT,
    HIM,
    ICON,
    REMARK,
    TRAFFIC
}
