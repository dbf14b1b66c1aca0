/*
 * Supplies the standard settings for a read-only message box, built fresh on each call from the
 * shared border and shape tokens.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.EaseInOut
import androidx.compose.runtime.Composable

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape

object ReadOnlyMessageBoxDefaults {
  /**
   * Returns a box that is not editable and shows one line, with both easings set to EaseInOut over
   * an animation time of 200.
   */
  @Composable
  fun readOnlyMessageBoxDefaults(): ReadOnlyMessageBoxDefault =
      ReadOnlyMessageBoxDefault(
          animationTime = 200,
          hintTextPositionEasing = EaseInOut,
          hintTextStyleEasing = EaseInOut,
          borderShape = RmvRoundedCornerShape.sixTeen,
          borderWidth = Border.Default,
          editable = false,
          maxLines = 1)
}
