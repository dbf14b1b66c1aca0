/*
 * BuyTicketFragment adds it into R.id.additional_holders for a ticket of several passengers; its views are the
 * bindings of fragment_buy_ticket_additional_holders and item_additional_holder_first/_other. It names the other persons on the ticket: the first entry always, more through
 * "add" up to the product's number of passengers, each but the first removable. The names live in the shared
 * BuyTicketViewModel, which puts them into the order.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.miravex.rmv30.R
import com.miravex.rmv30.resources.R as ResR
import com.miravex.rmv30.data.models.AdditionalHolder
import com.miravex.rmv30.legacy.design.databinding.FragmentBuyTicketAdditionalHoldersBinding
import com.miravex.rmv30.legacy.design.databinding.ItemAdditionalHolderFirstBinding
import com.miravex.rmv30.legacy.design.databinding.ItemAdditionalHolderOtherBinding
import com.miravex.rmv30.util.display.doNotLeak
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BuyTicketAdditionalHoldersFragment : Hilt_BuyTicketAdditionalHoldersFragment() {

    /**
     * Scoped to the parent fragment, so this child shares BuyTicketViewModel with
     * BuyTicketFragment and the names typed here are the ones purchase() puts into the
     * PaymentRequest; requireParentFragment throws if this fragment is not added as a child.
     */
    private val viewModel: BuyTicketViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBuyTicketAdditionalHoldersBinding.inflate(inflater, container, false)

        binding.info1.setText(ResR.string.buy_ticket_additional_holders_info)
        // maxAdditionalHolders is the product's passengers minus one, at least zero: a ticket for
        // 5 passengers allows 4 names besides the holder.
        binding.info2.text = getString(ResR.string.buy_ticket_additional_holders_max, viewModel.maxAdditionalHolders)

        val adapter = HoldersAdapter(viewModel::removeAdditionalHolder)
        binding.others.layoutManager = LinearLayoutManager(requireContext())
        binding.others.adapter = adapter
        binding.others.doNotLeak(viewLifecycleOwner)

        binding.addHolder.setText(ResR.string.buy_ticket_additional_holders_add)
        binding.addHolder.setOnClickListener { viewModel.addAdditionalHolder() }

        // Each change to the list replaces the adapter's whole list and rechecks the add button.
        viewModel.additionalHolders.observe(viewLifecycleOwner) { holders ->
            adapter.holders = holders
            // With a maximum of 4, the button shows for 1 to 3 entries and hides at 4, since 4 < 4
            // is false; addAdditionalHolder refuses to grow past the maximum as well.
            binding.addHolder.isVisible = holders.size < viewModel.maxAdditionalHolders
        }
        return binding.root
    }

    private class HolderViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * onRemove receives the entry object itself, and the view model removes by identity, so two
     * entries with equal names are told apart.
     */
    private class HoldersAdapter(private val onRemove: (AdditionalHolder) -> Unit) : RecyclerView.Adapter<HolderViewHolder>() {
        var holders: List<AdditionalHolder> = emptyList()
            set(value) {
                field = value
                // The whole list is rebound on every change, so positions and view types are
                // always recomputed from the new list.
                notifyDataSetChanged()
            }

        override fun getItemCount() = holders.size

        /**
         * Row 0 uses the first-entry layout, which has no remove button, so the first entry can't
         * be removed from the UI; the view model also ignores removing it.
         */
        override fun getItemViewType(position: Int) = if (position == 0) TYPE_FIRST else TYPE_OTHER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return HolderViewHolder(
                if (viewType == TYPE_FIRST) ItemAdditionalHolderFirstBinding.inflate(inflater, parent, false)
                else ItemAdditionalHolderOtherBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: HolderViewHolder, position: Int) {
            val entry = holders[position]
            val input = when (val binding = holder.binding) {
                is ItemAdditionalHolderFirstBinding -> binding.inputText
                is ItemAdditionalHolderOtherBinding -> {
                    // The listener captures the entry, not the position, so a later shift of rows
                    // still removes the right person.
                    binding.remove.setOnClickListener { onRemove(entry) }
                    binding.inputText
                }
                else -> return
            }
            // The old watcher is dropped before the text is set, so rebinding doesn't write into another entry.
            (input.tag as? android.text.TextWatcher)?.let(input::removeTextChangedListener)
            input.setText(entry.name.orEmpty())
            input.hint = input.context.getString(ResR.string.buy_ticket_additional_holders_name_hint)
            // doAfterTextChanged returns its watcher, which is kept in the tag for removal on the
            // next bind; typing changes entry.name in place, so the LiveData list is not emitted
            // again.
            input.tag = input.doAfterTextChanged { entry.name = it?.toString() }
        }

        companion object {
            const val TYPE_FIRST = 0
            const val TYPE_OTHER = 1
        }
    }
}
