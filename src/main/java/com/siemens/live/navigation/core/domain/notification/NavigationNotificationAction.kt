/*
 * Lists the two notification actions that UserMessageActionType values map onto.
 */
package com.siemens.live.navigation.core.domain.notification

enum class NavigationNotificationAction {
    SEARCH_FOR_ALTERNATIVE,
    END_NAVIGATION,
}
