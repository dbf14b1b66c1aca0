/*
 * Keeps the app's dynamic shortcuts in line with configuration. When dynamic shortcuts are
 * switched off, it clears them and disables matching pinned ones. Otherwise, it runs a full sync
 * only when stored shortcuts belong to a disabled feature, or when nothing is published yet but
 * candidates exist.
 */
package talnolor

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.shortcuts.ShortcutType

class ShortcutUpdater(context: Context, db: LocationDatabase) : DynamicShortcutUpdater(context, db, null) {
    override suspend fun syncShortcuts() {
        val context = contextRef.get() ?: return
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return
        val dynamicShortcutsEnabled = SimpleConfig.getCurrent().getBoolean("DYNAMIC_SHORTCUTS_ENABLED", false)

        // When disabled, all dynamic shortcuts are removed, and pinned shortcuts whose extras
        // carry the dynamic-type flag are disabled, because pinned shortcuts cannot be removed
        // this way.
        if (!dynamicShortcutsEnabled) {
            manager.removeAllDynamicShortcuts()
            val shortcutsOfOurType = manager.pinnedShortcuts
                    .filter {
                        val extras = it.extras
                        extras != null && extras.getBoolean("de.talnolor.shortcuts.type.dynamic")
                    }
            manager.disableShortcuts(shortcutsOfOurType.map(ShortcutInfo::getId))
            return
        }

        val dynShortcutsEmpty = manager.dynamicShortcuts.isEmpty()
        // Candidates matter only while no dynamic shortcut is published yet.
        val hasShortcutCandidates = dynShortcutsEmpty && shortcutDb.getShortcutCandidates().isNotEmpty()

        // True when the take-me-there feature is off but stored shortcuts of that type still
        // exist.
        val hasTakeMeThereShortcuts = !MainConfig.instance.isTakeMeThereEnabled && shortcutDb.countShortcuts(ShortcutType.TAKE_ME_THERE) > 0

        val hasDisabledStationTableShortcuts = MainConfig.instance.getBoolean("PREVENT_STATIONTABLE_CALL", false) && shortcutDb.countShortcuts(ShortcutType.STATION_TABLE) > 0

        val hasDisabledConnectionSearchShortcuts = MainConfig.instance.isPreventTripSearchCall && shortcutDb.countShortcuts(ShortcutType.CONNECTION) > 0

        val runForDisabledFeatures = hasTakeMeThereShortcuts || hasDisabledStationTableShortcuts || hasDisabledConnectionSearchShortcuts

        // If neither case applies, the published shortcuts are left untouched.
        if (runForDisabledFeatures || hasShortcutCandidates) {
            syncShortcutsFor(null)
        }
    }
}
