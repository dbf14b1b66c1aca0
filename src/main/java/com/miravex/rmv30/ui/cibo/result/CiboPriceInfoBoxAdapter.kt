/*
 * Renders a header box above journey results: either the current price with a price-optimization
 * note, or a "no ride found" message. The adapter maps each JourneyResultState in data to one of
 * two view types and inflates the matching binding through the factory in the nested Item
 * companions. It then binds that holder with the state's result. The info-dialog callback and the
 * string service are handed to each holder when it is created. Assigning data replaces the list
 * and redraws every row.
 */
package com.miravex.rmv30.ui.cibo.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.common.android.view.rotate180Degrees
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.CiboResultHeaderNoRideFoundBinding
import com.miravex.rmv30.legacy.design.databinding.CiboResultHeaderPriceOptimizationOngoingBinding
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.language
import kotlin.annotation.AnnotationRetention.SOURCE

class CiboPriceInfoBoxAdapter(
  private val inflater: LayoutInflater,
  private val onOpenInfoDialog: () -> Unit,
  private val annotatedStringService: AnnotatedStringService
) : RecyclerView.Adapter<CiboPriceInfoBoxAdapter.Item.ViewHolder>() {
  /**
   * Only assignment refreshes the view, because the setter is what calls notifyDataSetChanged;
   * changing the list's contents in place does not trigger a redraw.
   */
  var data: List<JourneyResultState> = emptyList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  init {
    setHasStableIds(true)
  }

  /**
   * Only JourneyResultDataProvided gets the price layout; any other state falls through to the
   * no-ride-found layout.
   */
  override fun getItemViewType(position: Int): Int =
    when (data[position]) {
      is JourneyResultState.JourneyResultDataProvided -> Item.TYPE_PRICE_OPTIMIZATION_ONGOING
      else -> Item.TYPE_JOURNEY_NOT_FOUND
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Item.ViewHolder =
    when (viewType) {
      Item.TYPE_PRICE_OPTIMIZATION_ONGOING -> Item.PriceOptimizationOngoingItem.inflate(inflater, parent, onOpenInfoDialog, annotatedStringService)
      Item.TYPE_JOURNEY_NOT_FOUND -> Item.JourneyNotFoundItem.inflate(inflater, parent, annotatedStringService)
      else -> throw IllegalArgumentException("Invalid view type $viewType")
    }

  override fun onBindViewHolder(holder: Item.ViewHolder, position: Int) {
    // The cast in the first branch relies on getItemViewType having picked that holder only for a
    // JourneyResultDataProvided entry at the same position.
    when (holder) {
      is Item.PriceOptimizationOngoingItem.ViewHolder -> holder.bindTo((data[position] as JourneyResultState.JourneyResultDataProvided).result)
      is Item.JourneyNotFoundItem.ViewHolder -> holder.bindTo()
    }
  }

  override fun getItemCount(): Int = data.size

  /**
   * Stable ids are enabled in init, but each id is the row position, so an id stays with the slot
   * rather than with the state it shows.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  /**
   * Each row kind is a sealed subclass holding a companion inflate factory and its own ViewHolder,
   * so onCreateViewHolder can pick one by view type.
   */
  sealed class Item private constructor(@ViewType val type: Int) {
    class JourneyNotFoundItem : Item(TYPE_JOURNEY_NOT_FOUND) {
      companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, annotatedStringService: AnnotatedStringService): JourneyNotFoundItem.ViewHolder {
          val binding = CiboResultHeaderNoRideFoundBinding.inflate(inflater, parent, false)
          return JourneyNotFoundItem.ViewHolder(binding, annotatedStringService)
        }
      }

      class ViewHolder(val binding: CiboResultHeaderNoRideFoundBinding, val annotatedStringService: AnnotatedStringService) : Item.ViewHolder(binding.root) {
        fun bindTo() = with(binding) {
          // No price is available in this state, so the zero amount NO_PRICE is formatted and
          // shown instead.
          ciboResultCurrentPrice.text = root.context.language.formatPriceIgnoreLocaleWhenZero(NO_PRICE)
          ciboResultPriceOptimizationNotPossible.text = annotatedStringService.getString(R.string.cibo_result_header_no_ride_found)
        }
      }
    }

    class PriceOptimizationOngoingItem : Item(TYPE_PRICE_OPTIMIZATION_ONGOING) {
      companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, onOpenInfoDialog: () -> Unit, annotatedStringService: AnnotatedStringService): ViewHolder {
          val binding = CiboResultHeaderPriceOptimizationOngoingBinding.inflate(inflater, parent, false)
          return ViewHolder(binding, onOpenInfoDialog, annotatedStringService)
        }
      }

      class ViewHolder(
        val binding: CiboResultHeaderPriceOptimizationOngoingBinding,
        val onOpenInfoDialog: () -> Unit,
        val annotatedStringService: AnnotatedStringService
      ) :
        Item.ViewHolder(binding.root) {
        fun bindTo(journeyResult: CiboJourneyResult) = with(binding) {
          ciboResultPriceOptimizationIcon.rotate180Degrees()
          ciboResultInfo.setOnClickListener { onOpenInfoDialog() }

          // A missing raw price or gross amount yields null here. That null is then formatted as
          // NO_PRICE and selects the calc-not-possible text.
          val grossPrice = journeyResult.rawPrice?.grossAmount
          val priceText = root.context.language.formatPriceIgnoreLocaleWhenZero(grossPrice?.toInt() ?: NO_PRICE)

          ciboResultCurrentPrice.text = priceText

          // Zero counts the same as null: a gross amount of 0 shows the zero price with
          // calc-not-possible, while a gross amount of 450 is formatted from 450 with the
          // up-to-three-days text.
          val descriptionRes = if (grossPrice == null || grossPrice == 0L) {
            R.string.cibo_result_header_priceoptimization_description_calc_not_possible
          } else {
            R.string.cibo_result_header_priceoptimization_description_can_take_up_to_three_days
          }
          ciboResultPriceOptimizationNotPossible.text = annotatedStringService.getString(descriptionRes)
        }
      }
    }

    // This shared base lets the adapter declare one holder type that covers both row kinds.
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Because of SOURCE retention and IntDef, lint accepts only the two TYPE constants for values
    // marked ViewType, and the check adds nothing at runtime.
    @Retention(SOURCE)
    @IntDef(TYPE_PRICE_OPTIMIZATION_ONGOING, TYPE_JOURNEY_NOT_FOUND)
    annotation class ViewType

    companion object {
      const val NO_PRICE = 0
      const val TYPE_PRICE_OPTIMIZATION_ONGOING = 0
      const val TYPE_JOURNEY_NOT_FOUND = 1
    }
  }
}
