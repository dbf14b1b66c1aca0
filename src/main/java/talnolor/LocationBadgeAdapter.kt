/*
 * Binds each product signet in items to a RecyclerView row made of one signet view sized to its
 * content. Binding converts the signet into the drawing type the view takes and sets the row's
 * content description to the signet's text. A null entry passes null to both.
 */
package talnolor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.rmv.ui.products.RmvProductSignetView
import haf.ProductSignet as SignetDrawing

/**
 * The product badges of a location, one [RmvProductSignetView] each. A null entry is a placeholder shown while the
 * location loads: its view draws no signet.
 */
class LocationBadgeAdapter(val items: MutableList<ProductSignet?>) :
    RecyclerView.Adapter<LocationBadgeAdapter.BadgeViewHolder>() {

    class BadgeViewHolder(val signetView: RmvProductSignetView) : RecyclerView.ViewHolder(signetView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val view = RmvProductSignetView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return BadgeViewHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val signet = items[position]
        holder.signetView.setProductSignet(signet?.let {
            // The label joins the main text and the joined texts with slashes, skipping empty
            // ones: "S1", "", "S8" gives "S1/S8". The operator is always null here.
            SignetDrawing(
                color = it.backgroundColor,
                label = (listOf(it.text) + it.joinedTextList).filter { text -> text.isNotEmpty() }.joinToString("/"),
                type = it.productClass,
                operator = null,
                iconRes = it.productIconRes,
                delay = it.delayInMinutes,
            )
        })
        holder.signetView.contentDescription = signet?.text
    }

    override fun getItemCount(): Int = items.size
}
