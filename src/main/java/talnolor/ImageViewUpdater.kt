package talnolor

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import de.talnolor.ui.view.OnlineImageView
import de.talnolor.utils.GraphicUtils

/**
 * Shows a booking's image ([UsageViewModel.SalesPlatformImage]) on a booking screen: an image URL is loaded by the
 * view, otherwise the locator names a drawable of the app. Without an image the view is hidden.
 */
class ImageViewUpdater(
    private val view: OnlineImageView,
    private val fragment: Fragment
) : (UsageViewModel.SalesPlatformImage?) -> Unit {

    override fun invoke(image: UsageViewModel.SalesPlatformImage?) {
        view.isVisible = image != null
        if (image == null) return
        if (image.isUrl) {
            view.setImageUrl(image.locator)
        } else {
            view.setImageDrawable(GraphicUtils.getDrawableByName(fragment.requireContext(), image.locator))
        }
    }
}
