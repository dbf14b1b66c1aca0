/*
 * A priority task that, when the device is online, decides whether stored location history needs
 * syncing and, if so, runs the sync next to a cancellable alert. There are two triggers: a
 * configured update id larger than the one kept in the historysync map storage, or the stored
 * version check in sync. Whichever finishes first, the sync or the dialog, decides what gets
 * cancelled. A finished sync writes the update id and version back so later runs skip it.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.storage.MapStorage
import de.talnolor.utils.AppUtils
import de.talnolor.resources.Text
import de.talnolor.utils.concurrency.DialogResult
import de.talnolor.utils.concurrency.alert
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

class HistorySyncTask(private val ignoreStoredVersion: Boolean) : AbstractPriorityTask(Priority.LOCATION_HISTORY_SYNC) {
    private val historyStorage: MapStorage = BitmapStorageProvider.getMap("historysync")

    override suspend fun execute(context: ComponentContext) {
        if (!AppUtils.isDeviceOnline(context)) {
            return
        }

        val appUpdateSync = AppConfig.instance.getInt("HISTORY_SYNC_APP_UPDATE_ID", 0)
        // For example, config id 3 with stored "2" triggers the sync. With no stored id the stored
        // value counts as 0, so any positive config id triggers, and a config id of 0 disables
        // this trigger.
        val doAppUpdateSync = appUpdateSync > 0 && run {
            // if storage does not contain updateid field, just use 0 as there is no update id stored yet
            val storedUpdateId = if (historyStorage.containsKey("updateid")) historyStorage["updateid"] else null
            (storedUpdateId?.toInt() ?: 0) < appUpdateSync
        }

        // The || short-circuits, so sync and its storage write are only evaluated when no app
        // update sync is due.
        val doHciUpdateSync = doAppUpdateSync || sync

        if (!doHciUpdateSync) {
            return
        }

        coroutineScope {
            val syncJob = async { storeVersionInfo(context) }

            val dialogJob = async {
                alert(
                    context,
                    Text.FromResource(R.string.haf_history_update_title),
                    Text.FromResource(R.string.haf_history_update_text),
                    negativeButton = Text.FromResource(R.string.haf_cancel),
                )
            }

            // cancel the sync when the dialog is dismissed, otherwise close the dialog once the sync is done
            val cancelSync = select<Boolean> {
                syncJob.onAwait { false }
                // A positive dialog result also gives false, so the sync keeps running and
                // coroutineScope waits for it to finish.
                dialogJob.onAwait { it == DialogResult.NEGATIVE || it == DialogResult.CANCELLED }
            }
            if (cancelSync) {
                syncJob.cancel()
            } else {
                dialogJob.cancel()
            }
        }
    }

    /**
     * @return true if the stored history entries must be synced.
     */
    private val sync: Boolean
        get() {
            // With ignoreStoredVersion set, the app's current version code is compared. A missing
            // stored value counts as 1.35, which is below the 1.37 threshold, so a sync is
            // required.
            var storedVersion = AppUtils.getHciVersionCode()
            if (!ignoreStoredVersion) {
                val storedVersionString = historyStorage["hci_version"]
                storedVersion = storedVersionString?.toDouble() ?: 1.35
            }
            val requiresSync = storedVersion < 1.37
            if (!requiresSync) {
                // Reading this property has a side effect: when no sync is needed, it stores the
                // current version.
                historyStorage.put("hci_version", AppUtils.getHciVersion())
            }
            return requiresSync
        }

    private suspend fun storeVersionInfo(context: ComponentContext) {
        val applicationContext = context.applicationContext
        val davLocationLoader = MapLocationLoader2(applicationContext)
        val locationLoader = LocationHistoryChecker(applicationContext, davLocationLoader)
        locationLoader.revitalizeLocations()

        // Both values are written only after revitalizeLocations returns, so an exception from it
        // leaves storage unchanged.
        historyStorage.put("updateid", AppConfig.instance.getInt("HISTORY_SYNC_APP_UPDATE_ID", 0).toString())
        historyStorage.put("hci_version", AppUtils.getHciVersion())
    }

}
