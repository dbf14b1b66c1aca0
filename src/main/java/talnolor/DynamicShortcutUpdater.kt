package talnolor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.PersistableBundle
import de.talnolor.app.SimpleConfig
import de.talnolor.shortcuts.ShortcutCandidate
import java.lang.ref.WeakReference

/**
 * A helper class that manages dynamic shortcuts to keep them in sync with valid data sources.
 */
open class DynamicShortcutUpdater(
    context: Context?,
    protected val shortcutDb: LocationDatabase,
    private val pendingResult: BroadcastReceiver.PendingResult?,
) {
    /**
     * If the context has been collected, syncing returns without doing anything.
     */
    protected val contextRef = WeakReference(context)

    companion object {
        fun buildShortcutInfos(context: Context, shortcuts: List<ShortcutCandidate>): List<ShortcutInfo> {
            return shortcuts.map { shortcut ->
                val builder = ShortcutInfo.Builder(context, shortcut.systemId)
                    // a higher priority gives a lower rank, which is shown first
                    .setRank(Int.MAX_VALUE - shortcut.priority)
                shortcut.type.fillShortcutInfo(context, shortcut, builder).let { isValid ->
                    if (isValid) {
                        val mark = PersistableBundle()
                        // This marker identifies shortcuts created here; the pinned shortcuts are
                        // filtered by it in syncShortcutsFor.
                        mark.putBoolean("de.talnolor.shortcuts.type.dynamic", true)
                        builder.setExtras(mark)
                        builder.build()
                    } else {
                        null
                    }
                }
            }.filterNotNull()
        }
    }

    suspend fun syncAndFinish() {
        syncShortcuts()
        // finish runs only after the sync returns, which keeps the broadcast alive while syncing.
        pendingResult?.finish()
    }

    open suspend fun syncShortcuts() = syncShortcutsFor(null)

    suspend fun syncShortcutsFor(candidate: ShortcutCandidate?) {

        // When disabled, existing shortcuts are left untouched.
        if (!SimpleConfig.getCurrent().getBoolean("DYNAMIC_SHORTCUTS_ENABLED", false)) {
            return
        }

        val context = contextRef.get() ?: return
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return

        // 0. Get currently existing pinned shortcuts that were created as dynamic shortcuts
        val currentlyPinnedDynamicShortcuts = shortcutManager.pinnedShortcuts
            .filter {
                // Missing extras count as not created here.
                it.extras?.getBoolean("de.talnolor.shortcuts.type.dynamic") == true
            }
        val pinnedShortcutIds = currentlyPinnedDynamicShortcuts.map { it.id }

        // 1. Pass the pinned shortcut ids to the database
        shortcutDb.updatePinnedShortcuts(pinnedShortcutIds)

        // 2. Report to system shortcut-lifecycle manager that dynamic shortcut was used recently
        if (candidate != null) {
            shortcutManager.reportShortcutUsed(candidate.systemId)
        }

        // 3. Load the candidates that are still valid for the pinned shortcuts
        val validCandidates = shortcutDb.getValidCandidates(pinnedShortcutIds)

        // 4. remove the ones that are no longer valid shortcuts
        val removedShortcutIds = pinnedShortcutIds
            .filter { id -> id !in validCandidates.map { it.systemId } }
        // Pinned shortcuts whose candidate is no longer valid are disabled, not removed.
        shortcutManager.disableShortcuts(removedShortcutIds)

        // 5. Fill the dynamic shortcut slots
        val unpinnedShortcutsCandidates = shortcutDb.getUnpinnedCandidates()

        val fillDynamicShortcutSlots = buildShortcutInfos(context, unpinnedShortcutsCandidates)
        // This replaces the whole set of dynamic shortcuts, so earlier ones that are not in the
        // list disappear.
        shortcutManager.setDynamicShortcuts(fillDynamicShortcutSlots)

        // 6. Update the pinned shortcuts, e.g. because icon or name did change
        val pinnedDynamicShortcutInfos = buildShortcutInfos(context, validCandidates)
        // Only updates shortcuts that already exist with these ids.
        shortcutManager.updateShortcuts(pinnedDynamicShortcutInfos)

        // 7. Write back what was registered by this run
        val reportBackRegisteredShortcuts = shortcutManager.dynamicShortcuts.map { it.id }
        // The ids are read back from the system, so the stored ids match what it actually holds.
        shortcutDb.saveDynamicShortcutIds(reportBackRegisteredShortcuts)
    }
}
