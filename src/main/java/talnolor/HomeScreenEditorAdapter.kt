package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * Rows of the home screen editor: the shown modules ([activeModules], in their order) followed by the hidden ones
 * ([inactiveModules]). A row's check box moves its module between the two lists; a shown module is dragged by its
 * handle to another place among the shown modules.
 */
class HomeScreenEditorAdapter(
    private val context: Context,
    private val itemTouchHelper: ItemTouchHelper,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<HomeScreenEditorAdapter.ModuleViewHolder>() {

    /** A module list whose replacement (clear, addAll) redraws the rows. */
    private inner class ModuleList : ArrayList<HomeModuleEntry>() {
        override fun clear() {
            super.clear()
            refresh()
        }

        override fun addAll(elements: Collection<HomeModuleEntry>): Boolean =
            super.addAll(elements).also { refresh() }
    }

    val activeModules: MutableList<HomeModuleEntry> = ModuleList()
    val inactiveModules: MutableList<HomeModuleEntry> = ModuleList()

    class ModuleViewHolder(val row: LinearLayout, val checkBox: CheckBox, val handle: ImageView) :
        RecyclerView.ViewHolder(row)

    fun setInactiveModules(modules: List<HomeModuleEntry>) {
        inactiveModules.clear()
        inactiveModules.addAll(modules)
    }

    fun isActive(position: Int) = position < activeModules.size

    /** Moves a shown module from [from] to [to]; both must be positions of shown modules. */
    fun moveModule(from: Int, to: Int): Boolean {
        if (!isActive(from) || !isActive(to)) {
            return false
        }
        activeModules.add(to, activeModules.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }

    private fun getModule(position: Int): HomeModuleEntry =
        if (isActive(position)) activeModules[position] else inactiveModules[position - activeModules.size]

    /** A shown module goes to the top of the hidden ones, a hidden module to the end of the shown ones. */
    private fun toggleModule(position: Int) {
        if (isActive(position)) {
            inactiveModules.add(0, activeModules.removeAt(position))
        } else {
            activeModules.add(inactiveModules.removeAt(position - activeModules.size))
        }
        refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        // A check box changed during a layout pass redraws the rows once the pass is over.
        if (recyclerView.isComputingLayout) {
            recyclerView.post { notifyDataSetChanged() }
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = activeModules.size + inactiveModules.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val checkBox = CheckBox(context)
        row.addView(checkBox, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val handle = ImageView(context).apply { setImageResource(R.drawable.haf_ic_drag_and_drop) }
        row.addView(handle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val holder = ModuleViewHolder(row, checkBox, handle)
        handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && isActive(holder.bindingAdapterPosition)) {
                itemTouchHelper.startDrag(holder)
            }
            false
        }
        checkBox.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                toggleModule(position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        holder.checkBox.text = getModule(position).id
        holder.checkBox.isChecked = isActive(position)
        holder.handle.visibility = if (isActive(position)) ViewGroup.VISIBLE else ViewGroup.INVISIBLE
    }
}
