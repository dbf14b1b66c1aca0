/*
 * Binds the via planner's start, via and target entries to cards and lets the user reorder them by
 * drag handle or accessibility actions. onBindViewHolder picks each card's transition name, hint,
 * error stroke and delete button from its index and item, and routes taps and deletions to the
 * constructor callbacks. ViaDragCallback lifts the dragged card and hides delete buttons on its
 * first u call, then undoes both once c has flagged the drag. Accessibility moves instead swap
 * entries in the view model's live list. The transition-name branches cover at most four items;
 * any other index throws.
 */
package talnolor

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import de.talnolor.android.R

import java.util.Collections

internal class ViaListAdapter(
    private val viewModel: ViaPlannerViewModel,
    private val onItemClickListener: Function2<LocationSide, String?, Unit>,
    private val onRemoveItemListener: Function1<Int, Unit>,
    private val onAccessibilityItemMoved: Function0<Unit>,
) : DraggableListAdapter<ManageViasItem, ViaListAdapter.ViaViewHolder>(ViaItemCallback()) {
    
    /**
     * Set from outside. While it is null, touching a drag handle still consumes the event but
     * starts no drag.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    class ViaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Mirrors the bound item's hasDeleteButton so that ViaDragCallback can restore the delete
         * button after a drag.
         */
        var isRemovable: Boolean = false
        val locationNameView: MaterialTextView? = itemView.findViewById(R.id.location_name)
        val deleteButton: ImageView? = itemView.findViewById(R.id.button_delete)
        val inputContainer: MaterialCardView? = itemView.findViewById(R.id.input_container)
        val dragHandle: ImageView? = itemView.findViewById(R.id.drag_and_drop_handle)
    }

    override fun onBindViewHolder(holder: ViaViewHolder, position: Int) {
        val item = items[position]
        holder.inputContainer?.apply {
            // The card at viewModel.selectedViaIndex is raised to 2 and every other card to 1.
            elevation = if (position == viewModel.selectedViaIndex) 2f else 1f

            // Branches are tried in order, so the last index takes the target name before 0 to 2
            // are checked. With three items index 2 is the target, and with five items index 3
            // matches no branch and throws.
            transitionName = when (holder.m()) {
                (items.size - 1) -> "input_container_via_edit_target"
                0 -> "input_container_via_edit_start"
                1 -> "input_container_via1_edit"
                2 -> "input_container_via2_edit"
                else -> throw IllegalStateException("This view only supports 2 via locations")
            }
            tag = transitionName
            // Error items get an outline as wide as the stroke-width dimension; other items get
            // none.
            strokeWidth = if (item.isError) context.resources.getDimensionPixelSize(R.dimen.haf_rmv_button_stroke_width) else 0
        }
        holder.locationNameView?.apply {
            val context = context
            // Here the hint is chosen by position, checking the last index before 0, so a lone
            // item shows the destination hint.
            text = items[position].location?.name ?: when (position) {
                items.size - 1 -> context.getString(R.string.haf_rmv_planner_destination_hint)
                0 -> context.getString(R.string.haf_rmv_planner_start_hint)
                else -> context.getString(R.string.haf_rmv_planner_via_hint)
            }
            // Called with true exactly when the hint text is shown.
            setFakeTextAppearance(items[position].location?.name == null)
            transitionName = when (holder.m()) {
                (items.size - 1) -> "input_via_edit_target"
                0 -> "input_via_edit_start"
                1 -> "input_via1_edit"
                2 -> "input_via2_edit"
                else -> throw IllegalStateException("This view only supports 2 via locations")
            }
            tag = transitionName
            setOnClickListener {
                // holder.m() is read at click time, not captured at bind time. Unlike the
                // transition names, 0 is checked before the last index here, so a lone item
                // reports START.
                viewModel.selectedViaIndex = holder.m()
                onItemClickListener(
                    when (holder.m()) {
                        0 -> LocationSide.START
                        items.size - 1 -> LocationSide.TARGET
                        1 -> LocationSide.VIA_1
                        2 -> LocationSide.VIA_2
                        else -> throw IllegalStateException("This view only supports 2 via locations")
                    },
                    items[holder.m()].location?.name,
                )
            }
        }
        holder.deleteButton?.apply {
            // A missing location name is formatted as an empty string.
            contentDescription = context.getString(R.string.haf_rmv_alt_text_planner_remove_stop, items[position].location?.name ?: "")
            holder.isRemovable = item.hasDeleteButton
            // INVISIBLE keeps the button's space, so the row layout does not shift between
            // removable and fixed items.
            visibility = if (holder.isRemovable) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                onRemoveItemListener(holder.m())
            }
        }
        holder.dragHandle?.apply {
            // The delegate keeps the position from this bind as its start.
            accessibilityDelegate = ViaAccessibilityDelegate(position)
            contentDescription = context.getString(R.string.haf_rmv_alt_text_planner_move_stop, items[position].location?.name ?: "")
            // Returning true consumes every touch on the handle, and a drag starts on ACTION_DOWN
            // without a long press.
            setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper?.startDrag(holder)
                    }
                    return true
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViaViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_manage_vias_item, parent, false)
        return ViaViewHolder(v)
    }

    private inner class ViaAccessibilityDelegate(
        startPosition: Int,
    ) : MovableItemAccessibilityDelegate(
        start = startPosition,
        adapter = this@ViaListAdapter,
        onMoved = { onAccessibilityItemMoved() }
    ) {
        // Uses the same hint rules as onBindViewHolder for unnamed locations.
        override fun getItemLabel(position: Int, context: Context): String = items[position].location?.name ?: when (position) {
            items.size - 1 -> context.getString(R.string.haf_rmv_planner_destination_hint)
            0 -> context.getString(R.string.haf_rmv_planner_start_hint)
            else -> context.getString(R.string.haf_rmv_planner_via_hint)
        }

        // Swaps rather than shifts: moving 0 to 2 in [A, B, C] gives [C, B, A]. It works on a copy
        // of the live list and does nothing when that list holds no value.
        override fun moveItem(from: Int, to: Int) {
            viewModel.updateViaItems(
                ArrayList(viewModel.viaItemsLive.value ?: return)
                    .apply { Collections.swap(this, from, to) }
            )
        }
    }

    /**
     * Drives the visual drag state with two flags. firstDrag makes u apply the lifted style once
     * per drag, and isDragging, set by c, makes the next u call undo it and reset both flags.
     */
    class ViaDragCallback(
        private val adapter: ViaListAdapter,
        private val onItemDraggingEvent: Function2<Boolean, Int, Unit>,
        private val saveItemsCallback: Function1<ArrayList<ManageViasItem>, Unit>
    ) : DraggableListAdapter.DragCallback(adapter) {
        private var firstDrag = true
        private var originalBackgroundColor: ColorStateList? = null
        private var isDragging = false

        init {
            setUp()
        }

        override fun saveItems(itemList: ArrayList<ManageViasItem>) {
            saveItemsCallback(itemList)
        }

        /**
         * After the inherited c runs, sets isDragging so the next u call restores the card and
         * resets both flags.
         */
        override fun c(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.c(recyclerView, viewHolder)
            isDragging = true
        }

        override fun u(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // Holders of other types return without calling super.u.
            if (viewHolder !is ViaViewHolder) return

            if (firstDrag) {
                viewHolder.inputContainer?.apply {
                    // Clears every visible card's error outline while dragging; the outlines are
                    // recomputed when the drag ends.
                    for (i in 0 until recyclerView.childCount) {
                        val otherViewHolder = recyclerView.f0(i)
                        (otherViewHolder as? ViaViewHolder)
                            ?.inputContainer?.let {
                                it.strokeWidth = 0
                            }
                    }
                    // The background outline gives the raised translationZ its shadow, and it is
                    // cleared again when the drop animation ends or is cancelled.
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                    animate()
                        .translationZ(recyclerView.context.resources.getDimension(R.dimen.haf_rmv_elevation_xs))
                        .setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                    // Saved so that the same card's color can be put back when the drag ends.
                    originalBackgroundColor = cardBackgroundColor
                    setCardBackgroundColor(recyclerView.context.getColor(R.color.haf_rmv_input_hoverbg))
                }
                for (i in 0 until recyclerView.childCount) {
                    recyclerView.f0(i)?.let { otherViewHolder ->
                        (otherViewHolder as? ViaViewHolder)
                            ?.deleteButton
                            ?.let {
                                it.visibility = View.INVISIBLE
                            }
                    }
                }

                // Cleared so that this setup runs only once until the drag ends.
                firstDrag = false
                onItemDraggingEvent(true, viewHolder.m())
            }
            if (isDragging) {
                viewHolder.inputContainer?.apply {
                    val animator = animate()
                    animator
                        .translationZ(0f)
                        .setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The listener detaches itself so that later animations on this
                                // view do not clear the outline provider.
                                animator.setListener(null)
                                outlineProvider = null
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                animator.setListener(null)
                                outlineProvider = null
                            }
                        })
                        .start()
                    setCardBackgroundColor(originalBackgroundColor)
                    originalBackgroundColor = null
                    onItemDraggingEvent(false, viewHolder.m())
                    for (i in 0 until recyclerView.childCount) {
                        recyclerView.f0(i)?.let { otherViewHolder ->
                            (otherViewHolder as? ViaViewHolder)
                                ?.deleteButton
                                ?.let {
                                    // Restores each visible delete button from the isRemovable
                                    // flag set during binding.
                                    it.visibility = if ((otherViewHolder as ViaViewHolder).isRemovable) View.VISIBLE else View.INVISIBLE
                                }
                        }
                    }
                    for (i in 0 until recyclerView.childCount) {
                        (recyclerView.f0(i) as? ViaViewHolder)
                            ?.let { otherViewHolder ->
                                val position = otherViewHolder.m()
                                otherViewHolder.inputContainer?.let {
                                    // getOrNull gives no outline for a position outside items
                                    // instead of throwing.
                                    it.strokeWidth = if (adapter.items.getOrNull(position)?.isError == true) context.resources.getDimensionPixelSize(R.dimen.haf_rmv_button_stroke_width) else 0
                                }
                            }
                    }
                    // Resetting both flags prepares the styling for the next drag.
                    firstDrag = true
                    isDragging = false
                }
            }
            super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
