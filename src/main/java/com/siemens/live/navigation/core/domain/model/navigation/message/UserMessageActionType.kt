package com.siemens.live.navigation.core.domain.model.navigation.message

/**
 * Available actions that users can take in response to a user message.
 */
sealed interface UserMessageActionType {
    /**
     * Request to end the current navigation.
     */
    data object EndNavigation : UserMessageActionType

    /**
     * Request to open device location settings.
     */
    data object OpenDeviceLocationSettings : UserMessageActionType

    /**
     * Request to search for an alternative.
     */
    data object SearchForAlternative : UserMessageActionType

    /**
     * Request to start a new navigation for a new reconstruction.
     */
    data class StartNewNavigation(val newReconstructionId: String) : UserMessageActionType

    /**
     * Request to grant a single permission.
     */
    data class GrantPermission(val permission: String) : UserMessageActionType

    /**
     * Request to grant multiple permissions at once.
     */
    data class GrantMultiplePermissions(val permissions: List<String>) :
        UserMessageActionType
}
