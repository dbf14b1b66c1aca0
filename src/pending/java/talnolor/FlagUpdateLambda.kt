package talnolor

/**
 * A lambda which sets the offline search flag of the [ConnectionOverviewAdapter]'s footer node,
 * if there is one, and updates the footer with it.
 */
class FlagUpdateLambda(private val owner: ConnectionOverviewAdapter) : Function1<Boolean?, Unit> {

    override fun invoke(p: Boolean?) {
        // Without a footer this does nothing.
        val footer = owner.footerNode ?: return
        // A null flag throws NullPointerException, but only when a footer exists.
        footer.showOfflineSearch = p!!
        owner.updateFooter(footer)
    }
}
