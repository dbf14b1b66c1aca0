package com.miravex.rmv30.design.checkbox

/**
 * Holds the drawable resource ids a checkbox shows for each state.
 */
data class RmvCheckboxDefault(val uncheckedIcon: Int, val checkedIcon: Int, val errorIcon: Int)
