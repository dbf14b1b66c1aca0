/*
 * Shows one journey bunch as a list where position 0 is a price header and positions 1..n are the
 * bunch's journeys, each with its own nested list of legs. getItemCount adds one row for the
 * header, getItemViewType picks the header type only for position 0, and onBindViewHolder
 * subtracts one from the position to index the journeys. The header fills a Compose price box
 * according to the bunch state: optimized shows raw, optimized and surcharge prices, non-optimized
 * shows a pending description with the raw price, and any other state hides the box. The bunch is
 * fixed for the adapter's whole life.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.common.android.view.create
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.JourneyClassLevel
import com.miravex.rmv30.data.models.cibo.TicketDTO
import com.miravex.rmv30.design.getAnnotatedString
import com.miravex.rmv30.design.prizeoptimization.PriceOptimization
import com.miravex.rmv30.design.prizeoptimization.PriceOptimizationState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.ItemCiboJourneyResultBinding
import com.miravex.rmv30.legacy.design.databinding.ItemCiboJourneyResultHeaderBinding
import com.miravex.rmv30.ui.cibo.result.CiboJourneyResultAdapter
import com.miravex.rmv30.util.formatDateDdMmYyyy
import com.miravex.rmv30.util.getLanguage

/**
 * onErrorError receives the journey whose report button was tapped, and onInfoClick is called from
 * the price box's info action in both header states.
 */
