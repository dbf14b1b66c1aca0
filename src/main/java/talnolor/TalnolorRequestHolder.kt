package talnolor

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Location
import de.talnolor.data.json.reflectiveSerializer
import de.talnolor.data.request.him.TalnolorHimRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The message filter's draft. MessageFilterBottomSheet, its regions sheet and the station search (as the
 * [LocationCallbackViewModel]) get it under one scope key and edit [mutableParams]; [params] reads the same value. The
 * draft starts from the filter stored in [HimStore]; [applyFilter] stores a filter there, which the message list
 * ([AllMessagesViewModel]) loads with.
 */
class TalnolorRequestHolder(application: Application) : AndroidViewModel(application), LocationCallbackViewModel {

    val mutableParams = MutableLiveData<TalnolorHimRequestParams>()

    val params: LiveData<TalnolorHimRequestParams> get() = mutableParams

    init {
        viewModelScope.launch {
            mutableParams.value = storedParams(application).first()
        }
    }

    /** The station picked in the station search becomes the draft's station. */
    override fun onLocationSelected(selectedLocation: Location) {
        mutableParams.value = mutableParams.value?.copy(station = selectedLocation)
    }

    suspend fun applyFilter(params: TalnolorHimRequestParams) {
        HimStore.getDataStore(getApplication()).edit {
            it[HimStore.himRequestParamsKey] = Json.encodeToString(reflectiveSerializer<TalnolorHimRequestParams>(), params)
        }
    }

    companion object {
        /** The stored filter, the default filter while none is stored. */
        fun storedParams(context: Context): Flow<TalnolorHimRequestParams> =
            HimStore.getDataStore(context).data.map { preferences ->
                preferences[HimStore.himRequestParamsKey]
                    ?.let { Json.decodeFromString(reflectiveSerializer<TalnolorHimRequestParams>(), it) }
                    ?: TalnolorHimRequestParams()
            }
    }
}
