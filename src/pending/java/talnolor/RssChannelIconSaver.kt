/*
 * Loads a channel's icon bytes and saves them under the channel id while holding the repository
 * mutex, so the load and save do not interleave with other holders of that lock.
 */
package talnolor

import android.content.Context
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssRepository
import kotlinx.coroutines.sync.withLock

class RssChannelIconSaver internal constructor(
    private val appContext: Context, private val channel: RssChannel, private val repository: RssRepository
) {
    suspend fun save() {
        repository.mutex.withLock {
            repository.dao.saveIcon(channel.id, repository.loadImageBytes(channel.icon, appContext))
        }
    }
}
