package de.talnolor.rmv.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import de.talnolor.android.R
import talnolor.FontUtils3

/**
 * Eine Klasse um den Text/Hint einer [android.widget.TextView] mit unterschiedlichen Schriftarten und Stilen darzustellen
 *
 * @property textStyle Stil der Textschrift
 * @property hintTextStyle Stil der Hintschrift
 * @property defaultTypeface Textfuellschrift
 * @property hintTypeface Schriftart des Hints
 */
class RmvEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var textStyle = Typeface.NORMAL
    private var hintTextStyle = Typeface.NORMAL
    private var defaultTypeface: Typeface? = null
    private var hintTypeface: Typeface? = null
    private var currentTypeface: Typeface? = null
    private var currentStyle = Typeface.NORMAL

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Reads the text and hint fonts and styles, then applies the face that matches the current
     * text. Empty text uses the hint font and hint style.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.RmvEditText, 0, 0)
            hintTextStyle = arr.getInt(R.styleable.RmvEditText_rmvHintTextStyle, Typeface.NORMAL)
            textStyle = arr.getInt(R.styleable.RmvEditText_rmvTextStyle, Typeface.NORMAL)

            arr.getResourceId(R.styleable.RmvEditText_rmvDefaultFont, 0).takeIf { id -> id > 0 }?.let { resId ->
                defaultTypeface = FontUtils3.getFont(context, resId)
            }

            arr.getResourceId(R.styleable.RmvEditText_rmvHintFont, 0).takeIf { id -> id > 0 }?.let { resId ->
                hintTypeface = FontUtils3.getFont(context, resId)
            }
            arr.recycle()
        }
        val textLength = text?.length ?: 0
        // A null font lets Typeface.create use the default family with the given style.
        val newFont = if (textLength > 0) defaultTypeface else hintTypeface
        val newStyle = if (textLength > 0) textStyle else hintTextStyle
        // Font and style are compared, so a style applies also without fonts of its own or when
        // text and hint share the same font.
        if (currentTypeface != newFont || currentStyle != newStyle) {
            typeface = Typeface.create(
                    newFont,
                    newStyle
            ).also { currentTypeface = newFont; currentStyle = newStyle }
        }
    }

    /**
     * Runs on every edit, but the typeface only changes when the text moves between empty and
     * non-empty and the two fonts or styles differ.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        val textLength = text?.length ?: 0
        val newFont = if (textLength > 0) defaultTypeface else hintTypeface
        val newStyle = if (textLength > 0) textStyle else hintTextStyle
        if (currentTypeface != newFont || currentStyle != newStyle) {
            typeface = Typeface.create(
                    newFont,
                    newStyle
            ).also { currentTypeface = newFont; currentStyle = newStyle }
        }
    }
}
