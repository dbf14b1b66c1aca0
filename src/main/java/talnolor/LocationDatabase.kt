package talnolor

import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType

/*
 * Data access of the shortcut database (AppDatabase: table ShortcutCandidate). LocationDatabase_Impl carries it out.
 */
interface LocationDatabase {
    /** All stored candidates. */
    suspend fun getShortcutCandidates(): List<ShortcutCandidate>

    /** How many candidates of [type] are stored. */
    suspend fun countShortcuts(type: ShortcutType): Int

    /** The candidate for [type] and [key], or null when none is stored. */
    suspend fun getCandidate(type: ShortcutType?, key: String?): ShortcutCandidate?

    /** Stores [candidates], each over the row with its launcher id or its type and key. */
    suspend fun saveCandidates(vararg candidates: ShortcutCandidate)

    /** Marks the candidates with the launcher ids [pinnedIds] as registered and the others as not. */
    suspend fun updatePinnedShortcuts(pinnedIds: List<String>)

    /** The stored candidates among the launcher ids [ids]. */
    suspend fun getValidCandidates(ids: List<String>): List<ShortcutCandidate>

    /** The candidates the launcher does not hold, highest priority (then latest use) first, at most [MAX_DYNAMIC]. */
    suspend fun getUnpinnedCandidates(): List<ShortcutCandidate>

    /** Marks the candidates with the launcher ids [ids] as registered. */
    suspend fun saveDynamicShortcutIds(ids: List<String>)

    companion object {
        /** The number of dynamic shortcuts offered at once (the launcher's recommended count). */
        const val MAX_DYNAMIC = 4
    }
}
