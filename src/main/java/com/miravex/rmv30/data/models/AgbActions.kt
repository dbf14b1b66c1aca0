/*
 * Closed set of choices: none, accept always, or accept one numbered version.
 */
package com.miravex.rmv30.data.models

sealed class AgbActions {
    data object None : AgbActions()
    data object AcceptAlways : AgbActions()
    data class AcceptUpdate(val version: Int) : AgbActions()
}
