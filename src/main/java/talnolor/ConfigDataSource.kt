package talnolor

import android.content.Context
import java.io.IOException
import java.util.Properties

/**
 * The library configuration of the app: the key/value pairs of the asset `haf_config.properties`
 * (read once, when created). A key that is not there gives the caller's default.
 */
class ConfigDataSource(context: Context) : ConfigSource {

    private val values = Properties().apply {
        try {
            context.assets.open(FILE_NAME).use { load(it) }
        } catch (e: IOException) {
            // no configuration file: every value is its default
        }
    }

    override fun containsKey(key: String): Boolean = values.containsKey(key)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        values.getProperty(key)?.trim()?.toBooleanStrictOrNull() ?: defaultValue

    override fun getString(key: String, defaultValue: String?): String? = values.getProperty(key) ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int = values.getProperty(key)?.trim()?.toIntOrNull() ?: defaultValue

    override fun getFloat(key: String, defaultValue: Float): Float =
        values.getProperty(key)?.trim()?.toFloatOrNull() ?: defaultValue

    override fun getLong(key: String, defaultValue: Long): Long = values.getProperty(key)?.trim()?.toLongOrNull() ?: defaultValue

    /** The comma-separated values under [key] (or in [defaultValue] when it is not set); none for an empty value. */
    override fun getStringArray(key: String, defaultValue: String): Array<String> {
        val value = getString(key, defaultValue)
        if (value.isNullOrBlank()) return emptyArray()
        return value.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
    }

    companion object {
        const val FILE_NAME = "haf_config.properties"
    }
}
