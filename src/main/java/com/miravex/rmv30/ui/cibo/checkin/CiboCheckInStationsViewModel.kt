/*
 * Holds the list of check-in stations and the user's current pick for the stations screen.
 * loadCheckInStations collects stations from CiboRepository into stations and sets
 * selectedStation. selectStation changes the pick in memory only, and setSelectedStation later
 * persists it through SetSelectedStationUseCase.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.domain.GetSelectedStationUseCase
import com.miravex.rmv30.domain.SetSelectedStationUseCase

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter

class CiboCheckInStationsViewModel @Inject constructor(
    private val ciboRepository: CiboRepository,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val setSelectedStationUseCase: SetSelectedStationUseCase
) : ViewModel() {

    private val _stations = MutableLiveData<List<CiboStation>>()
    val stations: LiveData<List<CiboStation>> = _stations

    private val _selectedStation = MutableLiveData<CiboStation>()
    val selectedStation: LiveData<CiboStation> = _selectedStation

    fun selectStation(station: CiboStation) {
        _selectedStation.value = station
    }

    fun loadCheckInStations() {
        // This is read once, before collecting, so every emission is matched against the station
        // stored at load time and not against a later in-memory pick.
        val station = getSelectedStationUseCase()

        viewModelScope.launch {
            ciboRepository
                .checkInStationsFlow
                .filter { it.isNotEmpty() }
                .collect { cibeoStations ->
                    _stations.value = cibeoStations
                    // Keeps the stored station if its id appears in the new list and otherwise
                    // falls back to the first entry; get(0) cannot fail because empty lists are
                    // filtered out above.
                    _selectedStation.value =
                        _stations.value?.find { it.id == station.id }
                            ?: _stations.value?.get(0)
                }
        }
    }

    fun setSelectedStation() {
        selectedStation.value?.let {
            setSelectedStationUseCase(it)
        }
    }

    val hasRequiredPermission: Boolean
        get() = ciboRepository.getHasOnboardingRequiredLocationPermission()


}
