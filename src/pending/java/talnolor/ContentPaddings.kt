/*
 * Supplies default paddings for a composition state and three preset fractional Paddings; large
 * doubles medium, and small differs from medium only by its smaller icon size.
 */
package talnolor

import androidx.compose.runtime.Stable

val paddingsLocal = ComposeStateHelper.createStateFactory {
    DefaultPaddings.value
}

@Stable
val large = Paddings(paddingHorizontal = 0.16f, paddingVertical = 0.24f, verticalSpaceToLeftIcon = 0.08f, iconMatchParentSize = 0.24f)

@Stable
val medium = Paddings(paddingHorizontal = 0.08f, paddingVertical = 0.12f, verticalSpaceToLeftIcon = 0.04f, iconMatchParentSize = 0.12f)

@Stable
val small = Paddings(paddingHorizontal = 0.08f, paddingVertical = 0.12f, verticalSpaceToLeftIcon = 0.04f, iconMatchParentSize = 0.10f)
