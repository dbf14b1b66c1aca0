/*
 * A function object that sets the empty-state icon only for a non-null, positive resource ID; any
 * other value leaves the icon unchanged.
 */
package talnolor

class EmptyStateIconUpdater(
        val stateBinding: EmptyStateBinding
) : (Int?) -> Unit {

    override fun invoke(iconRes: Int?) {
        if (iconRes != null && iconRes > 0) {
            stateBinding.emptyStateIcon.setImageResource(iconRes)
        }
    }
}
