/*
 * Sets the empty-state text from a string resource id, ignoring null, zero and negative ids.
 */
package talnolor

class EmptyStateTextUpdater(
    private val binding: EmptyStateHost
) : (Int?) -> Unit {
    override fun invoke(resourceId: Int?) {
        if (resourceId == null || resourceId <= 0) return

        val text = binding.emptyStateText
        val context = text.context
        text.text = context.getString(resourceId)
    }
}
