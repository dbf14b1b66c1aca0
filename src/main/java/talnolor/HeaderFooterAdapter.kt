/*
 * Wraps a RecyclerView adapter so that fixed header views come before its rows and footer views
 * after them, shifting every wrapped position by the header count. The wrapped adapter's change
 * events are forwarded with that same shift, so both adapters stay in step; moves and whole-set
 * changes are forwarded as a whole-set change. Fixed views are taken out of any old parent before
 * they go into a holder, and only wrapped rows are bound.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [headers] above and [footers] below the rows of [adapter], and follows its changes.
 */
@Suppress("UNCHECKED_CAST")
class HeaderFooterAdapter<VH : RecyclerView.ViewHolder>(private val adapter: RecyclerView.Adapter<VH>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val headers: MutableList<View> = ArrayList()
    val footers: MutableList<View> = ArrayList()

    private class FixedViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            // A wrapped range is shifted by the header count: with 2 headers, a change at rows
            // 0..4 is reported at positions 2..6.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart + headers.size, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart + headers.size, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart + headers.size, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    override fun getItemCount() = headers.size + adapter.itemCount + footers.size

    // Headers and footers take negative view types (their own index), the wrapped rows keep theirs.
    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> HEADER_TYPE - position
        position < headers.size + adapter.itemCount -> adapter.getItemViewType(position - headers.size)
        else -> FOOTER_TYPE + (position - headers.size - adapter.itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        // The view type maps back to the list index: with 3 headers, HEADER_TYPE - 2 gives
        // headers[2].
        viewType in (HEADER_TYPE - headers.size + 1)..HEADER_TYPE -> FixedViewHolder(detached(headers[HEADER_TYPE - viewType]))
        viewType in FOOTER_TYPE until FOOTER_TYPE + footers.size -> FixedViewHolder(detached(footers[viewType - FOOTER_TYPE]))
        else -> adapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FixedViewHolder) {
            // With 2 headers, position 2 is the wrapped adapter's row 0.
            adapter.onBindViewHolder(holder as VH, position - headers.size)
        }
    }

    /**
     * A view can have only one parent, and Android throws when a view that already has one is
     * added again.
     */
    private fun detached(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private companion object {
        /**
         * Headers count down from here and footers count up from Int.MIN_VALUE, so the wrapped
         * adapter's own view types must not fall in either range.
         */
        const val HEADER_TYPE = Int.MIN_VALUE / 2
        const val FOOTER_TYPE = Int.MIN_VALUE
    }
}
