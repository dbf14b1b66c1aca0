package talnolor

import android.view.View
import androidx.annotation.DrawableRes

/*
 * What the location tab of the map's planner sheet (LocationSearchFragment) calls under forms the app declares
 * nowhere.
 */

/** Shows the undo offer on [root]; nothing while the tab has no list view (before its view exists, or after). */
fun UndoSnackbarHelper.show(root: View?, title: String, actionText: String, @DrawableRes iconId: Int, action: () -> Unit) {
    if (root != null) show(root, title, actionText, iconId, action)
}

/** The favourite editor under the name the tab opens it by (for a new favourite: no location). */
typealias AddFavoriteLocationFragment = AddFavoriteSheet
