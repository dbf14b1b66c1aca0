package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.data.ConSection

/**
 * What [ConnectionDetailsBottomSheet] shows, taken from [ConnectionDetailsViewModel] (its `bottomSheetData`): the
 * connection with its ticket state, the time the connection was requested at, and the connection's sections.
 */
class ConnectionDetailsHost(
    val connection: LiveData<Resource<ConnectionWrapper>?>,
    val connectionRequestTime: LiveData<Long>
) {
    /**
     * The sections of [connection] in its state, as the [Resource2] the sheet reads (it empties the list while
     * LOADING or REFRESHING); no connection yet is EMPTY.
     */
    val sections: LiveData<Resource2<List<ConSection>>> = connection.map { resource ->
        val state = when (resource?.status) {
            null, Resource.ResourceState.EMPTY -> Resource2.ResourceState.EMPTY
            Resource.ResourceState.LOADING, Resource.ResourceState.REFRESHING -> Resource2.ResourceState.LOADING
            Resource.ResourceState.PAGING_LOADING -> Resource2.ResourceState.PAGING_LOADING
            Resource.ResourceState.SUCCESS -> Resource2.ResourceState.SUCCESS
            Resource.ResourceState.ERROR -> Resource2.ResourceState.ERROR
        }
        Resource2(state, resource?.data?.connection?.sections, resource?.message)
    }
}
