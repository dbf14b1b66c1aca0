/*
 * Starts one coroutine per connection section in the given scope to load its GIS data, and returns
 * without waiting for them.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ConnectionGisCoroutine(
    coroutineScope: CoroutineScope,
    connection: Connection,
    context: Context
) {
    for (section in connection.sectionList) {
        coroutineScope.launch { ConnectionSectionGisCoroutine(section, context) }
    }
}
