/*
 * Builds Room tracking LiveData over AppDatabase2 for the given tables, passing itself as
 * container, and keeps the set of LiveData registered through addLiveData.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.room.RoomTrackingLiveData
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Callable

internal class RoomLiveDataFactory(val database: AppDatabase2) {

    /**
     * The set is identity-based, so membership compares references, not equals.
     */
    val activeLiveData = Collections.newSetFromMap(IdentityHashMap<LiveData<*>, Boolean>())

    fun <T> createLiveData(
        tableNames: Array<String>,
        inTransaction: Boolean,
        computeFunction: Callable<T?>
    ): LiveData<T> =
        RoomTrackingLiveData(database, this, inTransaction, computeFunction, tableNames)

    fun addLiveData(liveData: LiveData<*>) {
        activeLiveData.add(liveData)
    }

    fun removeLiveData(liveData: LiveData<*>) {
        activeLiveData.remove(liveData)
    }
}
