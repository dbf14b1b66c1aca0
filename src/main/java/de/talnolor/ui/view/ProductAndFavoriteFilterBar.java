/*
 * Extends a product filter bar with an optional trailing favorites toggle that excludes product
 * selection. Product buttons add or remove their option's bits in the bitmask selectedProducts,
 * while the favorites button clears that mask. The selection listener receives the mask, or -1
 * while favorites is selected. The flags updating and updatingFilter are raised while a listener
 * runs, so the programmatic setChecked calls made by updateButtonStates return early instead of
 * recursing.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import de.talnolor.android.R;
import de.talnolor.location.stationtable.view.ProductFilterBar;

import talnolor.AppConfig;

public class ProductAndFavoriteFilterBar extends ProductFilterBar
{
    /**
     * Default mask returned by getDefaultProducts whenever the number of filter options is not
     * exactly one.
     */
    public static final int DEFAULT_FILTER = 0;
    public boolean favoritesSelected;
    public boolean updatingFilter;


    public ProductAndFavoriteFilterBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public final void createAdapter()
    {
        // The configuration flag decides whether the favorites button exists; it is shown when the
        // flag is unset.
        adapter = new FavoriteFilterSection(AppConfig.instance.getBoolean("HOME_MODUL_NEARBY_DEPARTURES_SHOW_FAVORITES_FILTER", true));
    }


    @Override
    public final int getSelectedProducts()
    {
        return selectedProducts;
    }


    @Override
    public final int getDefaultProducts()
    {
        // With exactly one filter option, its bits are the default; otherwise DEFAULT_FILTER (0)
        // is used.
        return filterOptions.size() == 1 ? filterOptions.get(0).toProductMask().getBits() : DEFAULT_FILTER;
    }


    public final class FavoriteFilterSection extends ProductFilterAdapter
    {
        public final boolean showFavoriteFilter;


        public FavoriteFilterSection(boolean showFavoriteFilter)
        {
            this.showFavoriteFilter = showFavoriteFilter;
        }


        @Override
        public final int getLayoutResId()
        {
            return R.layout.haf_view_product_filter_bar_icon;
        }


        @Override
        public final void setupButton(int index, final ComplexToggleButton toggleButton)
        {
            // Each product button is bound to its index in filterOptions, which the listener uses
            // to look up that option's bits.
            toggleButton.setOnCheckedChangeListener(new ProductFilterToggleListener(index));
        }


        @Override
        public final void rebuildButtons()
        {
            // The favorites button is appended after the buttons built by the superclass, which
            // keeps it last; updateButtonStates depends on that position.
            super.rebuildButtons();

            if (showFavoriteFilter)
            {
                // The button is inflated without being attached; this method only adds it to the
                // buttons list.
                ComplexToggleButton favoriteButton = (ComplexToggleButton) LayoutInflater.from(getContext()).inflate(getLayoutResId(), ProductAndFavoriteFilterBar.this,
                        false);
                favoriteButton.setImageResource(R.drawable.haf_ic_filter_favorite);
                favoriteButton.setChecked(false);
                favoriteButton.setOnCheckedChangeListener(new FavoriteToggleListener());
                buttons.add(favoriteButton);
            }
        }


        @Override
        public final void updateButtonStates()
        {
            super.updateButtonStates();

            if (showFavoriteFilter)
            {
                // When showFavoriteFilter is true the last button is always the favorites button,
                // because rebuildButtons appends it last.
                int index = buttons.size() - 1;
                buttons.get(index).setChecked(favoritesSelected);
                // set content description
                buttons.get(index).setContentDescription(
                        getContext().getResources().getString(R.string.haf_descr_product_filter_text,
                                getContext().getResources().getString(R.string.haf_descr_filter_favorites),
                                (buttons.get(index).isChecked() ? getResources().getString(R.string.haf_descr_product_filter_text_active)
                                        : getResources().getString(R.string.haf_descr_product_filter_text_inactive))));
            }
        }
    }

    public final class ProductFilterToggleListener implements ComplexToggleButton.OnCheckedChangeListener
    {
        public final int index;


        public ProductFilterToggleListener(int index)
        {
            this.index = index;
        }


        @Override
        public final void onCheckedChanged(ComplexToggleButton toggleButton, boolean checked)
        {
            // Returns early while any listener is updating the buttons, so state changes made by
            // updateButtonStates do not run this logic again.
            if (updatingFilter || updating)
            {
                return;
            }

            updating = true;
            // Any tap on a product button ends favorites mode.
            favoritesSelected = false;
            int products = filterOptions.get(index).toProductMask().getBits();
            if (checked)
            {
                // For example, a mask of 0b0101 with option bits 0b0010 becomes 0b0111 when
                // checked; when unchecked, those bits are cleared again.
                selectedProducts |= products;
            }
            else
            {
                selectedProducts &= ~products;
            }

            // With a single product option, unchecking it leaves the mask at 0, so favorites
            // becomes selected instead of reporting an empty product selection.
            if (selectedProducts == 0 && filterOptions.size() == 1)
            {
                favoritesSelected = true;
            }

            adapter.updateButtonStates();

            // -1 is the value reported for favorites mode; any other value is the product mask.
            int filterValue = favoritesSelected ? -1 : selectedProducts;

            if (selectionListener != null)
            {
                selectionListener.onSelectionChanged(filterValue);
            }

            updating = false;
        }
    }

    public final class FavoriteToggleListener implements ComplexToggleButton.OnCheckedChangeListener
    {
        @Override
        public final void onCheckedChanged(ComplexToggleButton toggleButton, boolean checked)
        {
            if (updating)
            {
                return;
            }

            updating = true;
            favoritesSelected = checked;
            updatingFilter = true;

            if (checked)
            {
                // Checking favorites clears every product bit before the buttons are refreshed and
                // -1 is reported.
                selectedProducts = 0;
                adapter.updateButtonStates();

                if (selectionListener != null)
                {
                    selectionListener.onSelectionChanged(-1);
                }
            }
            else
            {
                // Unchecking favorites with no products selected restores getDefaultProducts (the
                // single option's bits, or 0) and reports that mask; if products are already
                // selected, nothing changes and nothing is reported.
                if (selectedProducts <= 0)
                {
                    selectedProducts = getDefaultProducts();
                    adapter.updateButtonStates();

                    if (selectionListener != null)
                    {
                        selectionListener.onSelectionChanged(selectedProducts);
                    }
                }
            }

            updatingFilter = false;
            updating = false;
        }
    }
}
