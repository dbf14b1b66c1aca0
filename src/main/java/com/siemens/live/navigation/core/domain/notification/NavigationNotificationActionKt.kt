/*
 * Maps user-message action types to notification actions, and pins the JVM class name so Java
 * callers see NavigationNotificationActionKt.
 */
@file:JvmName("NavigationNotificationActionKt")

package com.siemens.live.navigation.core.domain.notification

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType

/**
 * Any other action type yields null.
 */
fun UserMessageActionType.toNotificationAction(): NavigationNotificationAction? =
    when (this) {
        UserMessageActionType.EndNavigation -> NavigationNotificationAction.END_NAVIGATION
        UserMessageActionType.SearchForAlternative -> NavigationNotificationAction.SEARCH_FOR_ALTERNATIVE
        else -> null
    }
