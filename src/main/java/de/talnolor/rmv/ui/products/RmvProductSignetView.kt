/*
 * Renders a transit product signet: a rounded colored box with an optional icon and label,
 * followed by an optional delay badge in a white rounded box. setProduct turns a Product into a
 * ProductSignet through ProductSignetFactory. setProductSignet copies the signet's color, label,
 * delay text and icon into fields and then requests layout. onMeasure computes the size and also
 * every drawing position, and onDraw only reads those positions, so what is drawn reflects the
 * last measure pass after a change.
 */
package de.talnolor.rmv.ui.products

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.Product
import haf.ContextColors
import haf.ProductSignet
import haf.ProductSignetFactory
import haf.ResourceUtils
import haf.ThemedContextWrapper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A custom view for displaying RMV product signets
 */
class RmvProductSignetView(context: Context, attrs: AttributeSet?) : View(
    ThemedContextWrapper(
        context, R.style.HafRmvTheme_ProductSignetView
    ), attrs, 0, R.style.HafRmvTheme_ProductSignetView
) {
    private val textPaint = TextPaint()
    private val delayTextPaint = TextPaint()
    private val backgroundPaint = Paint()
    private val delayBackgroundPaint = Paint()
    
    private val backgroundRect = RectF()
    private val iconBounds = Rect()
    private val delayBackgroundRect = RectF()
    
    private var productSignet: ProductSignet? = null
    private var label: String? = null
    private var delayText: String? = null
    /**
     * Holds 1 or 2, taken from rmvProductSignetStyle (0 gives 1, anything else gives 2). It
     * chooses between fromProduct and fromProductIndexed, and it picks the edit-mode sample label.
     */
    private var style: Int = 1
    private var icon: Drawable? = null
    
    private var cornerRadius = 0f
    private var delayPaddingEnd = 0f
    private var delayCornerRadius = 0f
    /**
     * The values from here to textIconPadding are whole pixels from getDimensionPixelSize, while
     * the fields above are float dimensions.
     */
    private var delayMarginStart = 0
    private var delayBgPaddingHorizontal = 0
    private var delayBgPaddingVertical = 0
    private var textIconPadding = 0
    
    /**
     * Positions and baselines are written by onMeasure and read by onDraw.
     */
    private var textX = 0f
    private var textY = 0f
    private var delayTextX = 0f
    private var delayTextY = 0f

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Any attribute missing from attrs falls back to a color or dimension resource. When
            // attrs is null, none of these are read and the fields keep their initial values.
            val a = context.obtainStyledAttributes(attrs, R.styleable.RmvProductSignetView)
            
            style = if (a.getInt(R.styleable.RmvProductSignetView_rmvProductSignetStyle, 0) == 0) {
                1
            } else {
                2
            }
            
            textPaint.apply {
                color = a.getColor(
                    R.styleable.RmvProductSignetView_rmvSignetTextColor,
                    ContextColors.getColor(context, R.color.haf_rmv_solid_white)
                )
                textSize = a.getDimension(
                    R.styleable.RmvProductSignetView_rmvSignetTextSize,
                    resources.getDimension(R.dimen.haf_rmv_signet_text_size)
                )
            }
            
            delayTextPaint.textSize = a.getDimension(
                R.styleable.RmvProductSignetView_rmvSignetDelayTextSize,
                resources.getDimension(R.dimen.haf_rmv_signet_delay_text_size)
            )
            
            cornerRadius = a.getDimension(
                R.styleable.RmvProductSignetView_rmvSignetCornerRadius,
                resources.getDimension(R.dimen.haf_rmv_signet_corner_radius)
            )
            
            delayPaddingEnd = a.getDimension(
                R.styleable.RmvProductSignetView_rmvPaddingEndWithDelay,
                resources.getDimension(R.dimen.haf_rmv_spacing_xxxxs)
            )
            
            delayCornerRadius = a.getDimension(
                R.styleable.RmvProductSignetView_rmvSignetDelayCornerRadius,
                resources.getDimension(R.dimen.haf_rmv_signet_delay_corner_radius)
            )
            
            delayMarginStart = a.getDimensionPixelSize(
                R.styleable.RmvProductSignetView_rmvSignetDelayMarginStart,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs)
            )
            
            delayBgPaddingHorizontal = a.getDimensionPixelSize(
                R.styleable.RmvProductSignetView_rmvSignetDelayBgPaddingHorizontal,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxxs)
            )
            
            delayBgPaddingVertical = a.getDimensionPixelSize(
                R.styleable.RmvProductSignetView_rmvSignetDelayBgPaddingVertical,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_signet_vertical_padding)
            )
            
            textIconPadding = a.getDimensionPixelSize(
                R.styleable.RmvProductSignetView_rmvSignetTextIconPadding,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs)
            )
            
            a.recycle()
        }
        
        delayBackgroundPaint.color = ContextColors.getColor(
            context, R.color.haf_rmv_solid_white
        )
        
        // Enable antialiasing
        textPaint.isAntiAlias = true
        delayTextPaint.isAntiAlias = true
        backgroundPaint.isAntiAlias = true
        delayBackgroundPaint.isAntiAlias = true
        
        // Set typeface
        if (!isInEditMode) {
            // In the layout editor the font is not loaded, so both paints keep the default
            // typeface.
            textPaint.typeface = ResourceUtils.getFont(
                context, R.font.haf_rmv_source_sans_pro_bold
            )
        }
        // Shares the label's font, so this must run after the assignment above.
        delayTextPaint.typeface = textPaint.typeface
        
        // Initialize for edit mode
        if (isInEditMode) {
            // Sample signet so the layout editor shows content. Style 2 gets a longer label so the
            // wider layout is visible.
            setProductSignet(
                ProductSignet(
                    ContextColors.getColor(context, R.color.haf_prod_sub),
                    if (style == 1) "U" else "U4 Long",
                    8, null, R.drawable.haf_prod_sub_t, 5
                )
            )
        }
    }

    /**
     * The draw order paints the icon and label over the background and draws the delay badge last.
     * All rectangles and coordinates come from the most recent onMeasure.
     */
    override fun onDraw(canvas: Canvas) {
        // Draw main signet background
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
        
        // Draw icon
        icon?.let {
            it.bounds = iconBounds
            it.draw(canvas)
        }
        
        // Draw main label text
        label?.let {
            canvas.drawText(it, textX, textY, textPaint)
        }
        
        // Draw delay background and text
        if (delayText != null) {
            canvas.drawRoundRect(
                delayBackgroundRect,
                delayCornerRadius, delayCornerRadius,
                delayBackgroundPaint
            )
        }
        
        delayText?.let {
            canvas.drawText(it, delayTextX, delayTextY, delayTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val signetText = this.label ?: ""
        val delayText = this.delayText
        
        // If nothing to show, return zero size
        if (signetText.isEmpty() && icon == null) {
            setMeasuredDimension(0, 0)
            return
        }
        
        // The gap between icon and label counts only when both are present.
        val textIconPadding = if (icon != null && signetText.isNotEmpty()) this.textIconPadding else 0
        
        // Calculate content height
        val contentHeight = paddingTop + paddingBottom + textPaint.textSize.toInt()
        val desiredHeight = max(contentHeight, suggestedMinimumHeight)
        
        // Calculate text dimensions
        val textWidth = textPaint.measureText(signetText).toInt()
        val delayTextWidth = delayText?.let { delayTextPaint.measureText(it).toInt() } ?: 0
        
        // Calculate icon dimensions
        val iconWidth = icon?.let {
            // The icon keeps its aspect ratio at the desired height. For example, a 24 x 16
            // drawable at height 30 becomes 45 wide.
            val ratio = it.intrinsicWidth.toFloat() / it.intrinsicHeight.toFloat()
            (desiredHeight * ratio).toInt()
        } ?: 0
        
        // Calculate total width
        val leftContentWidth = paddingStart + iconWidth + textWidth + textIconPadding
        val delayContentWidth = if (delayText != null) {
            delayBgPaddingHorizontal * 2 + delayMarginStart + delayTextWidth
        } else 0
        // When a badge is shown, rmvPaddingEndWithDelay replaces the view's own end padding.
        val paddingEndWidth = if (delayText != null) {
            delayPaddingEnd.toInt()
        } else {
            paddingEnd
        }
        val totalWidth = leftContentWidth + delayContentWidth + paddingEndWidth
        val desiredWidth = max(totalWidth, suggestedMinimumWidth)
        
        // Handle measure specs
        val finalHeight = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec))
            else -> desiredHeight
        }
        
        val finalWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> min(desiredWidth, MeasureSpec.getSize(widthMeasureSpec))
            else -> desiredWidth
        }
        
        setMeasuredDimension(finalWidth, finalHeight)
        
        // Layout elements
        var left = paddingStart
        
        // Center if minimum width is larger
        if (suggestedMinimumWidth > totalWidth) {
            left += (suggestedMinimumWidth - totalWidth) / 2
        }
        
        // The rectangle's left and top are never set, so they stay at 0 and the background fills
        // the whole measured box.
        backgroundRect.bottom = finalHeight.toFloat()
        backgroundRect.right = finalWidth.toFloat()
        
        // Position icon
        iconBounds.set(left, 0, left + iconWidth, finalHeight)
        
        // Position text
        textX = left.toFloat() + iconWidth + textIconPadding
        // Puts the baseline so the font box is vertically centered. For example, height 40, top
        // -20 and bottom 5 give 20 + 12.5 - 5 = 27.5.
        textY = finalHeight.toFloat() / 2f + (textPaint.fontMetrics.run { bottom - top } / 2f) - textPaint.fontMetrics.bottom
        
        // Position delay background
        delayBackgroundRect.left = textX + textWidth + delayMarginStart
        delayBackgroundRect.right = delayBackgroundRect.left + delayBgPaddingHorizontal * 2 + delayTextWidth
        
        // The badge height is the delay font's line height minus 2 px, plus twice the vertical
        // padding. It is centered on finalHeight / 2, which uses integer division.
        val delayContentHeight = delayTextPaint.fontMetrics.bottom - delayTextPaint.fontMetrics.top - 2f + delayBgPaddingVertical * 2
        delayBackgroundRect.top = (finalHeight / 2).toFloat() - delayContentHeight / 2f
        delayBackgroundRect.bottom = (finalHeight / 2).toFloat() + delayContentHeight / 2f
        
        // Position delay text
        delayTextX = delayBackgroundRect.left + delayBgPaddingHorizontal
        // Uses the same centering formula as the label baseline, with the delay font's metrics.
        delayTextY = finalHeight.toFloat() / 2f + (delayTextPaint.fontMetrics.run { bottom - top } / 2f) - delayTextPaint.fontMetrics.bottom
    }

    /**
     * Sets the product for this signet view
     */
    fun setProduct(product: Product?, index: Int? = null) {
        // Style 1 builds the signet from the product alone, and style 2 uses the indexed factory
        // with the given index. A null product gives a null signet, which clears the view.
        val signet = if (style == 1) {
            product?.let {
                ProductSignetFactory.fromProduct(context, it)
            }
        } else {
            product?.let {
                ProductSignetFactory.fromProductIndexed(
                    it, context, index
                )
            }
        }
        // Set before setProductSignet, which returns early for an unchanged signet, so the
        // description still updates in that case.
        productDescription = product?.let(::describe)
        setProductSignet(signet)
    }

    /** The product's spoken name (category and line, e.g. "U-Bahn U4") for accessibility texts; null without one. */
    var productDescription: String? = null
        private set

    /** The delay in minutes the signet shows (null: no delay known). */
    val delay: Int?
        get() = productSignet?.delay

    /**
     * Sets the product, the parallel products shown with it and its delay in minutes (no badge when null or 0).
     */
    fun setProduct(product: Product?, additionalProducts: List<Product> = emptyList(), delay: Int?) {
        // Style 2 ignores additionalProducts and passes no index.
        val signet = product?.let {
            if (style == 1) ProductSignetFactory.fromProduct(context, it, additionalProducts)
            else ProductSignetFactory.fromProductIndexed(it, context, null)
        }
        productDescription = product?.let(::describe)
        // The given delay replaces whatever delay the factory put into the signet, and a null
        // signet stays null.
        setProductSignet(signet?.copy(delay = delay))
    }

    /**
     * Joins category and line with duplicates removed. For example, category "U-Bahn" and line
     * "U4" give "U-Bahn U4", and equal values give that value once.
     */
    private fun describe(product: Product): String =
        listOfNotNull(product.categoryLong ?: product.category, product.lineNumber ?: product.name)
            .distinct().joinToString(" ")
    
    /**
     * Sets the product signet for this view
     */
    fun setProductSignet(signet: ProductSignet?) {
        // An equal signet skips the field updates and the relayout.
        if (productSignet == signet) return
        
        productSignet = signet
        
        if (signet == null) {
            label = null
            delayText = null
            icon = null
        } else {
            backgroundPaint.color = signet.color
            label = signet.label
            
            // Signets of type 512 with operator "ODM" get light blue, a positive delay gets the
            // danger color, and zero or negative delays get green. This color is set even when the
            // text ends up null.
            delayText = signet.delay?.let { delay ->
                delayTextPaint.color = ContextColors.getColor(
                    context,
                    when {
                        signet.type == 512 &&
                                signet.operator == "ODM" -> R.color.haf_rmv_solid_blue_light
                        delay > 0 -> R.color.haf_rmv_hint_colors_danger_4_50_1
                        else -> R.color.haf_rmv_solid_green_neu
                    }
                )

                when {
                    // A negative delay is shown through the negative format with its absolute
                    // value. A zero delay gives no text, so no badge appears.
                    delay < 0 -> context.getString(R.string.haf_delay_format_negative, abs(delay))
                    delay > 0 -> context.getString(R.string.haf_delay_format_positive, delay)
                    else -> null
                }
            }
            
            // A signet without iconRes leaves icon null, and onMeasure then lays out the label
            // alone.
            icon = signet.iconRes?.let {
                ResourceUtils.getDrawable(resources, it, context.theme)
            }
        }
        
        // Positions are computed only in onMeasure, so a change needs a layout pass and not just a
        // redraw.
        requestLayout()
    }
}
