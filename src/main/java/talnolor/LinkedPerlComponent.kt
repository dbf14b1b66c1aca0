package talnolor

import de.talnolor.ui.view.perl.PerlComponent

/**
 * A perl component whose marker and lines follow its neighbours: linking a left neighbour redraws its lower line,
 * linking a right neighbour its upper line, and binding it to a view redraws the marker and both lines.
 */
abstract class LinkedPerlComponent : PerlComponent() {

    abstract fun updateMarkerStyle()

    abstract fun updateLowerLine()

    abstract fun updateUpperLine()

    override fun onLeftLinked() = updateLowerLine()

    override fun onRightLinked() = updateUpperLine()

    override fun bindContent() {
        updateMarkerStyle()
        updateLowerLine()
        updateUpperLine()
    }
}
