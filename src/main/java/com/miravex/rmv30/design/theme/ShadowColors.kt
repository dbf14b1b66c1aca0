/*
 * Holds six shadow colors, each seeded from its constructor argument and kept in a snapshot state
 * object, so composables that read a color register a read of that state.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

class ShadowColors(
  default: Color,
  small: Color,
  blueSmall: Color,
  blueBig: Color,
  green: Color,
  clusterBadge: Color,
) {
  /**
   * Structural equality treats equal Color values as unchanged.
   */
  val default: Color by mutableStateOf(default, structuralEqualityPolicy())
  val small: Color by mutableStateOf(small, structuralEqualityPolicy())
  val blueSmall: Color by mutableStateOf(blueSmall, structuralEqualityPolicy())
  val blueBig: Color by mutableStateOf(blueBig, structuralEqualityPolicy())
  val green: Color by mutableStateOf(green, structuralEqualityPolicy())
  val clusterBadge: Color by mutableStateOf(clusterBadge, structuralEqualityPolicy())
}