class CiboJourneyDetailAdapter(
    private val bunchDto: CiboBunchDTO,
    private val onErrorError: (CiboJourneyResult) -> Unit,
    private val onInfoClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(false)
    }

    /**
     * One extra row for the header, so a null or empty journey list still gives a count of 1 and
     * only the header shows; three journeys give 4 rows.
     */
    override fun getItemCount(): Int = (bunchDto.journeys?.size ?: 0) + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val parentContext = parent.context
            HeaderViewHolder(
                ItemCiboJourneyResultHeaderBinding.inflate(
                    LayoutInflater.from(parentContext),
                    parent,
                    false
                )
            )
        } else {
            val parentContext = parent.context
            ItemViewHolder(
                ItemCiboJourneyResultBinding.inflate(
                    LayoutInflater.from(parentContext),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.binding.run {
                val context = root.context
                when (bunchDto.bunchState) {
                    CiboBunchDTO.BunchState.OPTIMIZED -> {
                        require(bunchDto.bunchState == CiboBunchDTO.BunchState.OPTIMIZED) {
                            "Bunch state is not optimized. But was: " + bunchDto.bunchState
                        }
                        val language = context.getLanguage()
                        // Gross amounts are cents converted with toInt, and a missing price
                        // becomes 0 before formatting, the same as a real zero amount.
                        val grossAmountOptimizedInCents = bunchDto.optimizedPrice?.grossAmount?.toInt() ?: 0
                        val optimizedPriceText = language.formatPriceIgnoreLocaleWhenZero(grossAmountOptimizedInCents)
                        val grossAmountRawInCents = bunchDto.rawPrice?.grossAmount?.toInt() ?: 0
                        val rawPriceText = language.formatPriceIgnoreLocaleWhenZero(grossAmountRawInCents)
                        // Cancelled tickets are left out of the surcharges, and every other ticket
                        // becomes a name paired with its formatted gross price, so a ticket of 250
                        // cents gives its name with the formatted 250.
                        val surcharges = bunchDto.tickets.orEmpty().filter { it.state != TicketDTO.State.CANCELLED }
                            .map { it.name to language.formatPriceIgnoreLocaleWhenZero(it.price.grossAmount.toInt()) }
                        ciboPriceBox.create {
                            PriceOptimization(
                                state = PriceOptimizationState.Optimized(
                                    preliminaryPrice = rawPriceText,
                                    optimizedPrice = optimizedPriceText,
                                    ticketDetails = surcharges,
                                ),
                                onInfoClick = {
                                    onInfoClick()
                                }
                            )
                        }
                    }

                    CiboBunchDTO.BunchState.NON_OPTIMIZED -> {
                        require(bunchDto.bunchState == CiboBunchDTO.BunchState.NON_OPTIMIZED) {
                            "Bunch state is not non optimized. But was: " + bunchDto.bunchState
                        }
                        // The pending text switches to the calculation-unavailable message when
                        // the bunch's raw price, or any journey's raw price, equals
                        // PRICE_NOT_CALCULATED.
                        val priceMessageRes = if (bunchDto.shouldShowPreliminaryPriceCalculationProblem()) {
                            R.string.cibo_result_header_price_calculation_unavailable
                        } else {
                            R.string.cibo_result_header_priceoptimization_description_can_take_up_to_three_days
                        }
                        val grossAmountRawInCents = bunchDto.rawPrice?.grossAmount?.toInt() ?: 0
                        val rawPriceText = context.getLanguage().formatPriceIgnoreLocaleWhenZero(grossAmountRawInCents)
                        ciboPriceBox.create {
                            PriceOptimization(
                                state = PriceOptimizationState.Pending(
                                    description = getAnnotatedString(priceMessageRes),
                                    preliminaryPrice = rawPriceText,
                                ),
                                onInfoClick = {
                                    onInfoClick()
                                }
                            )
                        }
                    }

                    else -> {
                        // Every state other than the two handled above leaves the header without a
                        // price box.
                        ciboPriceBox.isVisible = false
                    }
                }
            }
        } else if (holder is ItemViewHolder) {
            // Position 1 maps to journey 0 because the header takes position 0, and a null list or
            // null element binds nothing, so the row keeps whatever the view last showed.
            bunchDto.journeys?.get(position - 1)?.let { journey ->
                holder.binding.run {
                    val context = root.context
                    // The start date label container is shown only above the first journey row.
                    val isFirstPosition = position == 1
                    itineraryLabelStartDateContainer?.isVisible = isFirstPosition
                    ticketDetailsJourneyStartDate.text = context.getString(
                        R.string.cibo_ticket_past_journey_date,
                        formatDateDdMmYyyy(context, journey.journeyStart)
                    )
                    // The preliminary price layout is visible only for non-optimized bunches,
                    // while its text is still set below and becomes null when the journey has no
                    // raw price.
                    ticketDetailsJourneyPreliminaryPriceLayout?.isVisible = bunchDto.bunchState == CiboBunchDTO.BunchState.NON_OPTIMIZED
                    ticketDetailsPreliminaryPrice.text = journey.rawPrice?.grossAmount?.toInt()?.let { rawPrice ->
                        context.getLanguage().formatPriceIgnoreLocaleWhenZero(rawPrice)
                    }
                    firstClassView?.isVisible = journey.classLevel == JourneyClassLevel.First
                    // Only the last LENGTH_OF_ID characters of the journey id are shown, and an id
                    // shorter than that is shown whole.
                    ticketId.text = context.getString(
                        R.string.cibo_ticket_past_journey_id,
                        journey.journeyId.takeLast(LENGTH_OF_ID)
                    )
                    // The pass is compared ignoring case, and a null pass never shows the view.
                    ticketDetailsJourneySparpassView?.isVisible = SPARPASS.equals(journey.pass, ignoreCase = true)
                    // With null or empty legs, the report button listener is cleared and the leg
                    // list is hidden on this row; inside run, this@run is the non-empty leg list
                    // handed to the nested adapter.
                    ciboJourneyResultReportErrorSecondaryButton.setOnClickListener(null)
                    recyclerViewCiboJourneyLegs.isVisible = false
                    journey.legs.takeUnless { it.isNullOrEmpty() }?.run {
                        ciboJourneyResultReportErrorSecondaryButton.setOnClickListener { onErrorError(journey) }
                        // A new adapter and layout manager are created on every bind of this row.
                        recyclerViewCiboJourneyLegs.apply {
                            adapter = CiboJourneyResultAdapter(this@run, context)
                            layoutManager =
                                LinearLayoutManager(recyclerViewCiboJourneyLegs.context, LinearLayoutManager.VERTICAL, false)
                            isVisible = true
                        }
                    }
                    correctionInfoBox.isVisible = journey.corrected
                    if (journey.corrected) {
                        // Disposal follows the view tree lifecycle's destruction rather than
                        // window detach, so the composition survives the detach and reattach that
                        // RecyclerView does while scrolling.
                        correctionInfoBox.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        correctionInfoBox.setContent(ComposableSingletonsCiboJourneyDetailAdapter.themedCorrectedTripInfoMessage)
                    }
                }
            }
        }
    }

    class ItemViewHolder(val binding: ItemCiboJourneyResultBinding) : RecyclerView.ViewHolder(binding.root)
    class HeaderViewHolder(val binding: ItemCiboJourneyResultHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view type depends only on the position, which keeps it consistent with the position
     * minus one indexing in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_ITEM
    }

    /** True when the bunch or one of its journeys has a raw price that was not calculated. */
    private fun CiboBunchDTO.shouldShowPreliminaryPriceCalculationProblem(): Boolean {
        // A bunch raw price equal to PRICE_NOT_CALCULATED is enough on its own, and the journeys
        // are not checked in that case.
        val containsOnlyZeroPricesPerJourney = rawPrice?.grossAmount == PRICE_NOT_CALCULATED
        return if (containsOnlyZeroPricesPerJourney) {
            true
        } else {
            // When the bunch has no journey list, the result is false; otherwise it is true as
            // soon as one journey's raw price equals PRICE_NOT_CALCULATED.
            journeys?.any { it.rawPrice?.grossAmount == PRICE_NOT_CALCULATED } ?: return false
        }
    }

    /**
     * The view type constants are only used as the values that getItemViewType returns and
     * onCreateViewHolder compares against.
     */
    private companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val NO_PRICE = 0

        /** Price in cent meaning that a price is not calculated. */
        private const val PRICE_NOT_CALCULATED = 0L
        /**
         * This is the number of trailing id characters shown in each journey row.
         */
        private const val LENGTH_OF_ID = 8
    }
}
