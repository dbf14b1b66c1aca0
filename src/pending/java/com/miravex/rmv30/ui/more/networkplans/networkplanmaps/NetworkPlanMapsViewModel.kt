package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.NetworkPlanUtils
import com.miravex.rmv30.data.models.NetworkPlans
import haf.NetworkPlanRepository

class NetworkPlanMapsViewModel(
    context: Context,
    private val repository: NetworkPlanRepository,
) : ViewModel() {

    val group: NetworkPlans.Group?
        get() = repository.getGroup()

    val maps = liveData {
        // Files that findFile cannot resolve are dropped; with no group the result is null, so
        // observers get null rather than an empty list.
        val mapFiles = group?.getFiles()?.mapNotNull {
            NetworkPlanUtils.findFile(repository.getNetworkPlans(), it)
        }

        val networkPlanMapItems = mapFiles?.map {
            NetworkPlanMapItem(map = it, context = context, repository = repository)
        }

        emit(networkPlanMapItems)
    }
}
