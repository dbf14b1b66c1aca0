/*
 * Shows the live-navigation destination and ETA in Compose, and hides the view while either one is
 * missing. Content collects both from LiveNavigation, works out whether both are present and
 * passes that to ViewUtils.setVisible. setVisibility copies each visibility change into a
 * StateFlow in the companion, which all instances share. getBottomSheetOffset reads that flag to
 * pick an offset. In the layout preview, init sets up LiveNavigation with stubs that return null.
 */
package de.talnolor.rmv.external

import android.app.PendingIntent
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.siemens.live.navigation.core.api.LiveNavigation
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.repository.TripReconstructor
import com.siemens.live.navigation.core.presentation.notification.NotificationPendingIntentProvider
import de.talnolor.rmv.TalnolorLibraryDelegates
import haf.LiveNavigationPreviewData
import haf.MessageContainer
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RmvActiveBookingsOverviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        MessageContainer.Content {
            val destinationState = LiveNavigation.destination.collectAsStateWithLifecycle(initialValue = null)
            val etaState = LiveNavigation.estimatedTimeOfArrival.collectAsStateWithLifecycle(initialValue = null)
            // Keyed on both raw values, so this is rebuilt whenever either changes. It is true
            // only when both are non-null; a destination with a null ETA gives false.
            val hasDestinationAndEtaState = remember(destinationState.value, etaState.value) {
                derivedStateOf { destinationState.value != null && etaState.value != null }
            }

            // Keyed on the boolean, so this reruns only when presence flips, not on every new ETA.
            LaunchedEffect(hasDestinationAndEtaState.value) {
                ViewUtils.setVisible(this@RmvActiveBookingsOverviewView, hasDestinationAndEtaState.value)
            }

            // In edit mode the shown values come from preview data, but the visibility above still
            // follows the real flows.
            val displayDestination = if (isInEditMode) {
                LiveNavigationPreviewData.originDestination(hasWarningsOrFurtherInformation = false)
            } else {
                destinationState.value
            }

            val displayEta = if (isInEditMode) {
                LiveNavigationPreviewData.estimatedTimeOfArrival()
            } else {
                etaState.value
            }

            RmvActiveBookingsOverviewContent(
                destination = displayDestination,
                estimatedTimeOfArrival = displayEta,
                onShowFragment = { fragment ->
                    TalnolorLibraryDelegates.navigationDelegate?.showFragment(fragment)
                },
            )
        }
    }

    init {
        // The layout preview needs an initialized LiveNavigation without real trips or notifications
        if (isInEditMode) {
            LiveNavigation.initialize(
                context,
                object : TripReconstructor {
                    override suspend fun reconstruct(tripId: String): Trip? = null
                },
                object : NotificationPendingIntentProvider {
                    override fun getContentClickPendingIntent(): PendingIntent? = null

                    override fun getSearchForAlternativeClickPendingIntent(): PendingIntent? = null
                },
            )
        }
    }

    /**
     * Clears the shared flag so the offset falls to 0 once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _isVisible.value = false
    }

    /**
     * Only GONE counts as hidden, so INVISIBLE still keeps the offset.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        _isVisible.value = visibility != View.GONE
    }

    companion object BottomSheetOffsetHelper {

        internal val _isVisible = MutableStateFlow(false)

        @JvmField
        val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

        @JvmStatic
        fun getBottomSheetOffset(context: Context): Int {
            val isVisible = isVisible.value
            return if (isVisible) {
                context.resources.getDimensionPixelSize(de.talnolor.android.R.dimen.haf_rmv_bottom_sheet_active_booking_offset)
            } else {
                0
            }
        }
    }
}
