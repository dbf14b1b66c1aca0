/*
 * Shows a bottom sheet that lists the five fixed BahnCard options in the order they appear in the
 * companion array. The card passed in as selection is marked with a checkmark and a secondary
 * colour. Tapping a card always closes the sheet. If the tapped card differs from the current
 * selection, it is also written into the previous back stack entry's saved state after the fade
 * delay, under the key "BahnCardSelectionDialog.SELECTION_CHANGED". The inline adapter and the
 * item decoration both read their data from cardOptions.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import talnolor.BahnCardSelectionDialogArgs
import com.miravex.rmv30.util.display.doNotLeak as observeRecyclerView

class BahnCardSelectionDialog : BottomSheetDialogFragment() {
    private val viewModel: BahnCardSelectionDialogArgs by navArgs()

    override fun getTheme(): Int = R.style.ThemeOverlay_RMV_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bahn_card_selection, container, false)?.apply {
            findViewById<RecyclerView>(R.id.recycler_view).run {
                layoutManager = LinearLayoutManager(
                    this@BahnCardSelectionDialog.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                adapter = object : RecyclerView.Adapter<CardViewHolder>() {
                    // The cast requires the root of item_dropdown_result to be a TextView; any
                    // other root makes this cast fail.
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        CardViewHolder(
                            inflater.inflate(
                                R.layout.item_dropdown_result,
                                parent,
                                false
                            ) as TextView
                        )

                    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
                        with(holder.label.context) {
                            val card = cardOptions[position]
                            holder.label.text = card.toString(this)
                            // Both branches set the drawable and the colour because holders are
                            // recycled, so a row that once showed the checkmark must have it
                            // cleared when it is bound to another card.
                            if (card == viewModel.selection) {
                                holder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_icon_24_checkmark,
                                    0
                                )
                                holder.label.setTextColor(
                                    getColor(R.color.solidBlueSecondary)
                                )
                            } else {
                                holder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                holder.label.setTextColor(
                                    getColor(R.color.solidBlueLight)
                                )
                            }
                            // The listener is set again on each bind so that it always refers to
                            // the card at this row's current position.
                            holder.label.setOnClickListener { selectCard(card) }
                        }
                    }

                    override fun getItemCount() = cardOptions.size
                }
                observeRecyclerView(this@BahnCardSelectionDialog)

                addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // The when picks the first matching branch, so with five cards
                            // position 0 gets top spacing and position 4 gets bottom spacing; with
                            // a single card only the top spacing would apply, and NO_POSITION (-1)
                            // matches neither branch.
                            when (parent.getChildAdapterPosition(view)) {
                                0 -> outRect.top =
                                    this@BahnCardSelectionDialog.resources
                                        .getDimension(R.dimen.spacing_xxs).toInt()

                                parent.adapter!!.itemCount - 1 -> outRect.bottom =
                                    this@BahnCardSelectionDialog.resources
                                        .getDimension(R.dimen.spacing_l).toInt()
                            }
                        }
                    }
                )
            }
            (dialog as? BottomSheetDialog)?.run {
                dismissWithAnimation = true
                behavior.peekHeight = 0
                // Inside run, postDelayed resolves to the inflated root view, so the sheet expands
                // once the fast fade duration has passed after this view posts the call.
                postDelayed(
                    { behavior.state = BottomSheetBehavior.STATE_EXPANDED },
                    context.resources.getInteger(R.integer.fast_fade_animation_duration)
                        .toLong()
                )
            }
        }
    }

    /**
     * Choosing the card that is already selected only closes the sheet and sends nothing back.
     */
    private fun selectCard(card: BahnCard) {
        if (card != viewModel.selection) {
            // Hand the new selection back to the previous destination once the sheet has faded
            val currentDestinationParcelableIntent =
                findNavController().previousBackStackEntry?.savedStateHandle
            // The saved state handle is looked up before dismiss() runs, while this dialog is
            // still on the back stack; if view is null, the result is never delivered.
            view?.postDelayed(
                {
                    currentDestinationParcelableIntent?.set(
                        "BahnCardSelectionDialog.SELECTION_CHANGED",
                        card
                    )
                },
                resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
            )
        }
        // Runs for both a changed and an unchanged selection.
        dismiss()
    }

    class CardViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    companion object {
        /**
         * The array order is the display order, so NONE is always the last row.
         */
        private val cardOptions = arrayOf(
            BahnCard.FIRST_CLASS_25,
            BahnCard.FIRST_CLASS_50,
            BahnCard.SECOND_CLASS_25,
            BahnCard.SECOND_CLASS_50,
            BahnCard.NONE
        )
    }
}
