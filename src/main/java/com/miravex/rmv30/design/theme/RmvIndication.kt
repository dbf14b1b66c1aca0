/*
 * Groups four Indication instances by role so one theme value supplies all of them.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.foundation.Indication

data class RmvIndication(
    val primary: Indication,
    val secondary: Indication,
    val tertiary: Indication,
    val filter: Indication,
)
