/*
 * Wraps an EditText with an erase icon. A text watcher shows the icon and restores the end padding
 * while there is text, and it hides the icon and shrinks that padding when the field is empty.
 * Clicking the icon sets textCleared and empties the field. XML attributes set the initial text,
 * hint, input type, hint colour, style, gravity and the icon's description. ValueObserver adapts
 * observed nullable strings for binding into the field.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils

class ErasableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val editText: EditText
    val eraseIcon: ImageView
    /**
     * The erase click sets this just before emptying the field, and this class's afterTextChanged
     * resets it. It is true while the callbacks of that clearing edit run, and false again once
     * this class's afterTextChanged has run.
     */
    var textCleared = false

    init {
        inflate(context, R.layout.haf_view_erasable_edit_text, this)

        editText = findViewById(R.id.input_erasable_edit_text)
        // The layout ids are replaced with fresh ones so that several instances in one hierarchy
        // do not share ids. After this, reach the children through these fields, not through their
        // layout ids.
        editText.id = View.generateViewId()

        eraseIcon = findViewById(R.id.image_erasable_edit_text)
        eraseIcon.id = View.generateViewId()

        // This is the layout's end padding, captured once before any text change. Later changes
        // switch between this value and the start padding.
        val paddingEnd = editText.paddingEnd
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val empty = s.isNullOrEmpty()
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                eraseIcon.visibility = if (empty) View.INVISIBLE else View.VISIBLE
                // For example, with a start padding of 16 and a captured end padding of 48, an
                // empty field gets an end padding of 16 and a non-empty one gets 48.
                val end = if (empty) editText.paddingStart else paddingEnd
                editText.setPaddingRelative(
                    editText.paddingStart,
                    editText.paddingTop,
                    end,
                    editText.paddingBottom
                )
            }

            override fun afterTextChanged(s: Editable?) {
                textCleared = false
            }
        })

        eraseIcon.setOnClickListener {
            textCleared = true
            editText.setText(null)
        }

        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ErasableEditText, 0, 0)

        try {
            // Setting the text here fires the watcher, so the icon and padding match the initial
            // text. A missing attribute leaves the field empty.
            editText.setText(a.getString(R.styleable.ErasableEditText_editText))
            editText.hint = a.getString(R.styleable.ErasableEditText_editHint)

            val inputType = a.getInt(R.styleable.ErasableEditText_editInputType, -1)
            // -1 marks the attribute as absent, which keeps the layout's input type.
            if (inputType > -1) {
                editText.inputType = inputType
            }

            val editHintColor = a.getColor(R.styleable.ErasableEditText_editTextColorHint, -1)
            if (editHintColor != -1) {
                editText.setHintTextColor(editHintColor)
            }

            val editTextStyle = a.getResourceId(R.styleable.ErasableEditText_editTextStyle, -1)
            if (editTextStyle != -1) {
                ViewUtils.setTextAppearance(editText, editTextStyle)
            }

            // The default is LEFT, so the gravity is always applied unless the attribute holds a
            // negative value.
            val gravity = a.getInt(R.styleable.ErasableEditText_editGravity, Gravity.LEFT)
            if (gravity > -1) {
                editText.gravity = gravity
            }

            eraseIcon.contentDescription =
                a.getString(R.styleable.ErasableEditText_imageContentDescription)
        } finally {
            a.recycle()
        }
    }

    fun setEditTextHint(@StringRes hint: Int) {
        editText.setHint(hint)
    }

    fun setEditTextHint(hint: CharSequence?) {
        editText.hint = hint
    }

    fun setEditTextColorHint(@ColorInt color: Int) {
        editText.setHintTextColor(color)
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    /** Hands each value of an observed text to [binder], a missing value as empty text. */
    class ValueObserver(private val binder: (String) -> Unit) : Observer<String?> {
        override fun onChanged(value: String?) {
            binder(value ?: "")
        }
    }
}
