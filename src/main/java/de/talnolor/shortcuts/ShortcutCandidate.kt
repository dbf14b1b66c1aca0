package de.talnolor.shortcuts

import java.util.Date
import java.util.UUID

/**
 * A row of the shortcut database (table ShortcutCandidate of AppDatabase): something the user opened often enough to
 * be offered as a launcher shortcut. [systemId] is the shortcut's id at the launcher, [type] and [key] name what it
 * opens (one row per type and key), [payload] holds the serialized request it starts, [registered] whether the launcher
 * holds it, [priority] its rank among the candidates (higher first) and [lastUsage] when it was last used.
 */
class ShortcutCandidate(
    val systemId: String,
    val type: ShortcutType,
    val key: String,
    var payload: String?,
    var registered: Boolean,
    var priority: Int,
    var lastUsage: Date?,
) {
    /** A new candidate for [type] and [key] with its own launcher id, not registered and not used yet. */
    constructor(type: ShortcutType, key: String) : this(UUID.randomUUID().toString(), type, key, null, false, 0, null)
}
