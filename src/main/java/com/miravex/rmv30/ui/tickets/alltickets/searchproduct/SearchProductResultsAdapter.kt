/*
 * Feeds a RecyclerView with a flat list that mixes header rows and product-bundle rows. Callers
 * assign `data`, and the whole list redraws. Each item's Type ordinal serves as its view type:
 * onCreateViewHolder maps that ordinal back to a layout and holder class, and onBindViewHolder
 * fills the holder from the item at the same position. A bundle row shows only its first product,
 * yet tapping the ticket hands the whole bundle to onItemSelected, while the info tap passes just
 * that first product to onItemInfoSelected.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo.GroupId.DEUTSCHLAND_TICKET
import com.miravex.rmv30.data.models.products.ProductInfo.GroupId.NINE_EURO
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.getLanguage

class SearchProductResultsAdapter(
    private val context: Context,
    private val viewModel: SearchProductResultsViewModel,
    private val onItemSelected: (products: List<Product>) -> Unit,
    private val onItemInfoSelected: (product: Product) -> Unit
) : RecyclerView.Adapter<SearchProductResultsAdapter.Item.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Every assignment triggers a full refresh, so replacing the list is how rows get updated.
     */
    var data: List<Item> = emptyList<Item>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type, and Item.Type.from turns it back, so both directions stay
        // consistent with the same enum.
        return data[position].type.ordinal
    }

    /**
     * Ids come from the hashCode of the title or of the bundle list, so two headers with equal
     * titles or two equal bundles share an id.
     */
    override fun getItemId(position: Int): Long = when (val item = data[position]) {
        is Item.HeaderItem -> item.title.hashCode()
        is Item.ProductBundleItem -> item.bundle.hashCode()
    }.toLong()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Item.ViewHolder = when (Item.Type.from(viewType)) {
        Item.Type.HEADER -> {
            val view = inflater.inflate(R.layout.item_product_group_header, parent, false)
            Item.HeaderItem.ViewHolder(view)
        }

        Item.Type.PRODUCT_BUNDLE -> {
            val view = inflater.inflate(R.layout.searchproduct_results_item, parent, false)
            Item.ProductBundleItem.ViewHolder(view)
        }

        else -> throw NotImplementedError("programmer error")
    }

    override fun onBindViewHolder(
        holder: Item.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is Item.HeaderItem.ViewHolder -> {
                // The cast holds because this holder was created for the view type of the item at
                // this position.
                val item = data[position] as Item.HeaderItem
                holder.title.text = item.title
            }

            is Item.ProductBundleItem.ViewHolder -> {
                val item = data[position] as Item.ProductBundleItem
                // The bundle must be non-empty, since first() throws on an empty list.
                val product = item.bundle.first()

                // Falls back to the product name when the view model finds no group for the
                // external id.
                holder.groupTitle.text = viewModel.getProductInfoById(product.externalId)?.title ?: product.name

                // Example: a stop name "Frankfurt" is shown as "über Frankfurt".
                holder.name.text = product.via.stopName.let {
                    if (it.startsWith("ohne", ignoreCase = true))
                        it // Angaben mit "ohne" werden ohne "über" angezeigt
                    else
                        "über $it"
                }
                holder.ticketButton.text =
                    "${product.name} ${getLanguage(context).formatPrice(product.price.grossAmount)}"
                holder.ticketButton.setOnClickListener { onItemSelected(item.bundle) }
                holder.infoButton.setOnClickListener { onItemInfoSelected(product) }
                // For these two groups, the via text set above is replaced by a fixed string
                // resource.
                when (product.groupId) {
                    NINE_EURO, DEUTSCHLAND_TICKET -> {
                        holder.infoButton.visibility = View.VISIBLE
                        holder.name.text = when (product.groupId) {
                            NINE_EURO -> context.getString(R.string.product_9euro_fixed_via)
                            DEUTSCHLAND_TICKET -> context.getString(R.string.product_germany_fixed_via)
                            else -> error("programmer error")
                        }
                    }

                    else -> {
                        holder.infoButton.visibility = View.VISIBLE
                    }
                }
            }

            else -> throw NotImplementedError("programmer error")
        }
    }

    sealed class Item(
        val type: Type
    ) {
        enum class Type {
            HEADER,
            PRODUCT_BUNDLE;

            companion object {
                /**
                 * Maps each ordinal to its entry, here 0 to HEADER and 1 to PRODUCT_BUNDLE.
                 */
                private val byOrdinal = Type.entries.associateBy(Type::ordinal)
                fun from(ordinal: Int) = byOrdinal[ordinal]
            }
        }

        abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        class HeaderItem(
            val title: String
        ) : Item(Type.HEADER) {
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                /**
                 * The header layout's root view must itself be a TextView, or this cast throws.
                 */
                val title = view as TextView
            }
        }

        class ProductBundleItem(
            val bundle: List<Product>
        ) : Item(Type.PRODUCT_BUNDLE) {
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                /**
                 * These ids must exist in the bundle layout; assigning a null lookup result to
                 * these non-null properties throws when the holder is created.
                 */
                val groupTitle: TextView = view.findViewById(R.id.tv_groupTitle)
                val name: TextView = view.findViewById(R.id.tv_name)
                val ticketButton: Button = view.findViewById(R.id.ticket_button)
                val infoButton: Button = view.findViewById(R.id.btn_info)
            }
        }
    }
}
