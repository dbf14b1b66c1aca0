/*
 * Shows a bottom sheet listing three salutations and marks the one passed in through the
 * navigation arguments. It reports the choice back under REQUEST_KEY, with the salutation stored
 * in EXTRA_SALUTATION. onCreateView posts the passed selection as the result up front. The adapter
 * reads the dialog's selection to mark rows, and on a tap it posts the tapped salutation only when
 * it differs, then dismisses. The sheet starts at zero height and expands after a short delay.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Salutation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SalutationSelectionDialog : BottomSheetDialogFragment() {

    private val viewModel by navArgs<SalutationSelectionDialogArgs>()
    /**
     * Assigned in onCreateView before the adapter exists, because the adapter compares every row
     * against it while binding.
     */
    private lateinit var selection: Salutation
    private lateinit var toolbarShadow: View
    private lateinit var recyclerView: RecyclerView

    override fun getTheme() = R.style.ThemeOverlay_RMV_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_salutation_selection, container, false)

        selection = viewModel.selection
        // Posting the current selection at once means a listener still gets a salutation when the
        // sheet closes without a new choice, for example from the toolbar.
        setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_SALUTATION to selection))

        val context = requireContext()
        toolbarShadow = view.findViewById(R.id.toolbar_shadow)
        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            dismiss()
            true
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_ticket_holder).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        val adapter = SalutationAdapter(inflater, context, this)
        recyclerView.adapter = adapter
        // Adds space above the first row and below the last, so with three rows positions 0 and 2
        // are padded. Because of the else-if, a list with one row would get only the top space.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapterPos = parent.getChildAdapterPosition(view)
                if (adapterPos == 0)
                    outRect.top = resources.getDimension(R.dimen.spacing_xxs).toInt()
                else if (adapterPos == parent.adapter!!.itemCount - 1)
                    outRect.bottom = resources.getDimension(R.dimen.spacing_l).toInt()
            }
        })
        adapter.items = listOf(Salutation.MRS, Salutation.MR, Salutation.OTHER)
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ -> updateToolbarShadow() }

        (dialog as? BottomSheetDialog)?.apply {
            dismissWithAnimation = true
            // A zero peek height followed by a delayed switch to STATE_EXPANDED makes the sheet
            // open fully once the fast fade duration has passed.
            behavior.peekHeight = 0
            view.postDelayed({
                this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }, context.resources.getInteger(R.integer.fast_fade_animation_duration).toLong())
        }
        return view
    }

    // Fades the toolbar shadow in while the list is scrolled down.
    private fun updateToolbarShadow() {
        // Alpha is the scroll offset divided by half the shadow's height, clamped to 0..1. For an
        // 8 px shadow, an offset of 2 px gives 0.5, and any offset of 4 px or more gives full
        // opacity.
        val offset = recyclerView.computeVerticalScrollOffset()
        val maxOffsetForOpaqueShadow = toolbarShadow.measuredHeight / 2
        val alpha = offset.toFloat() / maxOffsetForOpaqueShadow
        toolbarShadow.alpha = alpha.coerceIn(0f, 1f)
    }

    class SalutationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Requires the root of item_dropdown_result to be a TextView; any other root makes this
         * cast throw.
         */
        val textView: TextView = itemView as TextView
    }

    class SalutationAdapter(
        private val inflater: LayoutInflater,
        private val context: Context,
        private val dialog: SalutationSelectionDialog
    ) : RecyclerView.Adapter<SalutationViewHolder>() {
        var items: List<Salutation> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalutationViewHolder {
            val view = inflater.inflate(R.layout.item_dropdown_result, parent, false)
            return SalutationViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SalutationViewHolder, position: Int) {
            val item = items[position]
            holder.textView.text = item.toString(context)
            // The matching row gets a trailing checkmark and the secondary blue. Every other row
            // explicitly clears the drawable and uses the light blue, because rows are recycled.
            if (item == dialog.selection) {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_icon_24_checkmark, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueSecondary))
            } else {
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                holder.textView.setTextColor(context.getColor(R.color.solidBlueLight))
            }
            holder.itemView.setOnClickListener {
                // Tapping the current selection posts nothing new and leaves the result posted in
                // onCreateView in place. The sheet is dismissed in both cases.
                if (item != dialog.selection)
                    dialog.setFragmentResult(REQUEST_KEY, bundleOf(EXTRA_SALUTATION to item))
                dialog.dismiss()
            }
        }
    }

    companion object {

        const val REQUEST_KEY = "SalutationSelectionDialog.REQUEST_KEY"
        const val EXTRA_SALUTATION = "SalutationSelectionDialog.SALUTATION"
    }
}
