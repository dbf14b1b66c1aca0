package com.miravex.rmv.contactform.compose

import androidx.annotation.StringRes

/**
 * Defines an issue as shown by the contact form
 */
data class Issue(
    @StringRes
    val id: Int,
    @StringRes
    val displayName: Int,
    val isSelected: Boolean
)
