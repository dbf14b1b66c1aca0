package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.data.json.json
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.storage.MapStorage

/**
 * Connections kept by key in the map storage of this name, each with the time it was requested and, when given, its
 * request. A connection is kept as JSON, the time as epoch millis and the request in its serialized form.
 */
open class ConnectionStorage(name: String) {
    private val storage: MapStorage = BitmapStorageProvider.getMapStorage(name)

    /** One stored connection. */
    class StoredConnection(
        @JvmField val key: String,
        @JvmField val connection: Connection,
        @JvmField val timestamp: MyCalendar?,
        @JvmField val request: TalnolorConnectionRequestParams?,
    )

    /** The keys of the stored connections. */
    fun getConnectionKeys(): List<String> =
        storage.getKeys().filter { it.startsWith(PREFIX_CONNECTION) }.map { it.substring(PREFIX_CONNECTION.length) }

    /** The connection stored under [key], or null (also when its JSON no longer reads). */
    fun loadConnectionData(key: String): StoredConnection? {
        val connection = storage.get(PREFIX_CONNECTION + key)?.let {
            try {
                json.decodeFromString(Connection.serializer(), it)
            } catch (e: Exception) {
                null
            }
        } ?: return null
        val timestamp = storage.get(PREFIX_TIMESTAMP + key)?.toLongOrNull()?.let { MyCalendar(it) }
        val request = TalnolorRequestParams.deserializeAs(
            TalnolorConnectionRequestParams::class.java, storage.get(PREFIX_REQUEST + key)
        ) as TalnolorConnectionRequestParams?
        return StoredConnection(key, connection, timestamp, request)
    }

    open fun saveConnection(connection: StoredConnection) {
        storage.put(PREFIX_CONNECTION + connection.key, json.encodeToString(Connection.serializer(), connection.connection))
        connection.timestamp?.let { storage.put(PREFIX_TIMESTAMP + connection.key, it.timeMillis.toString()) }
            ?: storage.remove(PREFIX_TIMESTAMP + connection.key)
        connection.request?.let { storage.put(PREFIX_REQUEST + connection.key, it.serialize()) }
            ?: storage.remove(PREFIX_REQUEST + connection.key)
    }

    /** Removes the connection of [key]; true when one was stored. */
    open fun deleteConnection(key: String): Boolean {
        val stored = storage.get(PREFIX_CONNECTION + key) != null
        storage.remove(PREFIX_CONNECTION + key)
        storage.remove(PREFIX_TIMESTAMP + key)
        storage.remove(PREFIX_REQUEST + key)
        return stored
    }

    fun clear() {
        storage.clear()
    }

    private companion object {
        const val PREFIX_CONNECTION = "connection:"
        const val PREFIX_TIMESTAMP = "timestamp:"
        const val PREFIX_REQUEST = "request:"
    }
}
