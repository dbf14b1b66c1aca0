/*
 * Renders the account menu as a RecyclerView list with three kinds of row: a header showing
 * account number and email, plain menu rows, and a logout row. Callers assign data, and every
 * assignment redraws the whole list. The view type stored in each Item decides which holder gets
 * inflated. Binding then casts the item back to the matching subclass, so type and subclass must
 * always agree. Taps on menu and logout rows reach onItemSelected with that row's MenuItem; the
 * header row has no tap handling.
 */
package com.miravex.rmv30.ui.more.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.ItemMoreMenuBinding
import com.miravex.rmv30.legacy.design.databinding.ItemMoreMenuLogoutBinding
import com.miravex.rmv30.legacy.design.databinding.ItemMoreMenuMyAccountHeaderBinding

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Takes the inflater used for every row and the tap callback that menu and logout rows forward
 * their MenuItem to.
 */
internal class MyAccountAdapter(
    private val inflater: LayoutInflater,
    private val onItemSelected: (MenuItem) -> Unit
) : RecyclerView.Adapter<MyAccountAdapter.Item.ViewHolder>() {
    
    init {
        // Item ids come from MenuItem.id, so a list must not repeat an id; with stable ids
        // RecyclerView can match rows across the full refreshes that data triggers.
        setHasStableIds(true)
    }
    
    /**
     * Any assignment, even of an equal list, calls notifyDataSetChanged, because old and new lists
     * are never compared.
     */
    var data by object : ObservableProperty<List<Item>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Item>, newValue: List<Item>) {
            notifyDataSetChanged()
        }
    }
    
    override fun getItemCount(): Int = data.size
    override fun getItemId(position: Int): Long = data[position].menuItem.id.toLong()
    /**
     * Returns the type fixed by the Item subclass: DefaultItem gives 0, LogoutItem 1 and
     * HeaderItem 2.
     */
    override fun getItemViewType(position: Int): Int = data[position].type
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Item.ViewHolder {
        // Type 0 and any value not listed here both inflate the plain menu row layout.
        return when (viewType) {
            Item.TYPE_LOGOUT -> Item.LogoutItem.inflate(inflater, parent)
            Item.TYPE_HEADER -> Item.HeaderItem.inflate(inflater, parent)
            else -> Item.DefaultItem.inflate(inflater, parent)
        }
    }
    
    override fun onBindViewHolder(holder: Item.ViewHolder, position: Int) {
        // Each cast relies on the item at this position having the subclass that matches the
        // holder, which holds because holders are chosen through getItemViewType on the same list.
        when (holder) {
            is Item.HeaderItem.ViewHolder -> holder.bindTo(data[position] as Item.HeaderItem)
            is Item.LogoutItem.ViewHolder -> holder.bindTo(data[position] as Item.LogoutItem, onItemSelected)
            is Item.DefaultItem.ViewHolder -> holder.bindTo(data[position] as Item.DefaultItem, onItemSelected)
        }
    }
    
    /**
     * Describes one row by resource ids: id also serves as the stable RecyclerView item id, and
     * iconId and titleId are drawn by the row holders.
     */
    data class MenuItem(
        @IdRes val id: Int,
        @DrawableRes val iconId: Int,
        @StringRes val titleId: Int
    )
    
    /**
     * Pairs a view type with its MenuItem; each subclass fixes the type and supplies an inflate
     * factory and a holder that binds it.
     */
    sealed class Item(@ViewType val type: Int, val menuItem: MenuItem) {
        /**
         * Source-only IntDef lets lint check that only the three constants below are used as a
         * view type.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(TYPE_DEFAULT, TYPE_LOGOUT, TYPE_HEADER)
        annotation class ViewType
        
        companion object {
            @ViewType
            const val TYPE_DEFAULT = 0
            
            @ViewType
            const val TYPE_LOGOUT = 1
            
            @ViewType
            const val TYPE_HEADER = 2
        }
        
        /**
         * When account is null, the header shows empty text in both fields.
         */
        class HeaderItem(menuItem: MenuItem, val account: AccountResponse? = null) : Item(TYPE_HEADER, menuItem) {
            companion object {
                fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
                    val binding = ItemMoreMenuMyAccountHeaderBinding.inflate(inflater, parent, false)
                    return ViewHolder(binding.root)
                }
            }
            
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                private val accountNumber: TextView = view.findViewById<TextView>(R.id.account_number_value)!!
                private val email: TextView = view.findViewById<TextView>(R.id.email_value)!!
                
                fun bindTo(headerItem: HeaderItem) {
                    // Writing empty text on null, rather than skipping, clears a value left by an
                    // earlier bind of this recycled holder.
                    accountNumber.text = headerItem.account?.externalId ?: ""
                    // Either basicData or email may be null, and both cases fall back to empty
                    // text.
                    email.text = headerItem.account?.basicData?.email ?: ""
                }
            }
        }
        
        class LogoutItem(menuItem: MenuItem) : Item(TYPE_LOGOUT, menuItem) {
            companion object {
                fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
                    val binding = ItemMoreMenuLogoutBinding.inflate(inflater, parent, false)
                    return ViewHolder(binding.root)
                }
            }
            
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val icon: ImageView = view.findViewById<ImageView>(R.id.icon)!!
                val title: TextView = view.findViewById<TextView>(R.id.title)!!
                
                fun bindTo(logoutItem: LogoutItem, onItemSelected: (MenuItem) -> Unit) {
                    icon.setImageResource(logoutItem.menuItem.iconId)
                    title.setText(logoutItem.menuItem.titleId)
                    // The listener is replaced on every bind, so a recycled holder reports the
                    // item it now shows, not the one it first showed.
                    itemView.setOnClickListener {
                        onItemSelected(logoutItem.menuItem)
                    }
                }
            }
        }
        
        class DefaultItem(menuItem: MenuItem) : Item(TYPE_DEFAULT, menuItem) {
            companion object {
                fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
                    val binding = ItemMoreMenuBinding.inflate(inflater, parent, false)
                    return ViewHolder(binding.root)
                }
            }
            
            class ViewHolder(view: View) : Item.ViewHolder(view) {
                val icon: ImageView = view.findViewById<ImageView>(R.id.icon)!!
                val title: TextView = view.findViewById<TextView>(R.id.title)!!
                
                fun bindTo(defaultItem: DefaultItem, onItemSelected: (MenuItem) -> Unit) {
                    icon.setImageResource(defaultItem.menuItem.iconId)
                    title.setText(defaultItem.menuItem.titleId)
                    // As with logout rows, the listener is set on each bind and captures this
                    // row's MenuItem.
                    itemView.setOnClickListener {
                        onItemSelected(defaultItem.menuItem)
                    }
                }
            }
        }
        
        /**
         * Common base that lets the adapter hold all three holder kinds under one type parameter.
         */
        abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
