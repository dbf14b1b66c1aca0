/*
 * String helpers for texts built from trip data.
 */
package com.siemens.live.navigation.core.presentation.util

/**
 * "Turn left" becomes "turn left"; an empty string stays empty.
 */
fun String.lowerCaseFirstChar(): String = replaceFirstChar { it.lowercase() }
