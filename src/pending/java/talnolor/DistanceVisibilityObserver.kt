/*
 * Shows or hides the distance text; a null value throws.
 */
package talnolor

class DistanceVisibilityObserver(private val binding: SharingLocationBottomSheet) : (Boolean?) -> Unit {
    override fun invoke(shouldShow: Boolean?) {
        binding.textDistance.setTextVisible(shouldShow!!)
    }
}
