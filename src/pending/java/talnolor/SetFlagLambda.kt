/*
 * Writes the received flag onto the adapter's group header node, if one exists, and reports the
 * changed node back to the adapter.
 */
package talnolor

class SetFlagLambda(private val owner: ConnectionOverviewAdapter) :
    (Boolean?) -> Unit {

    override fun invoke(showOfflineSearch: Boolean?) {
        owner.groupHeaderNode?.apply {
            this.showOfflineSearch = showOfflineSearch!!
            owner.onGroupHeaderChanged(this)
        }
    }
}
