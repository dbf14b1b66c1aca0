package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/*
 * RssRepository under the names its push-side callers use (RmvAlarmOptionsResult, PushChannelManager):
 * `RssRepository.getInstance()`, `.channels`, `.itemFlow` and `.load()`.
 */

/** The repository set up at the app's start ([RssRepository.instance]). */
fun RssRepository.Companion.getInstance(): RssRepository = RssRepository.instance

/** The stored feed channels, as they change. */
val RssRepository.channels: Flow<List<RssChannel>>
    get() = getChannelFlow()

/** The stored feed items, as they change. */
val RssRepository.itemFlow: Flow<List<RssItem>>
    get() = getItemFlow()

/** Reads the stored feed channels once. */
suspend fun RssRepository.load(): List<RssChannel> = getChannelFlow().first()
