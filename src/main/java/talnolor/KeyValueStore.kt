package talnolor

import android.content.Context

/** Text values the library keeps by key across app starts, in its own preferences file. */
class KeyValueStore(context: Context = AppConfig.instance.context) {
    private val preferences = context.getSharedPreferences("haf_key_value_store", Context.MODE_PRIVATE)

    /** The stored values by key, as they are now. */
    val values: Map<String, String>
        get() = preferences.all.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap()
}
