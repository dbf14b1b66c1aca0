/*
 * Serializable selection group with an optional name and icon, and a bit index that defaults to
 * zero.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class SelectionGroupConfiguration(val name: String? = null, val icon: String? = null, val bitIndex: Int = 0)
