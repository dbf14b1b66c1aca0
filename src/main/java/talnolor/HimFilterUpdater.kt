/*
 * Copies a request's filter values into the owner bottom sheet's controls: product switches,
 * station, time period and region buttons. Each button is updated only when the owner has it. Its
 * clear control shows only while the matching value is set, and otherwise the button falls back to
 * the please-choose text.
 */
package talnolor

import androidx.core.util.Pair as Range
import de.talnolor.android.R
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.utils.TalnolorProductsUtils

internal class HimFilterUpdater(private val owner: MessageFilterBottomSheet) : Function1<TalnolorHimRequestParams, Unit> {
    override fun invoke(request: TalnolorHimRequestParams) {
        owner.filterManager?.updateSwitches(TalnolorProductsUtils.getProductSetAsInt(request.products))
        // A period exists only when both dates are set, so one date alone counts as no period and
        // hides the clear control.
        val range = when {
            request.beginDate != null && request.endDate != null -> Range(request.beginDate!!, request.endDate!!)
            else -> null
        }

        val stationButton = owner.stationFilterButton
        if (stationButton != null) {
            stationButton.setClearFilterButtonVisible(request.station?.name != null)
            val stationText = request.station?.name ?: owner.getString(R.string.haf_rmv_message_filter_please_choose)
            stationButton.setText(stationText)
        }

        val timeButton = owner.timePeriodFilterButton
        if (timeButton != null) {
            timeButton.setClearFilterButtonVisible(range != null)
            timeButton.setText(owner.formatPeriod(range))
        }

        val regionButton = owner.regionFilterButton
        if (regionButton != null) {
            regionButton.setClearFilterButtonVisible(request.regionId != null)
            // An id missing from the loaded regions also yields the placeholder, while the clear
            // control stays visible because regionId is non-null.
            val regionText = request.regionId?.let { regionId ->
                RmvRegionProvider
                    .loadRegions(owner.requireContext())
                    .find { it.id == regionId }
                    ?.name
            } ?: owner.getString(R.string.haf_rmv_message_filter_please_choose)

            regionButton.setText(regionText)
        }
    }
}
