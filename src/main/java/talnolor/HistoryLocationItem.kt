/*
 * Wraps a Location as a history list entry. Its flags come from the compact constructor argument
 * and from whether product display applies, and isBookmark is always the opposite of isSelectable.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.Location

class HistoryLocationItem(
    location: Location,
    context: Context,
    val compact: Boolean
) : LocationItem(context, location) {

    /**
     * True only when the HISTORY_LOCATION_SHOW_PRODUCTS setting is on (it defaults to false),
     * location.type is 1 and the location has at least one product.
     */
    override val isSelectable: Boolean get() {
        return MainConfig.instance.getBoolean("HISTORY_LOCATION_SHOW_PRODUCTS", false)
                && location.type == 1
                && location.products.isNotEmpty()
    }

    override val isHistory: Boolean get() {
        return compact
    }

    override val isBookmark: Boolean get() {
        return !isSelectable
    }

    override val isRecent: Boolean get() {
        return compact
    }
}
