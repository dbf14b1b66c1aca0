/*
 * Feeds a RecyclerView with three kinds of row: an account header, a news row and plain menu rows.
 * Assigning data replaces the list and refreshes every row. Each item's Type ordinal is its view
 * type, which onCreateViewHolder turns back into a Type to inflate the matching holder.
 * onBindViewHolder then casts the item at that position to the subclass that holder expects. The
 * click callbacks given to the constructor are passed into each holder's bindTo on every bind
 * rather than stored in the holders.
 */
package com.miravex.rmv30.ui.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.more.MoreAdapter.Item
import com.miravex.rmv30.ui.more.MoreAdapter.Item.HeaderItem
import com.miravex.rmv30.ui.more.MoreAdapter.Item.MenuItem
import com.miravex.rmv30.ui.more.MoreAdapter.Item.NewsItem

/**
 * Adapter for the entries of the "more" menu.
 */
class MoreAdapter(
  private val inflater: LayoutInflater,
  private val onItemSelected: (Item) -> Unit,
  private val onLoginClick: () -> Unit,
  private val onRegisterClick: () -> Unit,
  private val onDismissNewsClick: () -> Unit
) : RecyclerView.Adapter<Item.BaseViewHolder>() {

  /**
   * Only assigning a new list refreshes the view. The setter is the single place that calls
   * notifyDataSetChanged, so every visible row is rebound.
   */
  var data: List<Item> = emptyList()
    /*
     * Notify about changed data immediately.
     */
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  init {
    // With stable ids on, RecyclerView uses getItemId below, which is the row's Item.id.
    setHasStableIds(true)
  }

  /**
   * Return the size of the data list.
   */
  override fun getItemCount() = data.size

  override fun getItemId(position: Int): Long {
    // Each entry's id is its own resource id, so no two rows share one.
    return data[position].id.toLong()
  }

  override fun getItemViewType(position: Int): Int {
    // For a MenuItem this returns 2, and onCreateViewHolder turns it back into MENU_ITEM through
    // Type.from(2).
    return data[position].type.ordinal
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Item.BaseViewHolder {
    // Type.from returns null for an ordinal it does not know, so the else branch also covers a
    // null result.
    return when (Item.Type.from(viewType)) {
      Item.Type.HEADER -> HeaderItem.inflate(inflater, parent)
      Item.Type.E_TICKET_NEWS -> NewsItem.inflate(inflater, parent)
      Item.Type.MENU_ITEM -> MenuItem.inflate(inflater, parent)
      else -> throw IllegalStateException("not implemented")
    }
  }

  override fun onBindViewHolder(holder: Item.BaseViewHolder, position: Int) {
    // A holder's class follows from the view type at the same position, so each cast below holds
    // as long as the list has not changed between the view-type lookup and the bind.
    when (holder) {
      is HeaderItem.ViewHolder -> {
        val item = data[position] as HeaderItem
        holder.bindTo(item, onItemSelected, onLoginClick, onRegisterClick)
      }
      is MenuItem.ViewHolder -> {
        val item = data[position] as MenuItem
        holder.bindTo(item, onItemSelected)
      }
      is NewsItem.ViewHolder -> {
        val item = data[position] as NewsItem
        holder.bindTo(item, onItemSelected, onDismissNewsClick)
      }
    }
  }

  /**
   * Each subclass fixes its own Type in the superclass call, so an item's type always matches its
   * subclass.
   */
  sealed class Item(val type: Type, val id: Int) {

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A null account is the logged-out state; bindTo below picks the visible group from it.
     */
    class HeaderItem(itemId: Int, val account: AccountResponse? = null) :
        Item(Type.HEADER, itemId) {
      class ViewHolder(view: View) : BaseViewHolder(view) {
        private val illustration: ImageView = itemView.findViewById<ImageView>(R.id.illustration)!!
        private val loginButton: Button = itemView.findViewById<Button>(R.id.btn_login)!!
        private val registerButton: Button = itemView.findViewById<Button>(R.id.btn_register)!!
        private val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        private val email: TextView = itemView.findViewById<TextView>(R.id.tv_email)!!
        private val loggedInGroup: Group = itemView.findViewById<Group>(R.id.grp_logged_in)!!
        private val loggedOutGroup: Group = itemView.findViewById<Group>(R.id.grp_logged_out)!!

        /**
         * Fills view with passed data item
         */
        fun bindTo(
          headerItem: HeaderItem,
          onItemSelected: (HeaderItem) -> Unit,
          onLoginClick: () -> Unit,
          onRegisterClick: () -> Unit
        ) {

          // The smart cast on account works because it is a val property of the same class.
          if (headerItem.account != null) {
            illustration.alpha = 1F
            loggedInGroup.visibility = View.VISIBLE
            loggedOutGroup.visibility = View.GONE

            // The first and last names are joined with a single space.
            name.text = (headerItem.account.basicData.firstname + " " +
                headerItem.account.basicData.lastname)
            email.text = headerItem.account.basicData.email
            itemView.setOnClickListener { onItemSelected(headerItem) }
          } else {
            illustration.alpha = 0.5F
            loggedInGroup.visibility = View.GONE
            loggedOutGroup.visibility = View.VISIBLE
            // Holders are recycled, so the listener must be cleared here. Otherwise a holder last
            // bound with an account would still report taps from an earlier header.
            itemView.setOnClickListener(null)
          }

          // The login and register listeners are set on every bind, whatever the account state.
          loginButton.setOnClickListener { onLoginClick() }
          registerButton.setOnClickListener { onRegisterClick() }
        }

      }

      companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
          // attachToRoot is false because RecyclerView attaches the view itself; parent only
          // supplies the layout params.
          val view = inflater.inflate(R.layout.item_more_menu_header, parent, false)
          return ViewHolder(view)
        }
      }
    }

    class MenuItem(
      itemId: Int,
      val iconId: Int,
      val titleText: String
    ) : Item(Type.MENU_ITEM, itemId) {
      class ViewHolder(view: View) : BaseViewHolder(view) {

        val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.title)!!

        /**
         * Fills view with passed data item
         */
        fun bindTo(menuItem: MenuItem, onItemSelected: (MenuItem) -> Unit) {
          // iconId is used as a drawable resource id.
          icon.setImageResource(menuItem.iconId)
          title.text = menuItem.titleText

          itemView.setOnClickListener { onItemSelected(menuItem) }
        }
      }

      companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
          val view = inflater.inflate(R.layout.item_more_menu, parent, false)
          return ViewHolder(view)
        }
      }
    }

    class NewsItem(itemId: Int) : Item(Type.E_TICKET_NEWS, itemId) {
      class ViewHolder(view: View) : BaseViewHolder(view) {
        private val cancelInfoButton: Button =
          itemView.findViewById<Button>(R.id.eTicket_moved_information_cancel_button)!!
        private val goToTicketsButton: Button =
          itemView.findViewById<Button>(R.id.eTicket_moved_information_goto_tickets_button)!!

        /**
         * Fills view with passed data item
         */
        fun bindTo(
          infoItem: NewsItem,
          onItemSelected: (NewsItem) -> Unit,
          onDismissInfoClick: () -> Unit
        ) {
          // The tickets button reports the NewsItem through the same onItemSelected callback that
          // menu rows use, so the receiver tells rows apart by their item type.
          goToTicketsButton.setOnClickListener { onItemSelected(infoItem) }

          cancelInfoButton.setOnClickListener { onDismissInfoClick() }
        }
      }

      companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
          val view = inflater.inflate(R.layout.item_more_menu_eticket_information, parent, false)
          return ViewHolder(view)
        }
      }
    }

    /**
     * Enum class to identify the item type. Kind of like a simpler, non data class version of the
     * sealed class. It also provides the [from] method to convert from int to an enum.
     */
    enum class Type {
      /**
       * The declaration order sets the ordinals used as view types, so reordering these constants
       * changes them.
       */
      HEADER, E_TICKET_NEWS, MENU_ITEM;

      companion object {
        /**
         * Every ordinal is mapped to its constant, so from(0) gives HEADER and from(3) gives null.
         */
        private val byOrdinal = entries.associateBy(Type::ordinal)
        fun from(ordinal: Int) = byOrdinal[ordinal]
      }
    }
  }
}
