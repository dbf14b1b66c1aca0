package talnolor

import android.content.Context
import android.view.View
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductCheckBox
import de.talnolor.utils.GraphicUtils

/**
 * The rows of a product filter: one [ProductCheckBox] per option of [filter], with the option's title and icon.
 * [checkBoxes] and [filterOptions] share their order, so a row's index finds its option.
 */
class ProductAdapter(context: Context, filter: ProductFilter) : ListViewAdapter() {
    @JvmField
    val filterOptions: List<ProductFilterOption> = filter.options

    @JvmField
    val checkBoxes: List<ProductCheckBox> = filterOptions.map { option ->
        ProductCheckBox(context).apply {
            setText(option.title)
            val icon = GraphicUtils.getDrawableResByName(context, option.icon?.iconResource)
            if (icon != 0) setProductIcon(icon)
        }
    }

    override fun getCount(): Int = checkBoxes.size

    override fun getView(list: CustomListView, position: Int): View = checkBoxes[position]
}
