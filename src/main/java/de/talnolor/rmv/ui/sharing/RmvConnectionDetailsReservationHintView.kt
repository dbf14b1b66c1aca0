/*
 * Renders a connection's reservation hints through Compose inside a classic view. hintsState holds
 * the hint list, and Content reads it within AppTheme. Any new value set through setConnection
 * recomposes the view, and a null value renders nothing.
 */
package de.talnolor.rmv.ui.sharing

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import de.talnolor.android.R
import de.talnolor.data.Connection
import talnolor.AppTheme
import talnolor.ConnectionDetailsInfoBuilder
import talnolor.InfoBoxEntry
import talnolor.InfoBoxStyle
import talnolor.ReservationHintList

class RmvConnectionDetailsReservationHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can also set hints directly; null means no list is drawn.
     */
    val hintsState = mutableStateOf<List<InfoBoxEntry?>?>(null)

    init {
        // Only in layout-editor previews is one sample taxi hint shown.
        if (isInEditMode) {
            hintsState.value = listOf(
                InfoBoxEntry(
                    iconResource = R.drawable.haf_prod_taxi_t,
                    text = "Diese Verbindung enthält eine Teilstrecke, die eventuell separat reserviert und gebucht werden muss.",
                    useIconTint = false,
                )
            )
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            hintsState.value?.let {
                ReservationHintList(hints = it, type = InfoBoxStyle.OUTLINED)
            }
        }
    }

    fun setConnection(connection: Connection?, time: Long) {
        // A null connection resets the state to null and hides the list; time is passed unchanged
        // to the builder.
        hintsState.value = connection?.let {
            ConnectionDetailsInfoBuilder.buildReservationInfo(connection, context, time)
        }
    }

}
