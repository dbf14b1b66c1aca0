/*
 * A TextView that draws its text as a product signet through a SignetDrawer instead of using
 * normal text drawing, since onDraw does not call super; it can also show a line status icon at
 * the signet's upper right. The constructor builds the drawer's style from the XML minimum sizes
 * and bold flag. Text size setters forward the pixel size, so the drawer's measurements match the
 * view. onMeasure sizes the view from the drawer's width for the current text and its height, plus
 * compound padding. onDraw and getBaseline use the same gravity arithmetic to place the signet
 * inside the measured box, and setProduct fills in colors, text and the status icon from a
 * Product.
 */
package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Product;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.ProductResourceProvider;

import talnolor.DrawableUtils;
import talnolor.SignetDrawer;

/**
 * The class thats take care about showing product signets
 */
@SuppressLint("AppCompatCustomView")
public class ProductSignetView extends TextView
{
    public SignetDrawer signetDrawer;
    public RectF bounds;
    public boolean showLongProductName;
    /**
     * Stays null when the attribute is absent, so the style's own bold default is kept.
     */
    public Boolean boldText;
    /**
     * A value of 0 means no override; only positive minimums replace the style's defaults.
     */
    public float signetMinHeight;
    public float signetMinWidth;
    public SignetDrawer.LineStatusIcon lineStatusIcon;

