package talnolor

/**
 * A host fragment that keeps one child screen in its container under a tag of its own, so that the
 * child is found again (and not added a second time) when the host's view is created anew.
 */
interface TaggedFragment {
    /** The tag of the host's child screen: one per host class. */
    val fragmentTag: String
        get() = javaClass.name + "#CHILD_FRAGMENT"
}

/** The same tag holder under the name the ticket route screen's host uses. */
typealias FragmentTagHolder = TaggedFragment
