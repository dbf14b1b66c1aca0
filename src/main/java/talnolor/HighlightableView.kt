package talnolor

/** A view that can show itself highlighted, as [HomeModuleRegistry] does with the module holding accessibility focus. */
interface HighlightableView {
    fun setHighlighted(highlighted: Boolean)
}
