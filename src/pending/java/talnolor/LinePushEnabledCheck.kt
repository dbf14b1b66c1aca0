/*
 * A suspending check that is true if the ENABLE_LINE_PUSH config flag is set, push entries exist,
 * or RSS entries exist. Evaluation stops at the first true.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssRepository
import kotlinx.coroutines.CoroutineScope

val linePushEnabledCheck: suspend CoroutineScope.() -> Boolean = {
    MainConfig.instance.getBoolean("ENABLE_LINE_PUSH", false) ||
        !PushRepository.instance.dao.isEmpty() ||
        RssRepository.instance.dao.hasAny()
}
