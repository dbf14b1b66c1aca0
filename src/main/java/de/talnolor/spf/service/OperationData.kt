/*
 * Carries an optional service area display and dialog hint texts for kotlinx serialization; every
 * field defaults to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationData (
    val serviceArea: DynamicContentQueryDisplay? = null,
    val dialogHint: String? = null,
    val positiveButtonDialogHint: String? = null,
    val negativeButtonDialogHint: String? = null
)
