package talnolor

import android.view.Window
import de.talnolor.tooltip.TooltipManager

/**
 * An activity that shows the library's tooltips: it creates the [TooltipManager] for its window (null when it
 * shows none). Library screens ([BaseFragment2.getTooltipBuilder]) take their tooltip manager from it.
 */
interface TooltipProvider {
    fun createTooltipManager(window: Window): TooltipManager?
}
