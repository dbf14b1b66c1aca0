/*
 * Shows each AVATARS drawable as a full-width ImageView and starts with the position stored in the
 * AppStateStore as the selection. A tap moves the selection and rebinds only the old and new
 * items, so the fading updates without redrawing the whole list. The adapter keeps the selection
 * in selectedPosition and writes nothing back to the store.
 */
package talnolor

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * The avatars a child can choose ([AvatarSelectionFragment]); the one chosen before is preselected, a tap selects
 * another.
 */
class AvatarAdapter(store: AppStateStore) : RecyclerView.Adapter<AvatarAdapter.AvatarHolder>() {

    /**
     * Read once, at construction. A stored -1 matches no position, so every avatar starts faded.
     */
    var selectedPosition: Int = store.avatarPosition
        private set

    class AvatarHolder(val view: ImageView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = AVATARS.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder =
        AvatarHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        holder.view.setImageResource(AVATARS[position])
        // The selected avatar shows fully, the others faded.
        holder.view.alpha = if (position == selectedPosition) 1f else 0.4f
        // The position is read at tap time rather than captured at bind, so the item's current
        // place is used if the list has shifted. It is NO_POSITION while the holder is unbound.
        holder.view.setOnClickListener { select(holder.bindingAdapterPosition) }
    }

    private fun select(position: Int) {
        // Ignores taps from unbound holders and taps on the item already selected, so nothing is
        // rebound for them.
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        // previous is -1 when nothing was selected yet. Going from -1 to 2 rebinds only item 2,
        // while going from 2 to 4 rebinds both.
        if (previous in AVATARS.indices) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    companion object {
        /** The avatar pictures, in the order of the selection's positions. */
        @JvmField
        val AVATARS = intArrayOf(
            R.drawable.haf_kidsapp_avatar_1,
            R.drawable.haf_kidsapp_avatar_2,
            R.drawable.haf_kidsapp_avatar_3,
            R.drawable.haf_kidsapp_avatar_4,
            R.drawable.haf_kidsapp_avatar_5,
            R.drawable.haf_kidsapp_avatar_6,
        )
    }
}
