/*
 * Declares a modifier local of any type whose default is null.
 */
package talnolor

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

val LocalSlot: ProvidableModifierLocal<Any?> = modifierLocalOf { null }
