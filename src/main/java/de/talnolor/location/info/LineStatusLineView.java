/*
 * Shows one line's status row: a product signet, an optional product image, a percentage badge and
 * a message-count badge, each colored from the product's statistics. init inflates the layout,
 * reads the useInList attribute and looks up the child views. setProduct stores the product and
 * calls requestUpdate, which does nothing until a product is set and otherwise hands updateViews
 * to the UI thread. Attaching to a window triggers the same update, so a product set before
 * attachment is rendered again then. useInList decides whether the product image stays invisible
 * and whether the bottom divider shows.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Product;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ProductResourceProvider;
import de.talnolor.utils.ViewUtils;

import talnolor.DrawableUtils;

public class LineStatusLineView extends LinearLayout {
    /**
     * Set through setProduct; while null, requestUpdate skips rendering, and updateViews
     * dereferences it without a null check, so it must be set before updateViews runs.
     */
    public Product product;
    /**
     * Defaults to true and is overwritten from the useInList XML attribute in init; true keeps the
     * product image INVISIBLE, so it still takes space, and shows the bottom divider.
     */
    public boolean useInList = true;
    public ImageView productImage;
    public ProductSignetView signetView;
    public ImageView nextIcon;
    public TextView percentageView;
    public TextView himCountView;

    public LineStatusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Expects a non-null product and the UI thread, which requestUpdate provides. Each child view
     * is looked up by id in init and may be absent from the inflated layout, hence every null
     * check.
     */
    public final void updateViews() {
        ProductResourceProvider provider = new ProductResourceProvider(getContext(), product);
        // The drawable is only loaded when the image will actually be visible, that is outside
        // list use.
        if (!useInList && productImage != null) {
            productImage.setImageDrawable(provider.getDrawable());
        }
        if (productImage != null) {
            productImage.setVisibility(useInList ? INVISIBLE : VISIBLE);
        }
        if (signetView != null) {
            signetView.setProductAndVisibility(product);
        }

        if (percentageView != null) {
            // The badge appears only when the statistics carry both a realtime style and non-empty
            // text; otherwise it is GONE and takes no space in the row.
            if (product.getStatistics() != null
                    && product.getStatistics().getRtStyle() != null
                    && product.getStatistics().getRtText() != null
                    && !product.getStatistics().getRtText().isEmpty()) {

                String percentageText = getContext().getString(R.string.haf_location_line_percentage_unknown);
                percentageView.setVisibility(VISIBLE);
                percentageView.setText(product.getStatistics() == null || product.getStatistics().getRtText() == null ? percentageText : product.getStatistics().getRtText());
                // SRC_ATOP tints the badge's existing background drawable with the style's
                // background color while keeping the drawable's shape.
                percentageView.getBackground().setColorFilter(product.getStatistics() == null || product.getStatistics().getRtStyle() == null ? DrawableUtils.getColor(getContext(), R.color.haf_line_status_percentage_unknown) : product.getStatistics().getRtStyle().getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
                percentageView.setTextColor(product.getStatistics() == null || product.getStatistics().getRtStyle() == null ? DrawableUtils.getColor(getContext(), R.color.haf_line_status_percentage_unknown) : product.getStatistics().getRtStyle().getForegroundColor());
            } else {
                percentageView.setVisibility(GONE);
            }
        }

        if (himCountView != null) {
            // Same rule as the percentage badge, but a missing message text makes the view
            // INVISIBLE, so it keeps its space and the row layout does not shift.
            if (product.getStatistics() != null
                    && product.getStatistics().getHimStyle() != null
                    && product.getStatistics().getHimText() != null
                    && !product.getStatistics().getHimText().isEmpty()) {
                StyledProductIcon icon = product.getStatistics().getHimStyle();
                if (icon != null) {
                    himCountView.getBackground().setColorFilter(icon.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
                    himCountView.setTextColor(icon.getForegroundColor());
                }
                himCountView.setText(product.getStatistics().getHimText());
                himCountView.setVisibility(VISIBLE);
            } else {
                himCountView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Called once from the constructor; the XML attribute has to be read before the image
     * visibility and the divider are set from useInList.
     */
    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // attachToRoot is true, so the inflated children become direct children of this layout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.haf_view_line_status_line, this, true);

        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LineStatusLineView, 0, 0);

            try {
                useInList = typedArray.getBoolean(R.styleable.LineStatusLineView_useInList, true);
            } finally {
                // Recycling in finally returns the TypedArray even if reading the attribute
                // throws.
                typedArray.recycle();
            }
        }

        signetView = findViewById(R.id.text_line_status_name);
        percentageView = findViewById(R.id.text_line_status_percentage);
        himCountView = findViewById(R.id.text_line_status_himcount);
        nextIcon = findViewById(R.id.image_line_next);
        productImage = findViewById(R.id.image_location_product);
        if (productImage != null) {
            productImage.setVisibility(useInList ? INVISIBLE : VISIBLE);
        }

        // The bottom divider is shown only in list use.
        ViewUtils.setVisible(findViewById(R.id.divider_bottom), useInList);
    }

    /**
     * Can be called at any time; the view work itself is handed to AppUtils.runOnUiThread.
     */
    public final void requestUpdate() {
        if (product == null) {
            //not ready to render
            return;
        }

        AppUtils.runOnUiThread(() -> {
            updateViews();
        });
    }

    @Override
    public final void onAttachedToWindow() {
        // Renders when the view gets attached, which covers a product set before the view was in a
        // window.
        requestUpdate();
        super.onAttachedToWindow();
    }

    /**
     * Does nothing when the layout has no next icon view; takes a View visibility constant such as
     * VISIBLE or GONE.
     */
    public void setNextIconVisibility(int visibility) {
        if (nextIcon != null) {
            nextIcon.setVisibility(visibility);
        }
    }

    public void setProduct(Product product) {
        this.product = product;

        requestUpdate();
    }
}
