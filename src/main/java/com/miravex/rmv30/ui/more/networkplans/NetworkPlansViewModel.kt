/*
 * Fetches network plans once for observers and records the user's chosen group on the repository.
 */
package com.miravex.rmv30.ui.more.networkplans

import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.NetworkPlans
import haf.BaseViewModel
import com.miravex.rmv30.data.repositories.NetworkPlansRepository

class NetworkPlansViewModel(private val repository: NetworkPlansRepository) : BaseViewModel() {

    val pages = liveData {
        emit(repository.getNetworkPlans())
    }

    /**
     * Only stores the choice on the repository; pages is not reloaded by this call.
     */
    fun selectGroup(group: NetworkPlans.Group) {
        repository.selectedGroup = group
    }
}
