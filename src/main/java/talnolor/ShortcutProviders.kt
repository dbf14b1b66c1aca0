package talnolor

/*
 * What a ShortcutSyncer asks about the shortcut it keeps in sync: the key that names it among the candidates of its
 * type, and the payload (the serialized request) the shortcut starts.
 */

/** The key of the shortcut to sync; null syncs nothing. */
interface ShortcutKeyProvider {
    val key: String?
}

/** The payload the synced shortcut starts, read each time it is synced. */
interface ShortcutPayloadProvider {
    fun getPayload(): String?
}
