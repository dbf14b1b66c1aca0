/*
 * Holds the connection request parameters as LiveData, starting from a copy taken from
 * ConnectionRequestStore, and derives from them whether any via is set and the list of via slots.
 * removeViaLocation clears one slot, resets its duration, compacts the vias and posts the updated
 * object.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionParamsViewModel (application: Application) : AndroidViewModel(application) {
    val connectionParams = MutableLiveData(ConnectionRequestStore.copy)
    val connectionParamsSource: MutableLiveData<TalnolorConnectionRequestParams> = connectionParams

    /**
     * True only if at least one via slot is non-null; empty slots don't count.
     */
    val hasViaLocations = connectionParamsSource.map {
        it.viaLocations.filterNotNull().isNotEmpty()
    }

    val viaLocations: LiveData<List<Location?>> = connectionParamsSource.map {
        it.viaLocations.toList()
    }

    /**
     * Example: with vias [A, B, null], index -1 scans back past the null to index 1 and clears B.
     * If every slot is null, the scan ends at -1 and the method returns without posting.
     */
    fun removeViaLocation(index: Int) {
        val params = connectionParams.value?.apply {
            // a negative index removes the last via that is set
            val actualIndex = if (index >= 0) {
                index
            } else {
                var i = this.viaLocations.size - 1
                while (i >= 0 && this.viaLocations[i] == null) {
                    --i
                }
                i
            }

            if (actualIndex < 0) return
            this.viaLocations[actualIndex] = null
            setViaDuration(actualIndex, 0)
        }
        params?.compactVias()
        // postValue can be called from any thread. Observers receive the same params object, which
        // was mutated in place above.
        params?.let(connectionParams::postValue)
    }
}
