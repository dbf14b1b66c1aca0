package talnolor

/** A home module that stops updating its views while it is hidden and shows its latest state again when shown. */
interface RssVisibility {
    fun setHidden(hidden: Boolean)
}
