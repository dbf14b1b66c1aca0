/*
 * Turns three independent status streams (network availability, location access errors and
 * permission status) into error messages sent to one shared message handler. A call to
 * observeStatus launches one parent coroutine on an IO scope, and inside it three child coroutines
 * each collect one stream and call updateMessage on every emission, setting or clearing that
 * source's message. The parent job is kept in observeStatusJob, so cancel or a repeated
 * observeStatus stops all three collectors together. Because the collectors run on Dispatchers.IO,
 * the handler may receive updates from more than one thread.
 */
package com.siemens.live.navigation.core.data.navigation.status

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.message.ErrorMessage
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccessStatusChecker
import com.siemens.live.navigation.core.domain.navigation.message.handler.ErrorUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.status.NavigationStatusObserver
import com.siemens.live.navigation.core.domain.permission.PermissionStatusChecker
import com.siemens.live.navigation.core.domain.util.NetworkStatusObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implementation of [NavigationStatusObserver] that monitors various navigation-related statuses.
 *
 * This class monitors network connectivity, location access and permissions.
 * Each status type is monitored independently and results are communicated
 * through the [ErrorUserMessageHandler].
 *
 * @property networkStatusObserver Observer for network connectivity status
 * @property locationAccessStatusChecker Checker for location access status
 * @property permissionStatusChecker Checker for permission status
 * @property errorUserMessageHandler Handler for error messages and user feedback
 */
class NavigationStatusObserverImpl(
    private val networkStatusObserver: NetworkStatusObserver,
    private val locationAccessStatusChecker: LocationAccessStatusChecker,
    private val permissionStatusChecker: PermissionStatusChecker,
    private val errorUserMessageHandler: ErrorUserMessageHandler
) : NavigationStatusObserver {

    /**
     * The SupervisorJob keeps this scope able to launch again after a launched job fails. Only the
     * job in observeStatusJob is ever cancelled, never the scope itself. Inside that job the three
     * collectors are ordinary children, so a failure in one cancels its siblings.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Parent of the three collector coroutines. It is null until the first observeStatus call.
     */
    private var observeStatusJob: Job? = null

    /**
     * Cancels all active status observations.
     *
     * It cancels all ongoing monitoring operations across all status types.
     */
    override fun cancel() {
        // Cancelling the parent also cancels its three child collectors. Before any observeStatus
        // call the job is null and this does nothing.
        observeStatusJob?.cancel()
    }

    /**
     * Starts observing all navigation-related statuses.
     *
     * This method initiates concurrent monitoring of:
     * - Network connectivity status
     * - Location access status
     * - Permission status
     *
     * Any previously active observations are cancelled before starting new ones.
     * Status changes are automatically communicated through the [ErrorUserMessageHandler].
     */
    override fun observeStatus() {
        // The previous parent is cancelled before relaunching, so a repeated call does not leave a
        // second set of collectors running alongside the new one.
        observeStatusJob?.cancel()
        observeStatusJob = scope.launch {
            // Each of these calls launches a child and returns at once, so the three streams are
            // collected side by side rather than one after another.
            observeNetworkStatus()
            observeLocationAccessStatus()
            observePermissionStatus()
        }
    }

    /**
     * Observes network connectivity status changes.
     *
     * Monitors network availability and updates the error handler accordingly:
     * - Sends NetworkStatusError when network is unavailable
     * - Clears NetworkStatusError when network becomes available
     *
     * Returns:
     * - Job: The launched coroutine job for network monitoring
     */
    private fun CoroutineScope.observeNetworkStatus() = launch {
        networkStatusObserver.observeNetworkStatus().collectLatest { status ->
            if (status != NetworkStatusObserver.NetworkStatus.AVAILABLE) {
                // Any status other than AVAILABLE is reported as the internet being unavailable.
                errorUserMessageHandler.updateMessage(ErrorMessage.NetworkStatusError(NavigationError.InternetUnavailable))
            } else {
                // Sending the message with a null error clears the network entry in the handler.
                errorUserMessageHandler.updateMessage(ErrorMessage.NetworkStatusError(null))
            }
        }
    }

    /**
     * Observes location access status changes.
     *
     * - Sends LocationAccessError when a location error is emitted
     * - Clears LocationAccessError when no location error is emitted
     *
     * Returns:
     * - Job: The launched coroutine job for location access monitoring
     */
    private fun CoroutineScope.observeLocationAccessStatus() = launch {
        // A null emission becomes a null error and clears the location entry. A non-null value is
        // wrapped in LocationAccessError.
        locationAccessStatusChecker.observeLocationAccessStatus().collectLatest { locationError ->
            errorUserMessageHandler.updateMessage(
                ErrorMessage.LocationAccessStatusError(locationError?.let(NavigationError::LocationAccessError))
            )
        }
    }

    /**
     * Observes permission status changes.
     *
     * Forwards each emitted permission status to the error handler as a PermissionStatusError.
     *
     * Returns:
     * - Job: The launched coroutine job for permission monitoring
     */
    private fun CoroutineScope.observePermissionStatus() = launch {
        // The emitted permission value is passed on unchanged. If updateMessage suspends,
        // collectLatest cancels the pending call when a newer value arrives.
        permissionStatusChecker.observePermissionStatus().collectLatest { permissions ->
            errorUserMessageHandler.updateMessage(ErrorMessage.PermissionStatusError(permissions))
        }
    }
}
