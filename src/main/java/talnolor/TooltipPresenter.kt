package talnolor

import android.content.Context
import android.view.View
import android.view.Window
import de.talnolor.app.SimpleConfig
import de.talnolor.rmv.tooltips.RmvTooltipView
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows at most one tooltip at a time; the key, text and limit arrays from config are read in
 * parallel by index.
 */
class TooltipPresenter(private val window: Window, private val config: TooltipConfig) {

    private val context: Context = window.context
    internal var tooltipView: RmvTooltipView? = null
    internal var showing = false

    /** Whether a tooltip is on screen; the name the map screen and [TooltipDismissAction] give [showing]. */
    internal var isShowing: Boolean
        @JvmName("isShowingTooltip") get() = showing
        @JvmName("setShowingTooltip") set(value) {
            showing = value
        }

    private fun getTooltipText(index: Int): String {
        val text = context.resources.getStringArray(config.textsArrayResId())
        require(text.size > index) { "No tooltip text is set at index $index" }
        return text[index]
    }

    private fun getTooltipLimit(index: Int): Int {
        val limits = context.resources.getIntArray(config.limitsArrayResId())
        require(limits.size > index) { "No tooltip limit is set at index $index" }
        return limits[index]
    }

    /**
     * Shows a tooltip defined by config array resources
     *
     * @param prefKey the string resource id of the tooltip key
     * @param visibilityCandidate the candidate to check for visibility on the window hierarchy.
     * @return true if the tooltip was shown.
     */
    suspend fun showTooltip(prefKey: Int, visibilityCandidate: View): Boolean {
        // Tooltips stay off unless TOOLTIPS_ENABLED is set to true.
        if (!SimpleConfig.getCurrent().getBoolean("TOOLTIPS_ENABLED", false)) return false
        if (showing) return false
        val keys = context.resources.getStringArray(config.keysArrayResId())
        val keyString = context.getString(prefKey)
        val keyIndex = keys.indexOf(keyString)
        // Throws IllegalArgumentException if the key is absent from the keys array.
        require(keyIndex >= 0) { "Key not found: $keyString" }
        val target = TooltipTarget(
            keyString, getTooltipText(keyIndex),
            getTooltipLimit(keyIndex),
            visibilityCandidate
        )
        val targetVisible = target.isTargetVisibleAsync(window)
        if (!targetVisible || showing) {
            return false
        }
        // Set only after the visibility check, so an early return never leaves the flag stuck at
        // true.
        showing = true

        // Suspends until the click listener resumes the continuation. If the coroutine is
        // cancelled, the lines after this block do not run, so that path is left to the action
        // registered below.
        suspendCancellableCoroutine { cont ->
            val tooltipView = TooltipViews.addTooltip(target, window)

            val clickListener = ClickListener(target, tooltipView, cont)
            tooltipView.setOnClickListener(clickListener)
            this.tooltipView = tooltipView

            cont.invokeOnCancellation(TooltipDismissAction(this))
        }
        // Removes the view and clears the flag so that a later call can show the next tooltip.
        tooltipView?.let { TooltipViews.removeTooltip(it) }
        tooltipView = null
        showing = false
        return true
    }
}
