/*
 * Shows map mode choices in a RecyclerView and reports the tapped item's model. The adapter
 * inflates one item layout per holder and diffs the list through ItemDiffCallback. Each holder
 * stores the model it last bound, and its single click listener reads that stored model at click
 * time. A recycled holder therefore reports the item it currently shows.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.utils.Bindable

internal class MapModeAdapter(private val onItemClicked: (MapModeSelectModel) -> Unit) :
    ListAdapter<MapModeSelectModel, MapModeAdapter.ModeViewHolder>(ItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.haf_view_map_mode_select_item,
            parent,
            false
        )
        return ModeViewHolder(onItemClicked, view)
    }

    override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
        holder.bindContent(getItem(position))
    }

    class ModeViewHolder(
        onItemClicked: (MapModeSelectModel) -> Unit,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), Bindable {

        /**
         * The views are looked up lazily, on first bind, and then reused for every later item.
         */
        private val imageView: ImageView by lazy {
            itemView.findViewById(R.id.image_map_overlay_mode_select_preview)
        }
        private val titleView: TextView by lazy { itemView.findViewById(R.id.text_map_overlay_mode_select_title) }
        /**
         * A click before the first bind would throw, because this property is read only inside the
         * click listener.
         */
        private lateinit var currentContent: MapModeSelectModel

        init {
            itemView.setOnClickListener {
                onItemClicked(currentContent)
            }
        }

        fun bindContent(mapModeSelectModel: MapModeSelectModel) {
            currentContent = mapModeSelectModel
            imageView.setImageResource(mapModeSelectModel.previewImage)
            imageView.contentDescription = mapModeSelectModel.title
            titleView.text = mapModeSelectModel.title
            // The selected flag drives the preview image's selected state.
            imageView.isSelected = mapModeSelectModel.selected
        }

        /**
         * Any content that is not a MapModeSelectModel, null included, makes the cast throw.
         */
        override fun bind(content: Any?) {
            bindContent(content as MapModeSelectModel)
        }

    }
}
