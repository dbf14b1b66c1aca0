package talnolor

import android.os.Bundle

/**
 * The arguments a screen is opened with, built from two key/value pairs (a scope name or URL and what goes with
 * it); callers add further values to the bundle themselves.
 */
object ScopeArguments {
    @JvmStatic
    fun create(key1: String, value1: String?, key2: String, value2: String?): Bundle =
        Bundle().apply {
            putString(key1, value1)
            putString(key2, value2)
        }

    @JvmStatic
    fun of(key1: String, value1: String?, key2: String, value2: String?): Bundle = create(key1, value1, key2, value2)
}
