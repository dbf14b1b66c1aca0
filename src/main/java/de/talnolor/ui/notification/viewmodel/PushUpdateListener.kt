/*
 * Starts a push sync in the background each time an observed lifecycle reaches ON_START, but only
 * if the repository holds at least one abo. onStateChanged calls updateInBackground. That moves
 * updateAbos to a background thread, where the abo check and PushSyncManager run with this context
 * and the owner.
 */
package de.talnolor.ui.notification.viewmodel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.talnolor.data.push.PushRepository
import de.talnolor.utils.ConcurrencyUtils
import talnolor.PushSyncManager

open class PushUpdateListener(@JvmField val context: Context) : LifecycleEventObserver {

    private fun updateAbos(owner: LifecycleOwner?) {
        val repository = PushRepository.instance
        // The abo check runs on the background thread, and with no abos the sync is skipped.
        if (repository.dao.hasAnyAbos()) {
            PushSyncManager(context, owner).runSync(UpdateCallback(), false)
        }
    }

    fun updateInBackground(owner: LifecycleOwner?) {
        ConcurrencyUtils.runOnBackgroundThread {
            updateAbos(owner)
        }
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            updateInBackground(owner)
        }
    }

}
