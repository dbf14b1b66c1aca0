package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * A list adapter whose rows all show one layout, filled in by [bindItemView]. Bindings made there live as long as
 * the lifecycle owner set with [setLifecycleOwner], which the adapter holds weakly.
 */
abstract class LayoutItemBase(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<LayoutItemBase.ItemHolder>() {

    var lifecycleOwnerRef: WeakReference<LifecycleOwner> = WeakReference(null)
        private set

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwnerRef = WeakReference(owner)
    }

    abstract fun bindItemView(v: View, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        bindItemView(holder.itemView, position)
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
}
