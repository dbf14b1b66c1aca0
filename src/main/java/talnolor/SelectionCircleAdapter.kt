package talnolor

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidate

/** Hears which place of the dial's circle was tapped. */
interface SelectionClickListener {
    /** [candidate] was tapped; null for a slot without a place. */
    fun onCandidateSelected(candidate: SmartLocationCandidate?)

    fun onSearchCleared()
}

/**
 * The slots of the dial's circle: [count] of them, the first ones holding the [candidates] (their picture and name;
 * the place is the view's drag and drop tag), the rest empty. A tap goes to [clickListener].
 */
class SelectionCircleAdapter(private val slotCount: Int, private val context: Context?) : BaseAdapter() {

    var candidates: List<SmartLocationCandidate> = emptyList()

    var clickListener: SelectionClickListener? = null

    override fun getCount(): Int = slotCount

    override fun getItem(position: Int): SmartLocationCandidate? = candidates.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val candidate = getItem(position)
        val view = convertView as? TextView ?: TextView(context ?: parent.context)
        view.gravity = Gravity.CENTER
        view.text = candidate?.title
        view.setCompoundDrawablesWithIntrinsicBounds(null, candidate?.getDrawable(view.context), null, null)
        view.setTag(R.id.tag_drag_and_drop, candidate?.location)
        view.setOnClickListener { clickListener?.onCandidateSelected(candidate) }
        return view
    }
}

/** Puts the favourites into the dial's circle. */
class CircleCandidatesUpdater(private val adapter: SelectionCircleAdapter) : (List<SmartLocationCandidate>) -> Unit {
    override fun invoke(candidates: List<SmartLocationCandidate>) {
        adapter.candidates = candidates
        adapter.notifyDataSetChanged()
    }
}
