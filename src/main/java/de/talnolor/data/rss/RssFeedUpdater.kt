package de.talnolor.data.rss

import android.app.Application
import android.content.Context

/**
 * Brings one news channel up to date: downloads it and merges it into the stored feed ([RssRepository.refreshChannel]).
 * Without [forceRefresh] a channel that was loaded before (it has a publish date) stays as stored.
 */
object RssFeedUpdater {
    suspend fun update(context: Context, channel: RssChannel, forceRefresh: Boolean) {
        if (!forceRefresh && channel.publishDate > 0) {
            return
        }
        RssRepository.instance.refreshChannel(context.applicationContext as Application, channel)
    }
}
