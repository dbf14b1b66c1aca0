/*
 * Lays out a connection's sections as a wrapping row of product signets, each an optional icon
 * followed by a text label, mirrored for right-to-left layouts. updateProducts turns the
 * connection's sections into ProductItem entries and computes contentHeight. onMeasure and onDraw
 * only read those items, so updateProducts has to run before anything can be measured or painted.
 * Every label is drawn through the one shared SignetDrawer, whose style is reset with the item's
 * colours and background before each draw. Both onMeasure and onDraw move to a new row,
 * contentHeight plus lineSpacing lower, when the next item would pass the available width.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ProductResourceProvider;

import talnolor.DrawableUtils;
import de.talnolor.utils.GraphicUtils;
import talnolor.SignetDrawer;

import java.util.ArrayList;

public class SimpleProductsView extends ProductsView {

    /**
     * Created once in the constructor and reused for every item. onDraw overwrites its style
     * colours and background for each item.
     */
    public final SignetDrawer textPainter;
    public final RectF bounds = new RectF();
    /**
     * Null until updateProducts runs; onDraw and onMeasure treat null as nothing to show.
     */
    public ArrayList<ProductItem> items;
    /**
     * Read once at construction; when true, onDraw starts at the right content edge and moves x
     * leftwards.
     */
    public final boolean rtl;

    // Drawing values
    public boolean useLargeIcons;
    public boolean showProductsNames;
    public boolean showFirstLastWalkSections;
    public boolean useBoldFont;
    public int lineSpacing;
    public int itemSpacing;

    public int drawablePadding;
    public int textSize;
    public int textColor;
    /**
     * Height of one text label as reported by textPainter, refreshed at the start of
     * updateProducts.
     */
    public int lineHeight;
    public int signetMinHeight;
    /**
     * Height of one row: the larger of lineHeight and the tallest icon. It is the row step in
     * onDraw and onMeasure and the box in which icons and labels are centred vertically.
     */
    public int contentHeight = 0;

    public SimpleProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rtl = AppUtils.isRtl(context);
        // Attributes must be read first, since the painter style below is built from textColor,
        // useBoldFont, signetMinHeight and textSize.
        readAttributes(attrs);
        SignetDrawer.Style style = new SignetDrawer.Style(context);
                        style.setColors(0, this.textColor, 0);
                        style.boldText = this.useBoldFont;
                        style.minHeight = signetMinHeight;
        textPainter = new SignetDrawer(context, style);
        textPainter.setTextSize(this.textSize);
    }

    public void setConnection(Connection connection) {
        super.setConnection(connection, -1);
    }

    @Override
    public final int getProductCount() {
        return contentHeight;
    }

    @Override
    public final void updateProducts() {
        // A fresh list on every call, so items from an earlier connection are never kept or
        // appended twice.
        items = new ArrayList<>();
        lineHeight = (int) textPainter.getHeight();

        for (int i = 0; i < connection.getSectionCount(); i++) {
            ConSection section = connection.getSection(i);

            // With showFirstLastWalkSections off, a leading or trailing transfer, walk or unknown
            // section produces no item.
            if (!showFirstLastWalkSections) {
                if (i == 0 || i == connection.getSectionCount() - 1) {
                    if (section.getType() == TalnolorDataTypes.ConSectionType.TRANSFER ||
                        section.getType() == TalnolorDataTypes.ConSectionType.WALK ||
                        section.getType() == TalnolorDataTypes.ConSectionType.UNKNOWN) {
                        continue;
                    }
                }
            }
            // Transfer, walk and unknown sections between the first and last section are skipped
            // whatever the flag says.
            if (i > 0 && i < connection.getSectionCount() - 1) {
                if (section.getType() == TalnolorDataTypes.ConSectionType.TRANSFER ||
                    section.getType() == TalnolorDataTypes.ConSectionType.WALK ||
                    section.getType() == TalnolorDataTypes.ConSectionType.UNKNOWN) {
                    continue;
                }
            }

            ProductItem item = new ProductItem();

            // Icon
            ProductResourceProvider prp = new ProductResourceProvider(getContext(), section);
            item.drawable = prp.getDrawable();

            if (item.drawable != null) {
                // Large icons use the drawable's own minimum size, and small ones use the small
                // icon dimension on both sides. Without a drawable the item has zero size and only
                // its text takes room.
                item.width = useLargeIcons ? item.drawable.getMinimumWidth() : getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
                item.height = useLargeIcons ? item.drawable.getMinimumHeight() : getResources().getDimensionPixelSize(R.dimen.haf_prod_icon_small_size);
            } else {
                item.width = 0;
                item.height = 0;
            }

            item.text = "";
            // The text stays empty when names are hidden, the section is invalid or the icon
            // returns null. The config flag picks the long icon text over the short one.
            if (showProductsNames) {

                if (section.isValid()) {
                    if (MainConfig.instance.getBoolean("ENABLE_CONNECTION_FULL_ICON_TAG", false)) {
                        item.text = section.getIcon().getLongText();
                    } else {
                        item.text = section.getIcon().getShortText();
                    }
                    if (item.text == null) {
                        item.text = "";
                    }
                }
            }

            // Measured once here so onMeasure and onDraw can reuse the width. An empty label
            // measures as zero, which later also drops drawablePadding for that item.
            item.textWidth = item.text.length() > 0 ? (int) textPainter.getWidth(item.text, 0, item.text.length()) : 0;
            textPainter.getHeight();

            // Background
            item.backgroundResourceKey = prp.getBackgroundResourceKey();
            item.backgroundColor = prp.getBackgroundColor();

            // Foreground
            item.foregroundColor = prp.getForegroundColor() != 0 ? prp.getForegroundColor() : DrawableUtils.getColor(getContext(), R.color.haf_product_signet_text);

            item.borderColor = prp.getBorderColor();

            items.add(item);
        }

        // Determine content height
        int height = lineHeight;
        // Example: lineHeight 20 with icons 24 and 18 high gives contentHeight 24. With no items
        // it stays at lineHeight.
        for (int i = 0; i < items.size(); i++) {
            height = Math.max(height, items.get(i).height);
        }
        contentHeight = height;
    }

    public final void readAttributes(AttributeSet attrs) {
        // Attributes come from the layout XML; the array is recycled in finally even if a lookup
        // throws.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleProductsView, 0, 0);
        try {
            // Unset attributes fall back to the theme text size and colour, large icons, bold
            // text, names shown, first and last walks shown, and zero spacing, padding and minimum
            // signet height.
            textSize = array.getDimensionPixelSize(R.styleable.SimpleProductsView_textSize, getContext().getResources().getDimensionPixelSize(R.dimen.haf_t4));
            textColor = array.getColor(R.styleable.SimpleProductsView_textColor, DrawableUtils.getColor(getContext(), R.color.haf_text_normal));
            useLargeIcons = array.getBoolean(R.styleable.SimpleProductsView_useLargeIcons, true);
            useBoldFont = array.getBoolean(R.styleable.SimpleProductsView_useBoldFont, true);
            signetMinHeight = array.getDimensionPixelSize(R.styleable.SimpleProductsView_signetMinHeight, 0);

            lineSpacing = array.getDimensionPixelSize(R.styleable.SimpleProductsView_line_spacing, 0);
            itemSpacing = array.getDimensionPixelSize(R.styleable.SimpleProductsView_item_spacing, 0);
            drawablePadding = array.getDimensionPixelSize(R.styleable.SimpleProductsView_drawablePadding, 0);
            showProductsNames = array.getBoolean(R.styleable.SimpleProductsView_showProductsNames, true);
            showFirstLastWalkSections = array.getBoolean(R.styleable.SimpleProductsView_showFirstLastWalkSections, true);
        } finally {
            array.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or before updateProducts has built the items.
        if (isInEditMode() || items == null) {
            return;
        }

        int startX;
        // endX is the right content edge. Left-to-right drawing starts at the left padding, and
        // right-to-left drawing starts at endX and moves x down.
        final int endX = canvas.getWidth() - getPaddingRight();
        if (rtl) {
            startX = endX;
        } else {
            startX = getPaddingLeft();
        }
        int startY = getPaddingTop();

        for (int i = 0; i < items.size(); i++) {
            ProductItem item = items.get(i);

            // An item's run is icon width plus text width, plus drawablePadding only when there is
            // text. Example: icon 24, text 40 and padding 4 give 68; an icon alone gives 24.
            int trailLineLength = item.textWidth + item.width;
            if (item.textWidth > 0) {
                trailLineLength += drawablePadding;
            }

            // When the run would cross the right content edge, or the canvas's left edge when
            // drawing right to left, x returns to the start edge and y moves down one row of
            // contentHeight plus lineSpacing.
            if (rtl ? startX - trailLineLength < 0 : startX + trailLineLength > endX) {
                startX = rtl ? endX : getPaddingLeft();
                startY += contentHeight + lineSpacing;
            }

            // Icon
            if (item.drawable != null) {
                // Centres the icon in the row. The division is on ints, so contentHeight 30 and
                // icon height 24 give an offset of 3.
                float bgOffset = (contentHeight - item.height) / 2;
                int left;
                if (rtl) {
                    left = startX - item.width;
                } else {
                    left = startX;
                }
                item.drawable.setBounds(
                        left,
                        (int) (startY + bgOffset),
                        rtl ? startX : startX + item.width,
                        (int) (startY + bgOffset + item.height));
                item.drawable.draw(canvas);

            }

            // Text
            if (rtl) {
                // Steps past the icon and its padding, so x now sits where the label starts, or
                // where it ends when drawing right to left.
                startX -= trailLineLength - item.textWidth;
            } else {
                startX += trailLineLength - item.textWidth;
            }
            // The label box is lineHeight tall and is centred in the row the same way as the icon.
            float bgOffset = (contentHeight - lineHeight) / 2;
            bounds.set(
                    rtl ? startX - item.textWidth : startX,
                    startY + bgOffset,
                    rtl ? startX : startX + item.textWidth,
                    startY + bgOffset + lineHeight
            );

            // Signet style
            textPainter.style.setColors(item.backgroundColor, item.foregroundColor, item.borderColor);
            // The shared painter is given this item's colours, background key and background
            // drawable, then refreshed before drawing, so each label uses its own style.
            textPainter.style.backgroundResourceKey = item.backgroundResourceKey;
            textPainter.backgroundDrawable = GraphicUtils.getDrawableByName(getContext(), item.backgroundResourceKey);
            textPainter.refresh();
            textPainter.draw(canvas, item.text, bounds);

            if (rtl) {
                startX -= item.textWidth;
            } else {
                startX += item.textWidth;
            }
            // Spacing goes only between items, not after the last one.
            if (i < items.size() - 1) {
                if (rtl) {
                    startX -= itemSpacing;
                } else {
                    startX += itemSpacing;
                }
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until updateProducts has built items, only the padding is measured.
        if (items == null) {
            setMeasuredDimension(resolveSize(getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
            return;
        }
        int width = 0;
        int height = 0;

        // Width
        int spaceWidth = (items.size() - 1) * itemSpacing;
        // Width on a single line: every run plus itemSpacing between neighbours. Example: runs of
        // 68 and 24 with spacing 8 give 100.
        for (ProductItem item : items) {
            int trailLineLength = item.textWidth + item.width;
            if (item.textWidth > 0) {
                trailLineLength += drawablePadding;
            }
            spaceWidth += trailLineLength;
        }
        width += spaceWidth;

        // Height
        height += lineHeight;
        for (int i = 0; i < items.size(); i++) {
            height = Math.max(height, items.get(i).height);
        }

        // maxWidth and maxHeight are the spec sizes minus padding, so the comparisons below are
        // made against content space.
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        maxWidth -= getPaddingLeft();
        maxWidth -= getPaddingRight();

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        maxHeight -=getPaddingTop();
        maxHeight -= getPaddingBottom();

        // Adjust width and height to max/min values
        if (width > maxWidth) {
            // When one line is too wide, the height is estimated again by walking the items and
            // opening a new row whenever the next run would not fit in the remaining width.
            height = 0;
            int currentWidth = 0;
            for (int i = 0; i < items.size(); i++) {
                ProductItem item = items.get(i);

                int trailLineLength = item.textWidth + item.width;
                if (item.textWidth > 0) {
                    trailLineLength += drawablePadding;
                }

                // Example: maxWidth 100, runs of 60 and spacing 10. The first run fits, giving
                // width 70 and height contentHeight. The second would reach 130, so it opens a new
                // row and the height grows by contentHeight plus lineSpacing.
                if (trailLineLength < maxWidth && currentWidth + trailLineLength < maxWidth) {
                    currentWidth += trailLineLength + itemSpacing;
                    height = Math.max(height, contentHeight);
                } else {
                    currentWidth = trailLineLength + itemSpacing;
                    height += contentHeight + lineSpacing;
                }
            }
        }

        // EXACTLY takes the spec size, AT_MOST caps the content width, and an unspecified width
        // keeps the content width. The height follows the same rule below.
        if (wMode == MeasureSpec.EXACTLY) {
            width = maxWidth;
        } else if (wMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, maxWidth);
        }

        if (hMode == MeasureSpec.EXACTLY) {
            height = maxHeight;
        } else if (hMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, maxHeight);
        }
        // The padding taken off above is added back to the content size.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Precomputed size and colour data for one section, filled by updateProducts and read by
     * onMeasure and onDraw.
     */
    public final class ProductItem {

        public String text;
        public int textWidth;
        public int width;
        public int height;
        public Drawable drawable;
        public int backgroundColor;
        public int borderColor;
        public String backgroundResourceKey;
        public int foregroundColor;
    }

}
