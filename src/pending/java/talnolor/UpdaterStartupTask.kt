/*
 * Runs at startup with normal priority and asks through ConfirmDialog whether to update. A
 * confirmed update starts the updater activity in a new task. Otherwise, when the main config uses
 * offline search, an offline warning is added to pendingItems.
 */
package talnolor

import android.content.Intent

import de.talnolor.app.MainConfig

class UpdaterStartupTask(val retryCount: Int, val retryDelayMs: Int) :
        Action(PriorityItem.NORMAL) {

    override suspend fun execute(context: Context2) {
        val update = ConfirmDialog(context, retryCount, retryDelayMs, 48).confirm()
        if (update) {
            val intent = Intent()
            intent.setClassName(context.packageName, "de.talnolor.updater.MainActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val config = AppConfig2.mainConfig
            if (config.searchMethod == MainConfig.SearchMethod.OFFLINE) {
                pendingItems.add(PendingItemDescriptors.PENDING_STARTUP_TASK_OFFLINE_WARNING)
            }
        }
    }
}
