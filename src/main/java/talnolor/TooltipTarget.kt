package talnolor

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.Window
import androidx.datastore.preferences.core.intPreferencesKey
import de.talnolor.android.R
import de.talnolor.utils.findViewsByTag
import kotlinx.coroutines.flow.firstOrNull

/**
 * Configures the target view of a tooltip.
 *
 * The target is either the assigned [view] or, within a window, the view found by [viewTag] or [viewId].
 */
class TooltipTarget(
    val key: String,
    val label: String?,
    val maxShownCount: Int,
    val view: View?
) {

    val viewId: Int = 0
    val viewTag: String? = null

    /**
     * An empty data store or a missing "tooltip_<key>" entry counts as zero shows, so the tooltip
     * still appears.
     */
    suspend fun shouldShowTooltip(context: Context): Boolean {
        val dataStore = appDataStore(context)
        val preferences = dataStore.data.firstOrNull()

        val shownCount = preferences?.get(intPreferencesKey("tooltip_$key")) ?: 0

        // A maxShownCount of zero or less means the tooltip is never shown.
        return shownCount < maxShownCount
    }

    suspend fun isTargetVisibleAsync(window: Window): Boolean {
        val shouldShowTooltip = shouldShowTooltip(window.context)
        // The shown-count check comes first, so nothing is measured once the limit is reached.
        if (!shouldShowTooltip) return false

        val minVisibleSize = window.context.resources.getDimensionPixelSize(R.dimen.tooltip_target_min_size)
        val targetRect = Rect()

        // Both sides must reach the minimum. With a 48 px minimum, a 100×40 rect fails.
        return findVisibleRect(window, targetRect)
                && targetRect.height() >= minVisibleSize
                && targetRect.width() >= minVisibleSize
    }

    /**
     * @param window used to look up the target if no view is assigned
     */
    fun findVisibleRect(window: Window?, targetRect: Rect): Boolean {
        var result = if (view != null) {
            view.getGlobalVisibleRect(targetRect)
        } else if (window != null) {
            var isTargetFound = false
            if (viewTag != null) {
                // Find the views carrying the tag within the decor view.
                val foundViews = window.decorView.findViewsByTag(viewTag)

                // Then verify the view is actually visible.
                for (view in foundViews) {
                    isTargetFound = view.visibility == View.VISIBLE &&
                            view.getGlobalVisibleRect(targetRect)

                    if (isTargetFound) {
                        break
                    }
                }
            } else if (viewId != 0) {
                // Verify the view is actually visible.
                isTargetFound = window.findViewById<View>(viewId)?.getGlobalVisibleRect(targetRect)
                        ?: false
            }

            isTargetFound
        } else false

        // Translate the global visible rect to screen coordinates in case we have a window.
        if (result && window != null) {
            // This also shifts the rect of an assigned view whenever a window is passed. Without a
            // window, the rect stays in global coordinates.
            val outsideLocBuffer = IntArray(2)
            window.decorView.getLocationOnScreen(outsideLocBuffer)
            targetRect.offset(outsideLocBuffer[0], outsideLocBuffer[1])
        }

        return result
    }

}
