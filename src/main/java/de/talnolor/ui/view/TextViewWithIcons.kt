/*
 * Shows a text followed by a row of icons inside an inflated inner TextView. Text and icons are
 * kept in fields, and every setter re-renders through updateText. With fewer than two lines
 * allowed, only the first icon is shown, as a compound drawable at the end of the text (the left
 * side in right-to-left layouts). Otherwise the text is rebuilt as a spannable in which each icon
 * is an IconSpan over a placeholder character. Icons need bounds, which setIconsByDrawables sets
 * to their intrinsic size, and layout attributes are read once during construction.
 */
package de.talnolor.ui.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.MessageHolder
import de.talnolor.utils.AppUtils
import androidx.core.content.res.ResourcesCompat
import talnolor.IconRepository
import talnolor.IconResolver

class TextViewWithIcons(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var textView: TextView? = null
    private var text: CharSequence? = null
    private var iconDrawables: List<Drawable>? = null
    /**
     * Number of non-breaking spaces placed between neighbouring icons in the multi-line form.
     */
    private var iconSpacing: Int = 1
    /**
     * Used in both forms: it is the count of plain spaces before the first icon in the spannable,
     * and it is scaled into the compound drawable padding in the single-line form.
     */
    private var textIconSpacing: Int = 1

    private fun updateText() {
        val text = text
        textView?.let {
            it.text = text
            val icons = iconDrawables
            if (!icons.isNullOrEmpty()) {
                if (it.maxLines < 2) {
                    // Padding is textIconSpacing times 4 dp, converted to pixels and rounded;
                    // spacing 1 at density 2.0 gives 4 * 2.0 + 0.5 = 8.5, truncated to 8 px.
                    val density = Resources.getSystem().displayMetrics.density
                    // spacing between text and icon comes from our own attribute
                    it.compoundDrawablePadding = ((textIconSpacing * 4) * density + 0.5f).toInt()
                    // single line: only the first icon is shown, as compound drawable at the end of the text
                    val context = it.context
                    if (AppUtils.isRtl(context)) {
                        it.setCompoundDrawables(icons[0], null, null, null)
                    } else {
                        it.setCompoundDrawables(null, null, icons[0], null)
                    }
                } else {
                    it.text = buildText(text, icons)
                }
            } else {
                // Without icons, the single-line form clears any compound drawables, while the
                // multi-line form rebuilds the text, which then holds only the text.
                if (it.maxLines < 2) {
                    it.setCompoundDrawables(null, null, null, null)
                } else {
                    it.text = buildText(text, icons)
                }
            }
        }
    }

    fun setMaxLines(maxLines: Int) {
        textView?.let {
            if (it.maxLines == 1 && maxLines > 1) {
                // we have to reset compound drawables if we change maxLines, because we need to switch from compound drawables to spannable image representation
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            it.maxLines = maxLines
        }
        updateText()
    }

    fun setText(text: CharSequence?) {
        this.text = text
        updateText()
    }


    /**
     * With text "Bus", textIconSpacing 1, iconSpacing 1 and two icons, the result is "Bus", a
     * space, "a", a non-breaking space and "a", seven characters with an IconSpan over each "a";
     * without text the leading spaces are left out.
     */
    private fun buildText(text: CharSequence?, icons: List<Drawable>?): SpannableStringBuilder {
        val spb = SpannableStringBuilder()
        text?.let { spb.append(it) }
        if (!icons.isNullOrEmpty()) {
            if (text != null) {
                val space = SpannableStringBuilder()
                for (j in 0 until textIconSpacing) {
                    space.append(" ")
                }
                spb.append(space)
            }
            val space = SpannableStringBuilder()
            for (j in 0 until iconSpacing) {
                space.append("\u00A0")
            }
            for (i in icons.indices) {
                val icon = icons[i]
                val image = IconSpan(icon)
                if (i > 0) {
                    spb.append(space)
                }
                spb.append("a")
                spb.setSpan(image, spb.length - 1, spb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spb
    }

    fun setIconsByResIds(resIds: List<Int>?) {
        val drawables = mutableListOf<Drawable>()
        if (resIds != null) {
            for (resId in resIds) {
                // Resource ids whose drawable cannot be loaded are skipped, so the icon list may
                // be shorter than the id list; a null list clears the icons.
                ResourcesCompat.getDrawable(resources, resId, context.theme)?.let {
                    drawables.add(it)
                }
            }
        }
        setIconsByDrawables(drawables)
    }

    fun setIconsByDrawables(drawables: List<Drawable>?) {
        drawables?.let {
            for (i in it.indices) {
                val drawable = it[i]
                // Bounds are required because both setCompoundDrawables and IconSpan draw using
                // the drawable's bounds rather than its intrinsic size; the passed drawables
                // themselves are modified.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
        }
        this.iconDrawables = drawables
        updateText()
    }

    fun setIconsByMessages(container: String, messageHolderWithIcons: MessageHolder) {
        // Resolves the icons stored for the container in IconRepository against the message holder
        // and loads them by resource id.
        setIconsByResIds(IconResolver(context, IconRepository.getInstance(context).getIcons(container), messageHolderWithIcons).resIds)
    }

    internal class IconSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val iconDrawable = drawable
            canvas.save()
            val fm = paint.fontMetricsInt
            // Centres the icon on the middle of the font's ascent-to-descent range; with ascent
            // -20, descent 5, baseline y 100 and a 16 px icon, the middle is 105 - 12 = 93 and the
            // icon's top lands at 93 - 8 = 85.
            val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (iconDrawable.bounds.bottom - iconDrawable.bounds.top) / 2

            canvas.translate(x, transY.toFloat())

            iconDrawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val d: Drawable = drawable
            val rect: Rect = d.bounds
            if (fm != null) {
                val orig_fm: Paint.FontMetricsInt = paint.fontMetricsInt
                val wantedAscent = (orig_fm.descent - orig_fm.ascent) / 2 + orig_fm.ascent

                // Widens the line metrics around that middle so a tall icon gets room; with ascent
                // -20 and descent 5 the middle is -8, and a 16 px icon sets ascent and top to -16
                // and descent and bottom to 0.
                fm.ascent = wantedAscent - rect.height() / 2
                fm.top = fm.ascent
                fm.bottom = wantedAscent + rect.height() / 2
                fm.descent = fm.bottom
            }

            // The width is the right edge of the bounds, which equals the intrinsic width once
            // setIconsByDrawables has set the bounds starting at 0.
            return rect.right
        }
    }

    override fun setContentDescription(description: CharSequence?) {
        // Forwards to the inner TextView, and the safe call skips this while that view is not yet
        // inflated.
        textView?.contentDescription = description


    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Inflates the content layout into this frame before reading attributes, since every
        // attribute is applied to the inner TextView.
        val v = LayoutInflater.from(context).inflate(R.layout.haf_message_view_content, this, true)
        textView = v.findViewById(R.id.text_message)

        attrs?.let {
            val ta: TypedArray = context.theme.obtainStyledAttributes(it, R.styleable.TextViewWithIcons, 0, 0)
            try {
                val textAppearance = ta.getResourceId(R.styleable.TextViewWithIcons_haf_style, -1)
                if (textAppearance > -1) {
                    textView?.setTextAppearance(textAppearance)
                }
                // -1 marks an absent value for the style resource id, the two spacings and
                // maxLines, while a colour of 0 or a size of 0 or less is likewise treated as not
                // given.
                val attrIconSpacing = ta.getInt(R.styleable.TextViewWithIcons_haf_horizontal_space_between_icons, -1)
                val attrTextIconSpacing = ta.getInt(R.styleable.TextViewWithIcons_haf_horizontal_space_between_text_and_first_icon, -1)
                val maxLines = ta.getInt(R.styleable.TextViewWithIcons_haf_maxLines, -1)
                val textColor = ta.getColor(R.styleable.TextViewWithIcons_haf_textColor, 0)
                val textSize = ta.getDimensionPixelSize(R.styleable.TextViewWithIcons_haf_textSize, 0)
                val text = ta.getText(R.styleable.TextViewWithIcons_haf_text)
                val focusable = ta.getBoolean(R.styleable.TextViewWithIcons_haf_focusable, false)
                // Reading the same attribute with defaults false and true yields equal values only
                // when the attribute is present, so focusability is applied only if the layout
                // sets it.
                val focusableDefault = ta.getBoolean(R.styleable.TextViewWithIcons_haf_focusable, true)
                if (attrTextIconSpacing > -1) {
                    this.textIconSpacing = attrTextIconSpacing
                }
                if (attrIconSpacing > -1) {
                    this.iconSpacing = attrIconSpacing
                }
                textView?.let { t ->
                    if (maxLines > -1) {
                        t.maxLines = maxLines
                    }
                    if (textColor != 0) {
                        t.setTextColor(textColor)
                    }
                    if (textSize > 0) {
                        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    }
                    if (text != null) {
                        t.text = text
                    }
                    if (focusable == focusableDefault) {
                        t.isFocusable = focusable
                        t.isFocusable = focusable
                    }
                }
            } finally {
                ta.recycle()
            }
        }
    }

    fun setTextAppearance(textAppearance: Int?) {
        textAppearance?.let {
            textView?.setTextAppearance(it)
        }
    }

    init {
        applyAttributes(attrs)
    }
}
