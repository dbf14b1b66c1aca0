/*
 * Shows a bottom sheet listing two customer groups and marks the one passed in through the
 * navigation arguments with a checkmark and a stronger colour. onCreateView builds the list and
 * passes the dialog itself to the adapter, so each row can read the arguments, post a fragment
 * result and dismiss the sheet. Tapping a row posts a result only when the chosen group differs
 * from the current one, and the sheet closes in both cases. The sheet opens with zero peek height
 * and is expanded after a delay.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.CustomerGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.core.os.bundleOf as buildBundle
import com.miravex.rmv30.util.display.doNotLeak as observeRecyclerView

class BuyTicketCustomerGroupDialog : BottomSheetDialogFragment() {

    /**
     * Holds the navigation arguments, read lazily from the arguments bundle on first access; the
     * lambda throws IllegalStateException if the fragment has no arguments.
     */
    private val viewModel: BuyTicketCustomerGroupDialogArgs by NavArgsLazy(BuyTicketCustomerGroupDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_RMV_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_buy_ticket_customer_group, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_customer_group)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = CustomerGroupAdapter(inflater, this)
        recyclerView.observeRecyclerView(this)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemView: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With the two groups, position 0 gets top spacing and position 1 gets bottom
                // spacing; if there were only one item, just the top branch would run because it
                // is checked first.
                val position = parent.getChildAdapterPosition(itemView)
                if (position == 0) {
                    outRect.top = resources.getDimension(R.dimen.spacing_xxs).toInt()
                } else if (position == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = resources.getDimension(R.dimen.spacing_l).toInt()
                }
            }
        })

        (dialog as? BottomSheetDialog)?.also { sheetDialog ->
            sheetDialog.dismissWithAnimation = true
            // A peek height of zero keeps the collapsed sheet from showing any content until the
            // delayed expand below runs.
            sheetDialog.behavior.peekHeight = 0
            // Expand the sheet once the fade animation has finished
            val fastFadeDuration = sheetDialog.context.resources
                .getInteger(R.integer.fast_fade_animation_duration).toLong()
            // The delay is the fade duration integer resource, converted to a Long for
            // postDelayed.
            view.postDelayed({ sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED }, fastFadeDuration)
        }

        return view
    }

    companion object {
        /**
         * Array order sets row order: adults at position 0 and children at position 1, so
         * getItemCount returns 2.
         */
        private val customerGroups = arrayOf(CustomerGroup.ADULTS, CustomerGroup.CHILDREN)
    }

    class CustomerGroupViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class CustomerGroupAdapter(
        private val inflater: LayoutInflater,
        private val dialog: BuyTicketCustomerGroupDialog
    ) : RecyclerView.Adapter<CustomerGroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerGroupViewHolder {
            val v = inflater.inflate(R.layout.item_dropdown_result, parent, false) as TextView
            return CustomerGroupViewHolder(v)
        }

        override fun getItemCount(): Int {
            return customerGroups.size
        }

        override fun onBindViewHolder(holder: CustomerGroupViewHolder, position: Int) {
            val context = holder.textView.context
            val customerGroup = customerGroups[position]

            holder.textView.text = customerGroup.toString(context)
            // Both branches set the drawable and the colour because recycled holders keep the
            // previous row's styling; without the else branch, a reused row could still show the
            // checkmark.
            if (customerGroup == dialog.viewModel.customerGroup) {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_icon_24_checkmark, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueSecondary))
            } else {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueLight))
            }
            holder.textView.setOnClickListener {

                // Reselecting the current group sends no result; the request and bundle keys are
                // literal strings that the listening fragment must match exactly.
                if (customerGroup != dialog.viewModel.customerGroup) {

                    dialog.setFragmentResult(
                        "BuyTicketCustomerGroupDialog.REQUEST_KEY",
                        buildBundle(
                            "BuyTicketCustomerGroupDialog.CUSTOMER_GROUP_CHANGED" to customerGroup
                        )
                    )
                }
                // Dismisses whether or not a result was posted.
                dialog.dismiss()
            }
        }

    }

}
