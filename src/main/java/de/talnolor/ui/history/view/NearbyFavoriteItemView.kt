/*
 * Shows a nearby favorite as a connection request item, with deletion and the favorite toggle
 * turned off.
 */
package de.talnolor.ui.history.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Nearby favorites cannot be deleted and don't show the favorite toggle.
 */
class NearbyFavoriteItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConnectionRequestHistoryItemView(context, attrs) {

    override fun setHistoryItem(item: HistoryItem<TalnolorConnectionRequestParams>) {
        // super must run first, because the base class switches the favorite display on and this
        // call would otherwise be undone.
        super.setHistoryItem(item)
        setDeleteAllowed(false)
        favoriteView.setShowFavorite(false)
    }
}
