/*
 * Holds the danger, warning and success status colors, each kept in a snapshot state object seeded
 * from its constructor argument and compared by structural equality.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

class SystemColors(
  danger: Color, // Color système
  warning: Color,
  success: Color,
) {
  val danger: Color by mutableStateOf(danger, structuralEqualityPolicy())
  val warning: Color by mutableStateOf(warning, structuralEqualityPolicy())
  val success: Color by mutableStateOf(success, structuralEqualityPolicy())
}
