/*
 * Queries the shared RSS repository's data source for one push id.
 */
package talnolor

import de.talnolor.data.rss.RssRepository

class RssPushQueryCoroutine(private val pushId: String) {

    suspend fun query(): Any? = RssRepository.instance.dataSource.query(pushId)

}
