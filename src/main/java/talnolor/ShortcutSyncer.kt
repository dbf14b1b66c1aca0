/*
 * Records one use of a shortcut identified by a type and a key. syncShortcuts loads or creates the
 * stored candidate, raises its priority, stamps its last usage and payload, saves it, then hands
 * it to the inherited syncShortcutsFor.
 */
package talnolor

import android.content.Context
import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType
import java.util.Date
import java.util.concurrent.TimeUnit

class ShortcutSyncer(    context: Context,

                         db: LocationDatabase, private val shortcutType: ShortcutType,

                         private   val payloadProvider: ShortcutPayloadProvider?,

                         private   val keyProvider: ShortcutKeyProvider) :

    DynamicShortcutUpdater(context, db, null) {
    override suspend fun syncShortcuts() {
        // Without a key, nothing is recorded or synced.
        val key = keyProvider.key ?: return
        val candidate = getOrCreateCandidate(
            shortcutType, key
        )
        val date = Date()
        // Priority grows by 10 when the candidate was never used or was last used more than 15
        // minutes ago, else by 1. For example, a new candidate goes from 0 to 10, and a second use
        // five minutes later takes it to 11.
        val mLastUsage = candidate.lastUsage
        // recently used shortcuts gain less priority than ones not used for a while
        candidate.priority = (candidate.priority + if (mLastUsage == null ||
                date.time - mLastUsage.time > MAX_AGE_MILLIS
            ) 10 else 1)
        candidate.lastUsage = date
        candidate.payload = if (payloadProvider != null) payloadProvider!!.getPayload() else null
        shortcutDb.saveCandidates(candidate)
        syncShortcutsFor(candidate)
    }

    private suspend fun getOrCreateCandidate(
        shortcutType: ShortcutType?,
        key: String?
    ): ShortcutCandidate {
        var candidate: ShortcutCandidate? = shortcutDb.getCandidate(shortcutType, key)
        if (candidate != null) {
            return candidate
        }
        // A new candidate is not saved here; syncShortcuts saves it after updating it.
        candidate = ShortcutCandidate(shortcutType!!, key!!)
        candidate!!.priority = INITIAL
        return candidate!!
    }

    companion object {
        private const val INITIAL = 0
        private val MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(15L)
    }
}
