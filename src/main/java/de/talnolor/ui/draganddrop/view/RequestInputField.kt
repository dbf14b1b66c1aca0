/*
 * Builds a read-only input field from a TextInputLayout with an edit text, a full-size click
 * overlay and an optional end icon, all laid out in a ConstraintLayout. The inner layout is kept
 * disabled and not focusable, so users cannot type into it. Taps land on the overlay and reach the
 * listener stored by setOnClickListener, with the field itself passed as the view. Callers set the
 * text and the two hints through properties that write through to the inner edit text and layout,
 * and a HintTextWatcher on the edit text receives the hint margins and padding. Drag callbacks
 * only toggle the inner layout's hovered state.
 */
package de.talnolor.ui.draganddrop.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.talnolor.android.R
import de.talnolor.utils.AppUtils as DensityUtils
import talnolor.DragTarget
import talnolor.HintTextWatcher

/**
 * The superclass gets no attributes or style; attrs and defStyleAttr go only to the inner
 * TextInputLayout, which also picks up the XML id that init later moves to this view.
 */
class RequestInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.hafRequestInputStyle
) : ConstraintLayout(context, null, 0), DragTarget {

    /**
     * Lazy, and first touched by the emptyHint setter in init; it reads endButton, so no code may
     * use it before endButton's initializer has run.
     */
    private val inputLayout by lazy {
        TextInputLayout(context, attrs, defStyleAttr).apply {
            isEnabled = false
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            focusable = View.NOT_FOCUSABLE

            val editText = TextInputEditText(context).apply {
                gravity = Gravity.BOTTOM
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                focusable = View.NOT_FOCUSABLE
                setSingleLine()
                setTextAppearance(R.style.HaCon_TextAppearance_InputField)
            }
            setHintTextAppearance(R.style.HaCon_TextAppearance_InputField_Hint)
            editText.setBackgroundColor(Color.TRANSPARENT)
            addView(editText)
            val hintMarginTop = DensityUtils.dpToPx(context, 20)
            val hintMarginStart = DensityUtils.dpToPx(context, 4)
            val padding = DensityUtils.dpToPx(context, 12)
            editText.setPadding(0, padding, 0, padding)

            // keep the text clear of the end button
            endButton.doOnLayout {
                // Width plus haf_big covers the button and its marginEnd; e.g. a 48 px button with
                // haf_big at 16 px gives 64 px of end padding.
                val padding = it.width + context.resources.getDimensionPixelSize(R.dimen.haf_big)
                editText.setPadding(editText.paddingLeft, editText.paddingTop, padding, editText.paddingBottom)
            }

            editText.addTextChangedListener(
                HintTextWatcher(
                    this,
                    editText,
                    hintMarginTop,
                    hintMarginStart,
                    this@RequestInputField,
                    padding
                )
            )
        }
    }

    var text: CharSequence? = null
        set(value) {
            inputLayout.editText?.setText(value)
            field = value
        }

    var filledHint: CharSequence? = null
        set(value) {
            val editText = inputLayout.editText
            // The value becomes the hint only if text is present at this moment; with empty text
            // it is just stored.
            if (editText != null && editText.text?.isNotEmpty() == true) {
                inputLayout.hint = value
            }
            field = value
        }

    var emptyHint: CharSequence? = null
        set(value) {
            val editText = inputLayout.editText
            if (editText != null && editText.text?.isEmpty() == true) {
                inputLayout.hint = value
            }
            field = value
        }
    private var clickListener: OnClickListener? = null

    private val inputLayoutId = View.generateViewId()

    val endButton = ImageView(context).apply {
        id = View.generateViewId()
        visibility = View.GONE
    }

    private val clickOverlay = View(context).apply {
        id = View.generateViewId()
        setOnClickListener { onOverlayClick(this@apply) }
        setBackgroundResource(R.drawable.haf_inputfield_click_selector)
    }

    init {
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        focusable = View.NOT_FOCUSABLE
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RequestInputField, 0, 0)

        // At this point the text is still empty, so emptyHint becomes the hint and filledHint is
        // only stored.
        emptyHint = styledAttributes.getText(R.styleable.RequestInputField_android_hint)
        filledHint = styledAttributes.getText(R.styleable.RequestInputField_filledHint)

        val endDrawableRes = styledAttributes.getResourceId(R.styleable.RequestInputField_buttonEndDrawable, 0)
        // Zero means no buttonEndDrawable was set, so the end button stays GONE.
        if (endDrawableRes != 0) {
            endButton.setImageResource(endDrawableRes)
            endButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            endButton.visibility = View.VISIBLE
        }

        styledAttributes.recycle()

        val inputLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(inputLayout, inputLayoutParams)

        addView(
            clickOverlay,
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        )

        addView(
            endButton,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_CONSTRAINT).apply {
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginEnd = context.resources.getDimensionPixelSize(R.dimen.haf_big)
            }
        )
        // this view takes over the id the inner layout got from the attributes
        id = inputLayout.id
        // A fresh id keeps the inner layout from sharing the id this view now carries.
        inputLayout.id = inputLayoutId
    }

    /**
     * The view argument is ignored; the listener gets this field, not the overlay.
     */
    private fun onOverlayClick(view: View) {
        clickListener?.onClick(this)
    }

    override fun onDragExited() {
        inputLayout.setHovered(false)
    }

    override fun onDragEntered() {
        inputLayout.setHovered(true)
    }

    override fun onDrop(): Boolean {
        inputLayout.setHovered(false)
        return true
    }

    override fun onDragEnded() {
        inputLayout.setHovered(false)
    }

    override fun onDragStarted() {
        inputLayout.setHovered(true)
    }

    /**
     * Reports the stored listener, because setOnClickListener never registers one on the view
     * itself.
     */
    override fun hasOnClickListeners(): Boolean {
        return clickListener != null
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // The outer view and the inner layout are hidden from accessibility, so the description
        // goes on the overlay that takes the clicks.
        clickOverlay.contentDescription = contentDescription
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Returns early while no children are attached, as happens before init adds them.
        if (childCount == 0) {
            return
        }
        // The inner layout stays disabled whatever the argument; only the overlay follows it, so a
        // disabled field stops taking clicks.
        inputLayout.isEnabled = false
        clickOverlay.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
