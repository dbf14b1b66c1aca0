/*
 * Models a text link as either disabled or enabled with a click callback.
 */
package com.miravex.rmv30.design.textlink

sealed class TextLinkState {

    data object Disabled : TextLinkState()

    data class Enabled(
        val onClick: () -> Unit
    ) : TextLinkState()

}
