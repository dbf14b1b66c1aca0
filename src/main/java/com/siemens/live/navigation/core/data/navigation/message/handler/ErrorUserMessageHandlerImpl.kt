/*
 * Keeps one error slot per source (permission, location access, network and trip update) and
 * exposes the highest-priority error as a user message. combine emits whenever any slot changes,
 * and the priority follows the argument order, so a permission error hides errors from the other
 * three sources. updateMessage writes a single slot and reset clears them all.
 */
package com.siemens.live.navigation.core.data.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.message.ErrorMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.toUserMessage
import com.siemens.live.navigation.core.domain.navigation.message.handler.ErrorUserMessageHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class ErrorUserMessageHandlerImpl : ErrorUserMessageHandler {
    private val permissionStatusError = MutableStateFlow<NavigationError?>(null)
    private val locationAccessStatusError = MutableStateFlow<NavigationError?>(null)
    private val networkStatusError = MutableStateFlow<NavigationError?>(null)
    private val tripUpdateError = MutableStateFlow<NavigationError?>(null)

    /**
     * All four slots start at null, so collectors get a null message at once.
     */
    override val errorMessage: Flow<UserMessage?> =
        combine(
            permissionStatusError,
            locationAccessStatusError,
            networkStatusError,
            tripUpdateError,
        ) { permission, locationAccess, networkStatus, tripUpdate ->
            val errorList = listOf(permission, locationAccess, networkStatus, tripUpdate)
            // For example, if the network and trip-update slots are set and the other two are
            // null, the network error is converted. The result is null when all four slots are
            // null.
            errorList.firstOrNull { it != null }?.toUserMessage()
        }

    /**
     * Each ErrorMessage case writes only its own slot and replaces any earlier error from that
     * source; the other slots keep their values.
     */
    override fun updateMessage(errorMessage: ErrorMessage) {
        when (errorMessage) {
            is ErrorMessage.LocationAccessStatusError ->
                locationAccessStatusError.update {
                    errorMessage.navigationError
                }

            is ErrorMessage.NetworkStatusError ->
                networkStatusError.update {
                    errorMessage.navigationError
                }

            is ErrorMessage.PermissionStatusError ->
                permissionStatusError.update {
                    errorMessage.navigationError
                }

            is ErrorMessage.TripUpdateError ->
                tripUpdateError.update {
                    errorMessage.navigationError
                }
        }
    }

    /**
     * Each update can trigger its own emission, so a collector may briefly see a lower-priority
     * error before the later slots are cleared.
     */
    override fun reset() {
        networkStatusError.update { null }
        locationAccessStatusError.update { null }
        tripUpdateError.update { null }
        permissionStatusError.update { null }
    }
}
