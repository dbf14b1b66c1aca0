package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * The pages of the kids navigation ([list]): each shows its title and stops and has buttons back, to its
 * alternatives (shown only when it has some), to the map and on, which go to the [listener]. The texts follow the
 * pages' models for as long as [lifecycleOwner] lives.
 */
class NavigationPagerAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<NavigationPagerAdapter.PageHolder>() {

    /** What the navigation screen does on a page's buttons. */
    interface NavigationAdapterListener {
        fun onOpenMap()
        fun onShowAlternatives(viewModel: ConnectionViewModel)
        fun onNextPage()
        fun onPreviousPage()
    }

    var listener: NavigationAdapterListener? = null

    var list: List<ConnectionViewModel> = emptyList()

    fun getItem(position: Int): ConnectionViewModel = list[position]

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder = PageHolder(parent)

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val model = getItem(position)
        holder.model?.title?.removeObservers(lifecycleOwner)
        holder.model?.stopsText?.removeObservers(lifecycleOwner)
        holder.model = model
        model.title.observe(lifecycleOwner) { holder.title.text = it }
        model.stopsText.observe(lifecycleOwner) { holder.stops.text = it }
        holder.alternatives.visibility = if (model.alternatives != null) View.VISIBLE else View.GONE
        holder.alternatives.setOnClickListener { listener?.onShowAlternatives(model) }
        holder.previous.setOnClickListener { listener?.onPreviousPage() }
        holder.map.setOnClickListener { listener?.onOpenMap() }
        holder.next.setOnClickListener { listener?.onNextPage() }
    }

    class PageHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
        /** The page shown, whose texts this holder follows. */
        var model: ConnectionViewModel? = null
        val title = TextView(parent.context)
        val stops = TextView(parent.context)
        val previous = ImageButton(parent.context).apply { setImageResource(R.drawable.haf_rmv_icon_24_arrow_back) }
        val alternatives = Button(parent.context).apply { setText(R.string.haf_kids_navigate_dialog_title_alternatives) }
        val map = ImageButton(parent.context).apply { setImageResource(R.drawable.haf_action_mobility_map) }
        val next = ImageButton(parent.context).apply { setImageResource(R.drawable.haf_next_trip_details) }

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(title)
                addView(stops)
                addView(LinearLayout(context).apply {
                    addView(previous)
                    addView(alternatives)
                    addView(map)
                    addView(next)
                })
            }
        }
    }
}
