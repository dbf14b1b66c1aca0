package talnolor

import de.talnolor.ui.view.ConnectionHeaderView

/** Writes out a trip heading's texts ([ConnectionHeaderView.updateHeader]) when it runs, posted to the view's queue. */
class HeaderUpdateRunnable(private val view: ConnectionHeaderView) : Runnable {
    override fun run() {
        view.updateHeader()
    }
}
