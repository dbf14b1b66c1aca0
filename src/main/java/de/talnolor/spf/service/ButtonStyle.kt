package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Describes a button.
 * The [buttonText] will be the text on the button.
 * The [primary] attribute selects the primary style of the button.
 *
 * @property buttonText the text displayed on the button.
 * @property primary defines which button style is used.
 *
 * @constructor Creates a [ButtonStyle]
 */
@Serializable
data class ButtonStyle(
    val buttonText: String,
    val primary: Boolean
)
