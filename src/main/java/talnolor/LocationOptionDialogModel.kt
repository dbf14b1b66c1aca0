/*
 * A location item that always reports one line, with its feature-location flag taken from the
 * mutable isEnabled field, which starts false.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Location

class LocationOptionDialogModel(context: Context, item: Location) :
    LocationItem(context, item) {
    var isEnabled = false
    override val isFeatureLocation: Boolean get() {
        return isEnabled
    }

    override val lineCount: Int
        get() = 1
}
