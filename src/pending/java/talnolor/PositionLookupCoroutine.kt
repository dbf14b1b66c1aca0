package talnolor

import androidx.activity.ComponentActivity
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.currentPositionFlow
import kotlinx.coroutines.flow.first

/** Waits for the first current position and runs the lookup with it, returning its [Result]. */
suspend fun positionLookup(activityHolder: ActivityHolder, lookupKey: String): Result<Any?> {
    val activity: ComponentActivity = activityHolder.activity
    // Suspends until the flow emits once; first() then stops collecting, so later position updates
    // are ignored.
    val currentPos = activity.currentPositionFlow().first() as GeoPositioning
    return lookupWithPosition(activity, lookupKey, currentPos)
}
