package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/*
 * The departure board's row of product filter buttons.
 */

/** A filter button: its [name] and the product mask [id] it filters by (null for "all"). */
data class FilterItem(val name: String, val id: Int?)

/**
 * The filter buttons of [items]; a null item is a placeholder while the products load. The button of [selected]
 * (the "all" button when nothing is selected) is shown selected and raised by [activeElevation]. A click hands the
 * button and its filter id to [onClick].
 */
class FilterAdapter(
    val allFilterLabel: String,
    private val activeElevation: Float,
    private val onClick: (View, Int?) -> Unit,
) : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {

    val items = ArrayList<FilterItem?>()

    var selected: FilterItem? = null

    class ViewHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MaterialButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val button = holder.button
        button.text = item?.name ?: ""
        button.isEnabled = item != null
        val isSelected = item != null && item.id == selected?.id
        button.isSelected = isSelected
        button.elevation = if (isSelected) activeElevation else 0f
        button.setOnClickListener { view -> item?.let { onClick(view, it.id) } }
    }
}
