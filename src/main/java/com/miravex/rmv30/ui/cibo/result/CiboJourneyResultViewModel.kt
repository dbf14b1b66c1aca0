/*
 * Exposes journey result states to the UI as LiveData, and lets the UI clear the stored result and
 * read the logged-in account. journeyResultState emits nothing until observeJourneyState has been
 * called; after that, states from the use case are filtered before they reach the LiveData.
 */
package com.miravex.rmv30.ui.cibo.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase
import com.miravex.rmv30.domain.JourneyResultState

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class CiboJourneyResultViewModel @Inject constructor(
    private val ciboRepository: CiboRepository,
    private val userRepository: UserRepository,
    private val getJourneyResultStateFlowUseCase: GetJourneyResultStateFlowUseCase,
) : ViewModel() {

    private val _journeyResultState = MutableLiveData<JourneyResultState>()
    val journeyResultState: LiveData<JourneyResultState> = _journeyResultState

    fun observeJourneyState() {
        // Runs in viewModelScope, so it stops when the ViewModel is cleared. Empty states are
        // dropped and repeated equal states are skipped, and postValue allows emissions from any
        // thread.
        viewModelScope.launch {
            getJourneyResultStateFlowUseCase()
                .filter { it != JourneyResultState.Empty }
                .distinctUntilChanged()
                .collect { _journeyResultState.postValue(it) }
        }
    }

    fun clearJourneyResult() {
        ciboRepository.clearJourneyResult()
    }

    /**
     * Throws IllegalStateException when accountFlow currently holds null.
     */
    fun getUserJourneyDetails(): AccountResponse = userRepository.accountFlow.value ?: error("No user logged in")
}
