/*
 * Builds, as LiveData, one item view model per map file in the network plan group currently
 * selected in the repository. The group is read when the liveData block runs, not when this view
 * model is created.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.repositories.NetworkPlansRepository as NetworkPlanRepository

class NetworkPlanMapsViewModel(
    context: Context,
    private val repository: NetworkPlanRepository,
) : ViewModel() {

    val group: NetworkPlans.Group?
        get() = repository.selectedGroup

    val maps = liveData {
        // Each file in the group is looked up again in the repository's full plan list by matching
        // catId and resId. Files with no match are dropped, and getNetworkPlans is called once per
        // group file.
        val mapFiles = group?.files?.mapNotNull {
            repository.getNetworkPlans().files.firstOrNull { file -> file.catId == it.catId && file.resId == it.resId }
        }

        val networkPlanMapItems = mapFiles?.map {
            NetworkPlanMapsItemViewModel(file = it, context = context, repository = repository)
        }

        // Emits null, not an empty list, when no group is selected.
        emit(networkPlanMapItems)
    }
}
