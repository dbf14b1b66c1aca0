package com.miravex.rmv30.ui.tickets.sparpass

import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import talnolor.SubscriptionViewModel

/*
 * The view model of SparPassDetailsFragment under the name its Hilt factory and map key use
 * (SparPassDetailsViewModel_Factory, _HiltModules).
 */
class SparPassDetailsViewModel(
    state: SavedStateHandle,
    sparPassRepository: SparPassRepository,
    userLoginFlowHelper: UserLoginFlowHelper,
    userRepository: UserRepository,
) : SubscriptionViewModel(state, sparPassRepository, userLoginFlowHelper, userRepository)
