/*
 * Battery save mode as two singleton states, On or Off, usable in exhaustive whens.
 */
package com.miravex.rmv30.ui.cibo

sealed class BatterySaveMode {
    data object On: BatterySaveMode()
    data object Off: BatterySaveMode()
}
