/*
 * Runs as a priority task that first registers, on the main thread, a handler for the repository's
 * RssLoaded state, which shows the DAO's auto-display item in a dialog. It then starts the feed
 * download, joining a download that is already running rather than starting another.
 */
package talnolor

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.rss.RssState
import de.talnolor.utils.livedata.observeEventUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class RssSyncWorker : AbstractPriorityTask(Priority.RSS_SYNC) {
    override suspend fun execute(context: ComponentContext) {
        val repository = RssRepository.instance

        withContext(Dispatchers.Main) {
            repository.events.observeEventUntil(
                context, "AutoDisplayRss", { it is RssState.RssLoaded }
            ) { state ->
                if (state is RssState.RssLoaded) {
                    val liveData = repository.dao.autoDisplayItem()
                    liveData.observe(context, object : Observer<RssItem?> {
                        override fun onChanged(value: RssItem?) {
                            // Only the first delivered item is shown
                            liveData.removeObserver(this)
                            // The observer is already removed at this point, so a null item or a
                            // finishing context means no dialog for this load.
                            if (value != null && !context.isFinishing) {
                                NewsItemScreen.showItemDialog(context, value)
                            }
                        }
                    })
                }
            }
        }

        // Because this is launched and not awaited, execute returns without waiting for the
        // download to finish.
        context.lifecycleScope.launch {
            repository.runner.joinPreviousOrRun { repository.downloadRssFeeds(context) }
        }
    }
}
