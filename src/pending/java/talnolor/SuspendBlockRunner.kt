/*
 * Runs a suspending block on a mutable copy of the preferences passed to r.update. The edited copy
 * is returned from the update lambda.
 */
package talnolor

import androidx.datastore.preferences.core.MutablePreferences

abstract class SuspendBlockRunner {

    companion object {
        @JvmStatic
        suspend fun runSuspending(r: DataStoreInstance, block: suspend (it: MutablePreferences) -> Unit) =
            r.update {
                val prefs = it.toMutablePreferences()
                block.invoke(prefs)
                return@update prefs
            }
    }
}
