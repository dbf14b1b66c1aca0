/*
 * Stand-in for the cloud store of the connection-option profiles. ProfileStorage makes it when CLOUD_PROFILES_ENABLED
 * is on (the default is off). So this store holds no profiles, keeps none, and reports the cloud as unavailable: a
 * refresh or a save posts a cloud error on the error LiveData.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.request.RequestError
import de.talnolor.utils.livedata.Event

class CloudProfileStore : ProfileState {

    private val itemsLiveData = MutableLiveData<List<ActiveProfile>>(emptyList())
    private val selectedItemLiveData = MutableLiveData<ActiveProfile?>(null)
    private val loadingState = MutableLiveData(false)
    private val errorLiveData = MutableLiveData<Event<RequestError>>()

    override fun save(item: ActiveProfile, allowSave: Boolean) {
        errorLiveData.postValue(Event(RequestError(RequestError.ErrorCode.CLOUD_WRITE_ERROR, UNAVAILABLE)))
    }

    override fun refresh() {
        errorLiveData.postValue(Event(RequestError(RequestError.ErrorCode.CLOUD_READ_ERROR, UNAVAILABLE)))
        loadingState.postValue(false)
    }

    override fun getLoadingLiveData(): LiveData<Boolean> = loadingState

    override fun containsKey(id: String?): Boolean = false

    /** No profile is stored, so none can be active. */
    override fun setSelected(profile: ActiveProfile?) {}

    override fun isSyncable(): Boolean = false

    override fun select(id: String?) {}

    override fun getErrorLiveData(): LiveData<Event<RequestError>> = errorLiveData

    override fun restoreRemoved() {}

    override fun hasSelected(): Boolean = false

    override fun remove(item: ActiveProfile) {}

    override fun getSelectedLiveData(): LiveData<ActiveProfile?> = selectedItemLiveData

    override fun getItemsLiveData(): LiveData<List<ActiveProfile>> = itemsLiveData

    override fun getSelected(): ActiveProfile? = null

    private companion object {
        const val UNAVAILABLE = "the profile cloud service is not available"
    }
}
