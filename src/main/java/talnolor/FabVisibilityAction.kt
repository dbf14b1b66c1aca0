/*
 * Shows or hides the reload button of a route details fragment from a Boolean signal, which must
 * be non-null.
 */
package talnolor

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class FabVisibilityAction(val fragment: RouteDetailsFragment) :
	Function1<Boolean?, Unit> {
	override fun invoke(value: Boolean?) {
		val show = value!!
		val button = fragment.reloadButton
		// Showing acts only when the button exists and is GONE, so repeated true values do not
		// replay the tooltip and animation; hiding acts only on a VISIBLE button.
		if (show && button != null && button.visibility == View.GONE) {
			fragment.viewLifecycleOwner.lifecycleScope.launch {
				fragment.showReloadTooltip()
			}

			fragment.reloadButton?.animateVisibility(true)
		} else if (!show) {
			val currentButton = fragment.reloadButton
			if (currentButton != null && currentButton.visibility == View.VISIBLE) {
				fragment.reloadButton?.animateVisibility(false)
			}
		}

	}
}
