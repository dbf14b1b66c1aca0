package talnolor

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.data.Location
import de.talnolor.rmv.ui.products.RmvProductSignetView
import de.talnolor.tariff.ExternalLink
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.EmptyAdapterView

/**
 * The lines of a location on its info screen: one row per product of [location] (its signet and name), then one row
 * per tariff link of the location ([tariffLinks], their texts). With no rows the list shows [emptyView], which the
 * screen creates and switches between its spinner ([showProgress], while the location loads) and its empty text.
 * The screen sets [location] and [tariffLinks] together and calls [notifyDataSetChanged].
 */
class InfoAdapter(context: Context?, val listener: ProductListAdapter.Listener) : ListViewAdapter() {

    val context: Context = context!!

    var location: Location? = null

    var tariffLinks: List<ExternalLink> = emptyList()

    var showProgress = false

    var emptyView: EmptyAdapterView? = null

    private val products get() = location?.products.orEmpty()

    override fun getCount(): Int = products.size + tariffLinks.size

    override fun getView(list: CustomListView, position: Int): View {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, list.resources.displayMetrics).toInt()
        val products = products
        if (position < products.size) {
            val product = products[position]
            return LinearLayout(list.context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(padding, padding, padding, padding)
                addView(RmvProductSignetView(list.context, null).apply { setProduct(product) })
                addView(TextView(list.context).apply {
                    setPadding(padding, 0, 0, 0)
                    text = product.name
                })
            }
        }
        return TextView(list.context).apply {
            setPadding(padding, padding, padding, padding)
            text = tariffLinks[position - products.size].text
        }
    }

    override fun getEmptyView(list: CustomListView): View? {
        // A view has one parent: a list that builds its rows again takes it back from the last one.
        emptyView?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        return emptyView
    }
}