    public ProductSignetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs)
    {
        bounds = new RectF();
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ProductSignetView, 0, 0);

        try
        {
            showLongProductName = typedArray.getBoolean(R.styleable.ProductSignetView_showLongProductName, true);
            signetMinHeight = typedArray.getDimension(R.styleable.ProductSignetView_signetMinHeight, 0f);
            signetMinWidth = typedArray.getDimension(R.styleable.ProductSignetView_signetMinWidth, 0f);
            // Checking hasValue first keeps an absent attribute as null rather than turning it
            // into false.
            if (typedArray.hasValue(R.styleable.ProductSignetView_signetBoldText))
            {
                boldText = typedArray.getBoolean(R.styleable.ProductSignetView_signetBoldText, false);
            }

        }
        finally
        {
            typedArray.recycle();
        }

        SignetDrawer.Style style = new SignetDrawer.Style(getContext());
        if (signetMinHeight > 0f)
        {
            style.minHeight = signetMinHeight;
        }
        if (boldText != null)
        {
            style.boldText = boldText;
        }
        if (signetMinWidth > 0f)
        {
            style.minWidth = signetMinWidth;
        }
        signetDrawer = new SignetDrawer(getContext(), style);
        // getTextSize returns pixels, which is also what the text size setters below pass on.
        signetDrawer.setTextSize(getTextSize());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width covers the whole text; null text measures a length of 0.
        int textWidth = (int) signetDrawer.getWidth(getText(), 0, getText() != null ? getText().length() : 0);
        int desiredWidth = textWidth + getCompoundPaddingLeft() + getCompoundPaddingRight();

        int textHeight = (int) signetDrawer.getHeight();
        int desiredHeight = textHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();


        // make room for the line status icon
        if (lineStatusIcon != null)
        {
            // Only half of the icon's width and height is added to the desired size.
            desiredWidth += lineStatusIcon.width / 2;
            desiredHeight += lineStatusIcon.height / 2;
        }


        int w;
        int h;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Plain padding is subtracted from the available size, while the desired size uses
        // compound padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // The suggested minimums act as lower bounds for AT_MOST and UNSPECIFIED widths, for
        // example desired 80, limit 60 and minimum 70 give 70; for height they apply only when
        // UNSPECIFIED.
        int widthPadding = getSuggestedMinimumWidth();
        int heightPadding = getSuggestedMinimumHeight();

        if (widthMode == MeasureSpec.EXACTLY)
        {
            //Must be this size
            w = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            //Can't be bigger than...
            w = Math.max(Math.min(desiredWidth, widthSize), widthPadding);
        }
        else
        {
            //Be whatever you want
            w = Math.max(desiredWidth, widthPadding);
        }

        if (heightMode == MeasureSpec.EXACTLY)
        {
          /* Must be this size */
            h = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
          /* Can't be bigger than... */
            h = Math.min(desiredHeight, heightSize);
        }
        else
        {
          /* Be whatever you want */
            h = Math.max(desiredHeight, heightPadding);
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter)
    {
        // The signet's size depends on the text, so each change triggers a new measure and a
        // redraw.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // shift the signet bounds by the free space according to the gravity
        int left = getCompoundPaddingLeft();
        // The free space is the measured width minus the compound padding and the signet width;
        // RIGHT gravity adds all of it to the left inset, LEFT adds none and anything else adds
        // half. For example, width 100, padding 10 and 10, and signet 60 leave 20 free, so a
        // centered signet starts at 20.
        int freeWidthLeft = getMeasuredWidth() - (getCompoundPaddingRight() + getCompoundPaddingLeft() + (int) signetDrawer.getWidth(getText(), 0, getText() != null ? getText().length() : 0));
        if (freeWidthLeft > 0)
        {
            int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontalGravity != Gravity.LEFT)
            {
                if (horizontalGravity == Gravity.RIGHT)
                {
                    left += freeWidthLeft;
                }
                else
                {
                    left += freeWidthLeft / 2;
                }
            }
        }
        bounds.left = left;

        int top = getCompoundPaddingTop();
        int freeHeightTop = getMeasuredHeight() - (getCompoundPaddingBottom() + getCompoundPaddingTop() + (int) signetDrawer.getHeight());
        if (freeHeightTop > 0)
        {
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity != Gravity.TOP)
            {
                if (verticalGravity == Gravity.BOTTOM)
                {
                    top += freeHeightTop;
                }
                else
                {
                    top += freeHeightTop / 2;
                }
            }
        }
        bounds.top = top;

        int measuredWidth = getMeasuredWidth();
        int right = getCompoundPaddingRight();
        // The right inset mirrors the left one, so with free space the bounds are exactly as wide
        // as the signet; in the centered example the right inset is 20 and bounds.right is 80.
        int freeWidthRight = getMeasuredWidth() - (getCompoundPaddingRight() + getCompoundPaddingLeft() + (int) signetDrawer.getWidth(getText(), 0, getText() != null ? getText().length() : 0));
        if (freeWidthRight > 0)
        {
            int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontalGravity == Gravity.LEFT)
            {
                right += freeWidthRight;
            }
            else if (horizontalGravity != Gravity.RIGHT)
            {
                right += freeWidthRight / 2;
            }
        }
        bounds.right = measuredWidth - right;

        int measuredHeight = getMeasuredHeight();
        int bottom = getCompoundPaddingBottom();
        // The bottom inset mirrors the top one, so with free space the bounds are exactly as tall
        // as the signet.
        int freeHeightBottom = getMeasuredHeight() - (getCompoundPaddingBottom() + getCompoundPaddingTop() + (int) signetDrawer.getHeight());
        if (freeHeightBottom > 0)
        {
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity == Gravity.TOP)
            {
                bottom += freeHeightBottom;
            }
            else if (verticalGravity != Gravity.BOTTOM)
            {
                bottom += freeHeightBottom / 2;
            }
        }
        bounds.bottom = measuredHeight - bottom;

        signetDrawer.draw(canvas, getText(), bounds);

        if (lineStatusIcon != null)
        {
            // draw the line status icon at the upper right corner
            signetDrawer.drawLineStatusIcon(canvas, lineStatusIcon, bounds.right, bounds.top);
        }
    }

    @Override
    public final int getBaseline()
    {
        // Uses the same vertical gravity offset as onDraw, then adds the drawer's stroke width,
        // text bounds top, style padding and half the text height.
        int removeForGravity = getCompoundPaddingTop();
        int freeHeight = getMeasuredHeight() - (getCompoundPaddingBottom() + getCompoundPaddingTop() + (int) signetDrawer.getHeight());
        if (freeHeight > 0)
        {
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity != Gravity.TOP)
            {
                if (verticalGravity == Gravity.BOTTOM)
                {
                    removeForGravity += freeHeight;
                }
                else
                {
                    removeForGravity += freeHeight / 2;
                }
            }
        }
        float textTop = signetDrawer.strokeWidth + signetDrawer.textBounds.top + signetDrawer.style.padding;
        return removeForGravity + (int) (signetDrawer.textHeight / 2f + textTop);
    }

    @Override
    public void setTextSize(float size)
    {
        super.setTextSize(size);
        // Converts to the resulting pixel size before passing it to the drawer, whatever unit was
        // given.
        signetDrawer.setTextSize(getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
        signetDrawer.setTextSize(getTextSize());
    }

    public void setProductResourceProvider(ProductResourceProvider productResourceProvider)
    {
        // Without a provider the background and border colors are 0, and the foreground uses the
        // default signet text color; a provider whose foreground color is 0 gets the same
        // fallback.
        int bgColor = productResourceProvider != null ? productResourceProvider.getBackgroundColor() : 0;

        int fgColor = (productResourceProvider != null && productResourceProvider.getForegroundColor() != 0) ? productResourceProvider.getForegroundColor() : DrawableUtils.getColor(getContext(), R.color.haf_product_signet_text);

        int borderColor = productResourceProvider != null ? productResourceProvider.getBorderColor() : 0;

        signetDrawer.style.setColors(bgColor, fgColor, borderColor);
        // With a null provider only the colors change, and the drawer keeps its previous
        // background key and drawable.
        if (productResourceProvider != null)
        {
            Context context = getContext();
            String backgroundResourceKey = productResourceProvider.getBackgroundResourceKey();
            signetDrawer.style.backgroundResourceKey = backgroundResourceKey;
            signetDrawer.backgroundDrawable = GraphicUtils.getDrawableByName(context, backgroundResourceKey);
            signetDrawer.refresh();
        }
    }

    /**
     * A null product gives empty text and no status icon. The icon is assigned after setText, but
     * setText only schedules a layout pass through requestLayout, so the next measurement already
     * includes it.
     */
    public void setProduct(Product product)
    {
        ProductResourceProvider productResourceProvider = (product != null) ? new ProductResourceProvider(getContext(), product) : null;
        setProductResourceProvider(productResourceProvider);

        if (showLongProductName)
        {
            // The showLongProductName attribute chooses between the icon's long text and its short
            // text, with long text as the default.
            setText(product != null ? product.getIcon().getLongText() : "");
        }
        else
        {
            setText(product != null ? product.getIcon().getShortText() : "");
        }

        // The status icon appears only when the configuration flag is on and the product has
        // statistics with a style; otherwise any earlier icon is removed.
        if (MainConfig.mainInstance.getBoolean("LINE_STATUS_FOR_STOPS", false) && product != null && product.getStatistics() != null && product.getStatistics().getHimStyle() != null)
        {
            // optionally show line status icon
            StyledProductIcon lineStatus = product.getStatistics().getHimStyle();
            lineStatusIcon = new SignetDrawer.LineStatusIcon(getContext(), lineStatus.getBackgroundColor(), lineStatus.getForegroundColor());
        }
        else
        {
            lineStatusIcon = null;
        }
    }

    public void setProductAndVisibility(final Product product)
    {
        setProduct(product);
        // The view is hidden whenever the resulting text is empty, for example for a null product
        // or one whose icon text is empty.
        setVisibility(TextUtils.isEmpty(getText()) ? GONE : VISIBLE);
    }
}
