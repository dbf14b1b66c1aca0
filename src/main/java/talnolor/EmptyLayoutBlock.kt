package talnolor

import androidx.compose.ui.layout.Placeable

/** Placement block that places nothing. */
internal object EmptyLayoutBlock : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Called for the zero-item result, so there is nothing to place.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
    }
}
