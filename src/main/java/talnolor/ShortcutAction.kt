package talnolor

import android.content.Context
import android.content.pm.ShortcutInfo
import de.talnolor.shortcuts.ShortcutCandidate

/** The kind of a launcher shortcut: turns a stored shortcut candidate into the launcher's shortcut data. */
interface ShortcutAction {
    /** Fills [shortcutInfoBuilder] for [candidate]; false when the candidate no longer resolves to a shortcut. */
    fun fillShortcutInfo(context: Context, candidate: ShortcutCandidate, shortcutInfoBuilder: ShortcutInfo.Builder): Boolean
}
