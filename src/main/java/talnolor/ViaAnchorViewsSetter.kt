/*
 * Ignores its Boolean argument, and on each call sets the header's via description view as the
 * icon view's only via anchor.
 */
package talnolor

import de.talnolor.ui.planner.view.ConnectionRequestHeaderView
import de.talnolor.ui.view.AbAnIconView

class ViaAnchorViewsSetter(
    private val abAnIconView: AbAnIconView,
    private val headerView: ConnectionRequestHeaderView
) : Function1<Boolean?, Unit> {
    public override fun invoke(boolean: Boolean?) {
        val mutableList = listOf(headerView.viaDescriptionView)
        abAnIconView.setViaAnchorViews(mutableList)
    }
}
