/*
 * Models a checkbox as exactly one of three states, including Error.
 */
package com.miravex.rmv30.design.checkbox

sealed interface CheckboxState {
    data object Checked : CheckboxState
    data object Unchecked : CheckboxState
    data object Error : CheckboxState
}
