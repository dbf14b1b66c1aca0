package talnolor

import android.content.SharedPreferences
import android.util.Base64
import de.talnolor.storage.MapStorage

/**
 * A MapStorage kept in SharedPreferences (the encrypted storages pass encrypted preferences). Values
 * are strings; byte values are kept Base64-encoded. Writes are applied asynchronously.
 */
open class EncryptedStorageBase(private val preferences: SharedPreferences) : MapStorage {

    override fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun putBytes(key: String, bytes: ByteArray?) {
        put(key, bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) })
    }

    override fun getBytes(key: String): ByteArray? = get(key)?.let { Base64.decode(it, Base64.NO_WRAP) }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun containsKey(key: String): Boolean = preferences.contains(key)

    override fun get(key: String): String? = preferences.getString(key, null)

    override fun getKeys(): Iterable<String> = preferences.all.keys.toList()

    override fun isEmpty(): Boolean = preferences.all.isEmpty()

    override fun putAll(storage: Map<String, String>) {
        val editor = preferences.edit()
        for ((key, value) in storage) {
            editor.putString(key, value)
        }
        editor.apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        /** The storage name as part of a preferences file name: characters other than letters, digits, '.', '-' and '_' become '_'. */
        @JvmStatic
        fun toStorageKey(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}
