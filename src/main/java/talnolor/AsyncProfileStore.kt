package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.request.RequestError
import de.talnolor.utils.livedata.Event
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * ProfileStorage's local store of the connection-option profiles (when CLOUD_PROFILES_ENABLED is off): the profiles
 * and the active one in memory, published through LiveData, kept by [repository] on the device. The stored profiles
 * are read once, when the store is made (so the active profile is there for ConnectionRequestStore at start); every
 * later piece of the repository's work (saves, removals, the selection, refresh) runs on [executor], in the order it
 * was asked for. Lists are replaced rather than changed in place, so a list already posted never changes.
 */
class AsyncProfileStore(private val executor: ThreadPoolExecutor, private val repository: ProfileRepository) :
    ProfileState {

    private var items: List<ActiveProfile> = repository.loadProfiles()
    private var selectedItem: ActiveProfile? = repository.loadSelectedId()?.let { id -> items.find { it.id == id } }
    private var removedItem: ActiveProfile? = null
    private var localChanges = 0

    private val itemsLiveData = MutableLiveData(items)
    private val selectedItemLiveData = MutableLiveData(selectedItem)
    private val loadingState = MutableLiveData(false)
    private val errorLiveData = MutableLiveData<Event<RequestError>>()

    @Synchronized
    override fun save(item: ActiveProfile, allowSave: Boolean) {
        val index = indexOfItem(item.id)
        // An existing profile is replaced only when allowSave is set; new ones are always added.
        if (index >= 0 && !allowSave) return
        setItems(items.toMutableList().apply { if (index < 0) add(item) else set(index, item) })
        storeItems()
    }

    @Synchronized
    override fun refresh() {
        loadingState.postValue(true)
        val changesAtRequest = localChanges
        executor.execute {
            try {
                val loaded = repository.loadProfiles()
                val selectedId = repository.loadSelectedId()
                synchronized(this) {
                    if (localChanges == changesAtRequest) {
                        setItems(loaded)
                        updateSelected(selectedId?.let { indexOfItem(it) } ?: -1)
                    }
                }
            } catch (e: RuntimeException) {
                errorLiveData.postValue(Event(RequestError(RequestError.ErrorCode.INTERNAL_STORAGE_ERROR, e.message)))
            } finally {
                loadingState.postValue(false)
            }
        }
    }

    override fun getLoadingLiveData(): LiveData<Boolean> = loadingState

    @Synchronized
    override fun containsKey(id: String?): Boolean = items.any { it.key == id }

    @Synchronized
    override fun setSelected(profile: ActiveProfile?) {
        // Only a stored profile can be active; null clears the selection.
        updateSelected(if (profile != null) indexOfItem(profile.id) else -1)
        storeSelected()
    }

    override fun isSyncable(): Boolean = false

    @Synchronized
    override fun select(id: String?) {
        updateSelected(if (id != null) indexOfItem(id) else -1)
        storeSelected()
    }

    override fun getErrorLiveData(): LiveData<Event<RequestError>> = errorLiveData

    @Synchronized
    override fun restoreRemoved() {
        // allowSave is false, so a profile already back in the list is not overwritten; one restore per removal.
        removedItem?.let { save(it, false) }
        removedItem = null
    }

    @Synchronized
    override fun hasSelected(): Boolean = selectedItem != null

    @Synchronized
    override fun remove(item: ActiveProfile) {
        removedItem = null
        val index = indexOfItem(item.id)
        if (index < 0) return
        removedItem = item
        setItems(items.toMutableList().apply { removeAt(index) })
        // A removed active profile is no longer active.
        updateSelected(selectedItem?.let { indexOfItem(it.id) } ?: -1)
        storeItems()
        storeSelected()
    }

    override fun getSelectedLiveData(): LiveData<ActiveProfile?> = selectedItemLiveData

    override fun getItemsLiveData(): LiveData<List<ActiveProfile>> = itemsLiveData

    @Synchronized
    override fun getSelected(): ActiveProfile? = selectedItem

    private fun indexOfItem(id: String): Int = items.indexOfFirst { it.id == id }

    private fun setItems(newItems: List<ActiveProfile>) {
        items = newItems
        itemsLiveData.postValue(newItems)
    }

    private fun updateSelected(index: Int) {
        selectedItem = if (index >= 0) items[index] else null
        selectedItemLiveData.postValue(selectedItem)
    }

    private fun storeItems() {
        val toStore = items
        localChanges++
        executor.execute { repository.saveProfiles(toStore) }
    }

    private fun storeSelected() {
        val selectedId = selectedItem?.id
        localChanges++
        executor.execute { repository.saveSelectedId(selectedId) }
    }

    companion object {
        /** One worker, so the repository's work runs in the order it was asked for; it ends after 60 s idle. */
        @JvmStatic
        fun createExecutor(): ThreadPoolExecutor =
            ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
    }
}
