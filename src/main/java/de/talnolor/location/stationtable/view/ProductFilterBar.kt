package de.talnolor.location.stationtable.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.ProductFilterOption
import de.talnolor.ui.view.ComplexToggleButton
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.asProductDrawable
import talnolor.FilterSelectionListener
import talnolor.ListViewAdapter
import talnolor.ProductFilterProvider

/**
 * Helper that generates a bar with all available products as toggle buttons.
 * Multiple buttons can be toggled at the same time and the selection change
 * will be advertised via [FilterSelectionListener].
 */
open class ProductFilterBar(context: Context, attrs: AttributeSet?) : CustomListView(context, attrs) {

    // all available filter options
    @JvmField
    protected var filterOptions: List<ProductFilterOption> = emptyList()

    // the products filtered via these options
    private var availableProducts: Int = 0

    // all products currently selected
    @JvmField
    protected var selectedProducts: Int = 0

    protected lateinit var adapter: ProductFilterAdapter

    // display item stretched over the complete width
    private var stretchItems: Boolean = false

    @JvmField
    protected var selectionListener: FilterSelectionListener? = null

    open fun getDefaultProducts(): Int {
        return 0
    }

    open fun getSelectedProducts() = selectedProducts

    private fun init() {
        orientation = HORIZONTAL
        // Runs from the constructor, so an overriding getDefaultProducts runs before subclass
        // properties are initialized.
        selectedProducts = getDefaultProducts()
        createAdapter()

        setAdapter(adapter)
    }

    open fun createAdapter() {
        adapter = ProductFilterAdapter()
    }

    /**
     * Provides the widget with a new set of buttons for the given available
     * products and use case.
     */
    open fun setAvailableProducts(products: Int, useCase: ProductFilterProvider.FilterMode) {
        availableProducts = products

        // keep the default selection if the user did not change it
        val keepOldValue = selectedProducts == getDefaultProducts()
        val filterListProvider = ProductFilterProvider.getFilter(context, useCase)

        // Options sharing no bit with the available products are dropped; e.g. mask 0b0100 with
        // available 0b0011 gives 0.
        filterOptions = filterListProvider.options.filter { option ->
            (option.toProductMask().bits and availableProducts) != 0
        }

        if (keepOldValue) {
            selectedProducts = getDefaultProducts()
        }

        // Buttons must be rebuilt first, because updateButtonStates indexes them by position in
        // filterOptions.
        adapter.rebuildButtons()
        adapter.updateButtonStates()

        adapter.notifyDataSetChanged()
    }

    /**
     * Changes the state of all available buttons to match the
     * given state of selected products
     */
    open fun setSelectedProducts(selection: Int) {
        // An unchanged selection skips the refresh, and this method never notifies the listener.
        if (selection == selectedProducts) {
            return
        }

        selectedProducts = selection
        val wasUpdating = updating
        updating = true
        try {
            adapter.updateButtonStates()
        } finally {
            updating = wasUpdating
        }
    }

    open fun setSelectionChangedListener(listener: FilterSelectionListener?) {
        selectionListener = listener

        // Fire the current value immediately
        selectionListener?.onSelectionChanged(selectedProducts)
    }

    open fun setStretchItems(stretch: Boolean) {
        if (stretchItems != stretch) {
            stretchItems = stretch
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adapter building the buttons for all available product options.
     */
    protected open inner class ProductFilterAdapter : ListViewAdapter() {

        @JvmField
        var buttons: MutableList<ComplexToggleButton> = mutableListOf()

        override fun getCount() = buttons.size

        override fun getHeaderView(view: CustomListView): View? {
            // No header view
            return null
        }

        override fun getView(view: CustomListView, i: Int): View {
            return buttons[i]
        }

        open fun setupButton(index: Int, button: ComplexToggleButton) {
            // The index refers to the position in filterOptions and stays valid only until the
            // next rebuild.
            button.setOnCheckedChangeListener(ProductCheckedListener(index))
        }

        open fun rebuildButtons() {
            // Rebuild the full set of buttons
            val buttons = mutableListOf<ComplexToggleButton>()
            for (i in 0 until filterOptions.size) {
                val option = filterOptions[i]
                val inflater = LayoutInflater.from(context)
                val button = inflater.inflate(
                    getLayoutResId(),
                    this@ProductFilterBar,
                    false
                ) as ComplexToggleButton
                button.setImageDrawable(option.icon.asProductDrawable(context))
                // A button is checked if any bit of its mask is selected, so a multi-bit option
                // shows checked on a partial selection.
                button.setChecked((option.toProductMask().bits and selectedProducts) != 0)
                setupButton(i, button)
                buttons.add(button)
            }

            // The list is swapped in only after every button is built.
            this.buttons = buttons
        }

        open fun getLayoutResId(): Int {
            return if (stretchItems) {
                R.layout.haf_view_stationtable_overview_options_producticon_stretch_horiz
            } else {
                R.layout.haf_view_stationtable_overview_options_producticon
            }
        }

        open fun updateButtonStates() {
            for (i in 0 until filterOptions.size) {
                val option = filterOptions[i]
                val selected = (option.toProductMask().bits and selectedProducts) != 0
                buttons[i].contentDescription = resources.getString(
                    R.string.haf_descr_product_filter_text,
                    option.title,
                    resources.getString(
                        if (selected) {
                            R.string.haf_descr_product_filter_text_active
                        } else {
                            R.string.haf_descr_product_filter_text_inactive
                        }
                    )
                )
                buttons[i].setChecked(selected)
            }
        }
    }

    @JvmField
    protected var updating = false

    private inner class ProductCheckedListener(
        private val optionIndex: Int
    ) : ComplexToggleButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: ComplexToggleButton, isChecked: Boolean) {
            // updateButtonStates calls setChecked on every button, which can call back here; this
            // flag stops that nested call from changing the selection again.
            if (updating) {
                // Avoid circles between argument change methods and callback
                return
            }

            val oldSelection = selectedProducts
            updating = true

            // Calculate new state of products
            val productValue = filterOptions[optionIndex].toProductMask().bits
            if (isChecked) {
                selectedProducts = selectedProducts or productValue
            } else {
                // Clears every bit of this option's mask; e.g. selection 0b0111 with mask 0b0011
                // leaves 0b0100, including bits another option may share.
                selectedProducts = selectedProducts and productValue.inv()
            }

            // Calculate state of all buttons from the given value
            adapter.updateButtonStates()

            // Only notify changes
            if (oldSelection != selectedProducts) {
                selectionListener?.onSelectionChanged(selectedProducts)
            }

            updating = false
        }
    }

    init {
        init()
    }
}
