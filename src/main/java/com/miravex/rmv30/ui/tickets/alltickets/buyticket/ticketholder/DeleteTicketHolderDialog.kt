/*
 * Shows a bottom sheet listing ticket holders from the view model, each row with a trash icon, and
 * deletes whichever row the user taps. Each list the view model emits replaces the adapter's data,
 * whose setter rebinds every row. A row tap runs the deletion in the dialog's lifecycle scope,
 * then publishes a fragment result under REQUEST_KEY and dismisses the dialog. Scrolling the list
 * fades in the toolbar shadow. The sheet opens with zero height and expands once the fade
 * animation delay has passed.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.TicketHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel as TicketListViewModel
import com.miravex.rmv30.util.display.doNotLeak as observeRecyclerView
import kotlinx.coroutines.launch

class DeleteTicketHolderDialog : Hilt_DeleteTicketHolderDialog() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbarShadow: View

    /**
     * The adapter reaches this view model directly through its dialog reference when it deletes a
     * holder.
     */
    private val viewModel by viewModels<TicketListViewModel>()

    override fun getTheme(): Int = R.style.ThemeOverlay_RMV_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        val view = inflater.inflate(R.layout.dialog_delete_ticket_holder, container, false)

        val context = requireContext()

        toolbarShadow = view.findViewById(R.id.toolbar_shadow)

        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(::onMenuItemClick)

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_ticket_holder).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val adapter = TicketHolderAdapter(inflater, context, this)

        recyclerView.adapter = adapter
        recyclerView.observeRecyclerView(this)

        // Adds top spacing above the first item and bottom spacing below the last; with exactly
        // one item only the top spacing applies, because the branches are exclusive.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)

                if (position == 0) {
                    outRect.top =
                            resources.getDimension(R.dimen.spacing_xxs).toInt()
                } else if (position == parent.adapter!!.itemCount - 1) {
                    outRect.bottom =
                            resources.getDimension(R.dimen.spacing_l).toInt()
                }
            }
        })

        // Each emitted holder list replaces the adapter's data, and its setter triggers a full
        // rebind.
        viewModel.holders.observe(viewLifecycleOwner, (adapter::data)::set)

        recyclerView.setOnScrollChangeListener(::onScrollChange)

        (dialog as? BottomSheetDialog)?.apply {
            setDismissWithAnimation(true)
            // With a peek height of zero the collapsed sheet shows nothing until the delayed
            // expand below runs.
            behavior.peekHeight = 0

            val delay =
                context.resources.getInteger(R.integer.fast_fade_animation_duration).toLong()

            // Expand the sheet once the fade animation has finished
            view.postDelayed({ behavior.state = BottomSheetBehavior.STATE_EXPANDED }, delay)
        }

        return view
    }


    /**
     * Any toolbar menu item closes the dialog; returning true marks the click as handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        dismiss()
        return true
    }

    private fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateToolbarShadow()
    }

    // Fades the toolbar shadow in while scrolling through half of its height
    private fun updateToolbarShadow() {
        val scrollOffset = recyclerView.computeVerticalScrollOffset()

        // The integer height is halved before the float divide. For example, a shadow measured at
        // 8 px reaches full opacity after 4 px of scroll, and 2 px of scroll gives an alpha of
        // 0.5.
        val alpha = (scrollOffset.toFloat() / (toolbarShadow.measuredHeight / 2))
            .coerceIn(0F, 1F)

        toolbarShadow.alpha = alpha
    }

    /**
     * REQUEST_KEY names the fragment result this dialog sends, and DID_DELETE_TICKET_HOLDER is the
     * boolean key inside its bundle.
     */
    companion object {
        const val REQUEST_KEY = "DeleteTicketHolderDialog.REQUEST_KEY"
        const val DID_DELETE_TICKET_HOLDER = "DeleteTicketHolderDialog.DID_DELETE_TICKET_HOLDER"
    }

    private class TicketHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root view of the row layout must itself be a TextView, or this cast throws.
         */
        val textView: TextView = itemView as TextView
    }

    private class TicketHolderAdapter(
        private val inflater: LayoutInflater,
        private val context: Context,
        private val dialog: DeleteTicketHolderDialog
    ) : RecyclerView.Adapter<TicketHolderViewHolder>() {
        /**
         * Replacing the list reports the whole data set as changed, so every visible row is
         * rebound.
         */
        var data: List<TicketHolder> = emptyList()
                set(value) {
                    field = value
                    notifyDataSetChanged()
                }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHolderViewHolder {
            val view = inflater.inflate(R.layout.item_dropdown_result, parent, false)

            return TicketHolderViewHolder(view)
        }

        override fun onBindViewHolder(holder: TicketHolderViewHolder, position: Int) {
            holder.bindTicketHolder(position)
        }

        override fun getItemCount(): Int = data.size

        private fun TicketHolderViewHolder.bindTicketHolder(position: Int) {
            val ticketHolder = data[position]

            textView.text = ticketHolder.fullName

            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_icon_24_trash, 0
            )

            TextViewCompat.setCompoundDrawableTintList(
                    textView, context.getColorStateList(R.color.solidBlueSecondary)
            )

            itemView.setOnClickListener { view ->
                onDeleteClicked(dialog, ticketHolder, view)
            }
        }

        /**
         * Deletion, result and dismissal run in order inside one coroutine, so the caller is told
         * about a deletion only after deleteHolder has returned, and the sheet closes last.
         */
        private fun onDeleteClicked(dialog: DeleteTicketHolderDialog, holder: TicketHolder, view: View) {
            dialog.lifecycleScope.launch {
                dialog.viewModel.deleteHolder(holder)

                dialog.setFragmentResult(
                        REQUEST_KEY,
                        bundleOf(DID_DELETE_TICKET_HOLDER to true)
                )

                dialog.dismiss()
            }
        }
    }
}
