/*
 * Pages are made empty in onCreateViewHolder and filled in onBindViewHolder from the fixed list by
 * position. Because the list cannot change, the page count is always its size.
 */
package talnolor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.tariff.TariffInfoBoxContentView
import de.talnolor.tariff.TariffInfoBoxDefinition

/** The pages of the tariff list's info box head: one [TariffInfoBoxContentView] per info box of the group. */
class TariffInfoBoxPagerAdapter(
    private val infoBoxes: List<TariffInfoBoxDefinition>,
) : RecyclerView.Adapter<TariffInfoBoxPagerAdapter.PageHolder>() {

    class PageHolder(val contentView: TariffInfoBoxContentView) : RecyclerView.ViewHolder(contentView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = TariffInfoBoxContentView(parent.context)
        /**
         * Both dimensions match the parent, so each page fills the view it is laid into.
         */
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Holders are reused across positions, so each bind overwrites whatever box the view
        // showed before.
        holder.contentView.setTariffInfoBox(infoBoxes[position], "TariffDetailsHeaderInfo", true)
    }

    override fun getItemCount(): Int = infoBoxes.size
}
