/*
 * Shows a flat list of DBProductsAdapter.Item values in a RecyclerView: a BahnCard info line,
 * group titles and product rows. Each Item subclass carries an integer viewType. getItemViewType
 * returns that number, onCreateViewHolder maps it to a layout and holder class, and
 * onBindViewHolder matches on the holder type before casting the item at that position. Taps on a
 * product row's buttons go to the two callbacks passed to the constructor.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct

internal class DBProductsAdapter(
  private val data: List<Item>,
  private val onShowProductInfo: (Item.Product) -> Unit,
  private val onBuyProduct: (Item.Product) -> Unit
) : RecyclerView.Adapter<DBProductsAdapter.Item.ItemViewHolder>() {
  /**
   * The viewType numbers used here (1, 3 and 2) must match the cases in onCreateViewHolder. A new
   * subclass needs its own number and a branch there, or creating its row throws
   * NotImplementedError.
   */
  sealed class Item(val viewType: Int) {
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class BahnCardInfo(val bahnCardInfo: CharSequence) : Item(1) {
      class BahnCardInfoHolder(view: View) : ItemViewHolder(view) {
        /**
         * Casts the inflated root view, so item_db_bahncard_selection_info must have a TextView as
         * its root. The same holds for item_ticket_group_header in GroupTitleHolder.
         */
        val textView: TextView = view as TextView
      }
    }

    class Product(
      val productType: String,
      val productName: String,
      val buyButtonTitle: String,
      val infoHeader: String?,
      val infoParagraph: String?,
      val product: DBGatewayProduct
    ) : Item(3) {
      class ProductHolder(view: View) : ItemViewHolder(view) {
        val typeView: TextView = view.findViewById(R.id.type)
        val infoButton: Button = view.findViewById(R.id.btn_info)
        val nameView: TextView = view.findViewById(R.id.name)
        val ticketButton: Button = view.findViewById(R.id.ticket_button)
      }
    }

    class GroupTitle(val title: String) : Item(2) {
      class GroupTitleHolder(view: View) : ItemViewHolder(view) {
        val textView: TextView = view as TextView
      }
    }

    companion object
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Item.ItemViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      1 -> Item.BahnCardInfo.BahnCardInfoHolder(
        inflater.inflate(
            R.layout.item_db_bahncard_selection_info, parent, false
        )
      )
      2 -> Item.GroupTitle.GroupTitleHolder(
        inflater.inflate(
            R.layout.item_ticket_group_header, parent, false
        )
      )
      3 -> Item.Product.ProductHolder(inflater.inflate(R.layout.item_db_product, parent, false))
      else -> throw NotImplementedError("programmer error")
    }
  }

  override fun onBindViewHolder(
    holder: Item.ItemViewHolder,
    position: Int
  ) {
    when (holder) {
      is Item.BahnCardInfo.BahnCardInfoHolder -> {
        // The cast depends on getItemViewType having produced this holder type for the same
        // position. If the two disagree, the cast throws ClassCastException.
        val item = data[position] as Item.BahnCardInfo
        holder.textView.text = item.bahnCardInfo
      }
      is Item.Product.ProductHolder -> {
        val item = data[position] as Item.Product
        holder.typeView.text = item.productType
        holder.nameView.text = item.productName
        // The button is visible only when both infoHeader and infoParagraph are non-null. If
        // either is null, it is GONE and takes no space.
        holder.infoButton.visibility =
          if (item.infoHeader != null && item.infoParagraph != null) View.VISIBLE else View.GONE
        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows and not the one it showed before.
        holder.infoButton.setOnClickListener { onShowProductInfo(item) }
        holder.ticketButton.text = item.buyButtonTitle
        holder.ticketButton.setOnClickListener { onBuyProduct(item) }
      }
      is Item.GroupTitle.GroupTitleHolder -> {
        val item = data[position] as Item.GroupTitle
        holder.textView.text = item.title
      }
      else -> throw NotImplementedError("programmer error")
    }
  }

  override fun getItemViewType(position: Int): Int = data[position].viewType

  override fun getItemCount(): Int = data.size
}
