/*
 * Picks the list-item view holder for each view type: types 3, 4 and 6 inflate the switch,
 * text-input and menu-button layouts without attaching them to the parent, and any other type goes
 * to the inherited DebugInfoAdapter behaviour.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import de.talnolor.android.R

class DebugInfoAdapter2 : DebugInfoAdapter() {
    /**
     * Inflating with attachToRoot false lets the RecyclerView attach the row itself while still
     * applying the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreeAdapter.NodeViewHolder {
        return when (viewType) {
            3 -> SwitchViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.haf_debug_info_switch_item,
                    parent,
                    false
                )
            )
            4 -> TextInputViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.haf_debug_info_input_item,
                    parent,
                    false
                )
            )
            6 -> MenuButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.haf_debug_info_list_item,
                    parent,
                    false
                )
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
