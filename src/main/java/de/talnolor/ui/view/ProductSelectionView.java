/*
 * Lists product filter options whose rows carry checkboxes, and keeps the selection as the bitmask
 * selectedProducts. An option counts as selected only when all of its bits are set in the mask.
 * setProdAdapter must be called before setSelectedProducts and before any row click, because both
 * read productAdapter. A tap toggles that option's bits, syncs every checkbox from the mask, then
 * notifies the selection listener with the mask and the view listener with the tapped row.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.data.ProductFilterOption;

import talnolor.FilterSelectionListener;
import talnolor.ProductAdapter;

public class ProductSelectionView extends LinearLayout
{
    public ProductAdapter productAdapter;
    public FilterSelectionListener selectionListener;
    public ProductSelectedListener viewSelectedListener;
    public int selectedProducts;

    public ProductSelectionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public final void initView()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.haf_view_product_selection, this, true);
    }

    /**
     * Item clicks are handled through the list's own item-click listener, not through listeners on
     * the checkboxes.
     */
    public void setProdAdapter(ProductAdapter adapter){
        this.productAdapter = adapter;
        final CustomListView listProducts = findViewById(R.id.list_products);
        listProducts.setAdapter(adapter);
        listProducts.setOnItemClickListener(new ProductItemClickListener());
    }

    /**
     * Only syncs the checkboxes and does not notify any listener. checkBoxes and filterOptions are
     * indexed in parallel; for example, option bits 0b0110 with a mask of 0b0010 leave that box
     * unchecked.
     */
    public void setSelectedProducts(int selectedProducts){
        this.selectedProducts = selectedProducts;
        ProductAdapter adapter = productAdapter;
        if (!adapter.checkBoxes.isEmpty())
        {
            for (int i = 0; i < adapter.checkBoxes.size(); i++)
            {
                int filter = adapter.filterOptions.get(i).toProductMask().getBits();
                boolean checked = (filter & selectedProducts) == filter;
                adapter.checkBoxes.get(i).setChecked(checked);
            }
        }
    }

    public void setSelectionChangedListener(FilterSelectionListener listener)
    {
        selectionListener = listener;
    }

    public void setViewSelectedListener(ProductSelectedListener listener)
    {
        viewSelectedListener = listener;
    }

    public final class ProductItemClickListener implements CustomListView.OnItemClickListener
    {
        @Override
        public final void onItemClick(ViewGroup parent, View view, int position)
        {
            int filter = productAdapter.filterOptions.get(position).toProductMask().getBits();

            // A fully selected option has its bits cleared, otherwise they are set; for example, a
            // mask of 0b0011 with a filter of 0b0010 becomes 0b0001. Because other options may
            // share bits, every checkbox is re-derived below.
            if ((filter & ProductSelectionView.this.selectedProducts) == filter)
            {
                ProductSelectionView.this.selectedProducts &= ~filter;
            }
            else
            {
                ProductSelectionView.this.selectedProducts |= filter;
            }

            ProductAdapter adapter = productAdapter;
            int products = selectedProducts;
            if (!adapter.checkBoxes.isEmpty())
            {
                for (int i = 0; i < adapter.checkBoxes.size(); i++)
                {
                    int itemFilter = adapter.filterOptions.get(i).toProductMask().getBits();
                    boolean checked = (itemFilter & products) == itemFilter;
                    adapter.checkBoxes.get(i).setChecked(checked);
                }
            }

            // The selection listener is notified before the view listener, and both calls happen
            // after the checkboxes have been updated.
            if (selectionListener != null)
            {
                selectionListener.onSelectionChanged(ProductSelectionView.this.selectedProducts);
            }

            if (viewSelectedListener != null)
            {
                viewSelectedListener.onProductViewSelected(view);
            }
        }
    }

    public interface ProductSelectedListener
    {
        public void onProductViewSelected(View view);
    }


}
