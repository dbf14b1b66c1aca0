/*
 * Provides LiveData holding one item view model per file of the repository's current group, built
 * when the LiveData becomes active. Files not found in the loaded plans are dropped, and a null
 * group emits null.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.models.findFile
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapItemViewModel

class NetworkPlanMapsViewModel(context: Context, private val repository: NetworkPlansLoader): BaseViewModel() {
    val plans = liveData<List<NetworkPlanMapItemViewModel>?> {
        // loadNetworkPlans is called again for every file in the group.
        emit(group?.files?.mapNotNull { file ->
            repository.loadNetworkPlans().findFile(file)?.let { NetworkPlanMapItemViewModel (it, context, repository) }
        })
    }

    val group: NetworkPlans.Group?
        get() = repository.group
}
