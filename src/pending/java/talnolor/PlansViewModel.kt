/*
 * ViewModel that exposes network plans as LiveData loaded once from the repository and passes
 * group selections straight through to it.
 */
package talnolor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.NetworkPlans

class PlansViewModel(private val repository: NetworkPlansLoader) : ViewModel() {

    /**
     * The block runs when the LiveData gains an active observer, so the load waits until then.
     */
    private val naturalGroupsFlow = liveData {
        emit(repository.loadNetworkPlans())
    }

    fun getNetworkPlans() = naturalGroupsFlow

    fun setGroup(group: NetworkPlans.Group) {
        repository.setGroup(group)
    }

}
