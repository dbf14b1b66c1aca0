/*
 * Shows a bottom sheet that lists ticket holders from the view model, marks the selected one with
 * a checkmark and lets the user pick, add or delete a holder. The view model's holders feed the
 * adapter's data setter, and every selectedHolder change rebinds all rows so the checkmark follows
 * the selection. Choosing a different holder, or a deletion reported back by the delete dialog,
 * sends a fragment result under "TicketHolderDialog.REQUEST_KEY" with
 * SELECTED_TICKET_HOLDER_CHANGED set to true. Scrolling fades the shadows above and below the
 * list.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.TicketHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.util.display.RMVSnackbar as RmvSnackbar
import com.miravex.rmv30.util.display.doNotLeak as bindToFragment

@AndroidEntryPoint
class TicketHolderDialog : Hilt_TicketHolderDialog() {

    /**
     * The nested adapter reads selectedHolder and calls saveHolder on this view model through its
     * dialog reference.
     */
    private val viewModel: TicketHolderViewModel by viewModels()

    /**
     * These three views are assigned in onCreateView, and updateShadows reads them, so it must not
     * run before the view exists.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var toolbarShadow: View
    lateinit var buttonsLayoutShadow: View

    override fun getTheme() = R.style.ThemeOverlay_RMV_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_ticket_holder, container, false)
        val context = requireContext()

        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { onMenuItemClick(it) }
        toolbarShadow = view.findViewById(R.id.toolbar_shadow)

        recyclerView = view.findViewById(R.id.recycler_view_ticket_holder)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter keeps this dialog so it can read the view model's selection and dismiss the
        // sheet after a click.
        val ticketHolderAdapter = TicketHolderAdapter(inflater, this, context)
        recyclerView.adapter = ticketHolderAdapter
        recyclerView.bindToFragment(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first row gets top spacing and only the last row gets bottom spacing.
                // With a single row, position 0 matches the first branch, so that row gets top
                // spacing only.
                when (parent.getChildAdapterPosition(view)) {
                    0 -> outRect.top = resources.getDimension(R.dimen.spacing_xxs).toInt()
                    parent.adapter!!.itemCount - 1 -> outRect.bottom =
                        resources.getDimension(R.dimen.spacing_xxs).toInt()
                }
            }
        })

        // This references the data property's setter, so each emission replaces the list, and the
        // setter's notifyDataSetChanged redraws it.
        viewModel.holders.observe(viewLifecycleOwner, (ticketHolderAdapter::data)::set)
        // A selection change leaves the list as it is, so a full rebind is needed to move the
        // checkmark and colour to the new row.
        viewModel.selectedHolder.observe(viewLifecycleOwner) { ticketHolderAdapter.notifyDataSetChanged() }

        buttonsLayoutShadow = view.findViewById(R.id.buttons_layout_shadow)
        // Any scroll recomputes both shadow alphas from the current offset.
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ -> updateShadows() }

        view.findViewById<Button>(R.id.btn_add_ticket_holder).setOnClickListener { onAddClicked(it) }

        view.findViewById<Button>(R.id.btn_delete_ticket_holder).let { button ->
            viewModel.hasIncompleteHolders.observe(viewLifecycleOwner, (button::isVisible)::set)

            button.setOnClickListener { onDeleteClicked(it) }
        }

        // On a confirmed deletion, a snackbar is shown whose callback calls removeHolder. The list
        // is then reloaded and callers are told the selection changed.
        setFragmentResultListener("DeleteTicketHolderDialog.REQUEST_KEY") { _, args ->
            if (args.getBoolean("DeleteTicketHolderDialog.DID_DELETE_TICKET_HOLDER")) {
                RmvSnackbar.show(view, context.getString(R.string.ticket_owner_deleted)) { viewModel.removeHolder() }
                viewModel.loadHolders()
                setFragmentResult(
                    "TicketHolderDialog.REQUEST_KEY",
                    bundleOf("TicketHolderDialog.SELECTED_TICKET_HOLDER_CHANGED" to true)
                )
            }
        }

        // This is the first load. Later reloads happen only after a deletion.
        viewModel.loadHolders()

        (dialog as? BottomSheetDialog)?.apply {
            dismissWithAnimation = true
            // A peek height of 0, with the state set only after the fast fade duration, delays the
            // sheet's state change until the fade-in has had time to run.
            behavior.peekHeight = 0

            val animDuration = context.resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
            view.postDelayed({ behavior.state = 3 }, animDuration)
        }

        return view
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Every menu item closes the dialog; the item itself is ignored.
        dismiss()
        return true
    }

    private fun onAddClicked(view: View) {
        // runCatching swallows any exception from navigate, so a failed navigation just leaves the
        // dialog open.
        runCatching { findNavController().navigate(TicketHolderNavigation.toAddTicketHolderAction()) }
    }

    private fun onDeleteClicked(view: View) {
        runCatching { findNavController().navigate(TicketHolderNavigation.toDeleteTicketHolderAction()) }
    }

    // Fades the shadows in relation to the scroll distance before the top and after the bottom
    private fun updateShadows() {
        val scrollY = recyclerView.computeVerticalScrollOffset().toFloat()
        // The alpha reaches 1 after half the shadow's height of scrolling. For example, with an 8
        // px shadow the divisor is 4, so a scrollY of 2 gives 0.5. The halving is integer
        // division, so a height of 9 also gives 4.
        toolbarShadow.alpha = (scrollY / (toolbarShadow.measuredHeight / 2)).coerceIn(0f, 1f)

        // scrollEnd is the distance still left to scroll. For example, a range of 1000, a height
        // of 600 and a scrollY of 380 leave 20, which clamps the bottom alpha to 1 and fades it
        // toward 0 as the end nears.
        val scrollEnd = recyclerView.computeVerticalScrollRange() - recyclerView.measuredHeight - scrollY
        buttonsLayoutShadow.alpha = (scrollEnd / (buttonsLayoutShadow.measuredHeight / 2)).coerceIn(0f, 1f)
    }

    private class TicketHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root of item_dropdown_result must be a TextView, or this cast throws.
         */
        val textView: TextView = itemView as TextView
    }

    private class TicketHolderAdapter(
        private val inflater: LayoutInflater,
        private val dialog: TicketHolderDialog,
        private val context: Context
    ) : RecyclerView.Adapter<TicketHolderViewHolder>() {

        /**
         * Assigning a list always triggers a full refresh through this setter.
         */
        var data: List<TicketHolder> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHolderViewHolder {
            return TicketHolderViewHolder(inflater.inflate(R.layout.item_dropdown_result, parent, false))
        }

        override fun onBindViewHolder(holder: TicketHolderViewHolder, position: Int) {
            val ticketHolder = data[position]

            holder.textView.text = ticketHolder.fullName

            // Rows are matched by equality with the current selection value; when it is null,
            // every row is drawn unselected.
            if (ticketHolder == dialog.viewModel.selectedHolder.value) {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_icon_24_checkmark, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueSecondary))
            } else {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueLight))
            }

            // The listener captures the holder bound at this moment, so a later rebind replaces
            // it.
            holder.itemView.setOnClickListener { onItemClicked(ticketHolder, dialog, it) }
        }

        private fun onItemClicked(ticketHolder: TicketHolder, dialog: TicketHolderDialog, view: View) {
            // Tapping the already selected holder only dismisses the dialog, with no save and no
            // fragment result.
            if (ticketHolder != dialog.viewModel.selectedHolder.value) {
                dialog.viewModel.saveHolder(ticketHolder)
                dialog.setFragmentResult(
                    "TicketHolderDialog.REQUEST_KEY",
                    bundleOf("TicketHolderDialog.SELECTED_TICKET_HOLDER_CHANGED" to true)
                )
            }
            dialog.dismiss()
        }
    }

    companion object {}
}
