/*
 * Converts a CheckboxState to a string and back so Compose can keep it in saved instance state,
 * for example across activity recreation.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

object CheckboxStateSaver : Saver<CheckboxState, String> {
    private const val CHECKED = "checked"
    private const val UNCHECKED = "Unchecked"
    private const val ERROR = "Error"

    override fun SaverScope.save(value: CheckboxState): String = when (value) {
        is CheckboxState.Checked -> CHECKED
        is CheckboxState.Unchecked -> UNCHECKED
        is CheckboxState.Error -> ERROR
    }

    @Suppress("complexCondition")
    override fun restore(value: String): CheckboxState? {
        // Each string maps back to the object that save produced for it; any other string throws
        // IllegalArgumentException, so restore never returns null.
        return when (value) {
            CHECKED -> CheckboxState.Checked
            UNCHECKED -> CheckboxState.Unchecked
            ERROR -> CheckboxState.Error
            else -> throw IllegalArgumentException("Unknown CheckboxState $value")
        }
    }
}
