/*
 * Supplies the standard checkbox icon set, mapping each state's icon slot to a drawable from the
 * shared resources R class.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.runtime.Composable

import com.miravex.rmv30.resources.R

object RmvCheckboxDefaults {
    @Composable
    fun checkboxDefaults(): RmvCheckboxDefault {
        return RmvCheckboxDefault(
            uncheckedIcon = R.drawable.ic_checkbox_unchecked,
            checkedIcon = R.drawable.ic_checkbox_checked,
            errorIcon = R.drawable.ic_checkbox_error,
        )
    }
}
