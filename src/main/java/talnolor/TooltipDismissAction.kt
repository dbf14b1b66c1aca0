/*
 * Removes any shown tooltip view, then clears the presenter's view reference and showing flag.
 */
package talnolor

internal class TooltipDismissAction(private val owner: TooltipPresenter) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.tooltipView?.let(TooltipViews::remove)
        owner.tooltipView = null
        owner.isShowing = false
    }
}
