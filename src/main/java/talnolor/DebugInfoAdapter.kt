/*
 * Supplies view holders for a debug info list built on TreeAdapter, picking the inflated layout
 * and the holder class from the view type.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import de.talnolor.android.R

open class DebugInfoAdapter : TreeAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreeAdapter.NodeViewHolder {
        // Only type 1 uses the header layout. Type 5 and every other type share the normal item
        // layout and differ only in holder class: TextNodeViewHolder for 5,
        // SpannableDetailViewHolder for the rest.
        return when (viewType) {

            /*Type header*/
            1 -> {
                val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.haf_debug_info_header_item, parent, false)
                TextNodeViewHolder2(view)
            }

            5 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.haf_debug_info_normal_item, parent, false)
                TextNodeViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.haf_debug_info_normal_item, parent, false)
                SpannableDetailViewHolder(view)
            }
        }
    }
}
