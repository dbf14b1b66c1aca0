/*
 * Low-priority task that takes the app database's shortcut candidate DAO and has ShortcutUpdater
 * sync shortcuts with it.
 */
package talnolor

import de.talnolor.data.AppDatabase

class DatabaseWorker : AbstractPriorityTask(Priority.LOW) {

    override suspend fun execute(context: ComponentContext) {
        val db = AppDatabase.getInstance(context).shortcutCandidateDao
        ShortcutUpdater(context, db).syncShortcuts()
    }

}
