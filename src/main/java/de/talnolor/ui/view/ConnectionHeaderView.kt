package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.android.R

/**
 * The heading of a trip's details: "From origin to destination" and, below it, the date. Subclasses name the origin,
 * the destination and the date of what they show; [updateHeader] writes them out (a missing part is left out).
 */
abstract class ConnectionHeaderView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    abstract fun getOriginName(): String?

    abstract fun getDestinationName(): String?

    abstract fun getDateText(): String?

    fun updateHeader() {
        val origin = getOriginName()
        val destination = getDestinationName()
        val route = if (origin != null && destination != null) {
            context.getString(R.string.haf_descr_from_to, origin, destination)
        } else {
            origin ?: destination
        }
        text = listOfNotNull(route, getDateText()).joinToString("\n")
    }
}
