/*
 * Serializable, kept data record describing one location favorite suggestion with its ordering
 * values, icon and text identifier.
 */
package de.talnolor.rmv.suggestions

import de.talnolor.proguard.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RmvLocationFavoriteSuggestion(
    val id: Int,
    val suggestionOrder: Int,
    val iconOrder: Int,
    val icon: String,
    val textResId: String
)
