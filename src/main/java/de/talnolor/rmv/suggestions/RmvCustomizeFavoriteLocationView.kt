/*
 * Provides an editor for a favorite location with an icon card and a name field, and reports name
 * edits and icon-card clicks through the two callbacks. init inflates the layout and wires the
 * cards, the clear button, the text watcher and the focus listener. The card strokes act as focus
 * markers, and setBorderFocused keeps at most one active after a click. The icon card's click
 * callback and setExpanded together turn the chevron and highlight the icon card, while setText
 * and setIcon fill in values from outside.
 */
package de.talnolor.rmv.suggestions

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.DrawableUtils
import talnolor.FavoriteIcons
import talnolor.TintUtils
import talnolor.disableForDelay
import talnolor.hideKeyboard
import talnolor.showKeyboard
import kotlin.math.max

internal class RmvCustomizeFavoriteLocationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var textChangedCallback: ((text: String) -> Unit)? = null
    var iconClickCallback: (() -> Unit)? = null

    private lateinit var icon: ImageView
    private lateinit var chevron: ImageView
    private lateinit var iconBorder: MaterialCardView
    private lateinit var textBorder: MaterialCardView
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var text: TextInputEditText

    private val activeBorderColor = context.getColor(R.color.haf_rmv_input_borderactive)
    private val defaultBorderColor = context.getColor(R.color.haf_rmv_input_borderdefault)

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.haf_rmv_customize_favorite_location_view, this, true)

        icon = findViewById(R.id.selected_favorite_icon)
        chevron = findViewById(R.id.chevron_down)
        iconBorder = findViewById(R.id.border_favorite_icon)
        textBorder = findViewById(R.id.border_favorite_name)
        textInputLayout = findViewById(R.id.favorite_name_text_input_layout)
        text = findViewById(R.id.favorite_name_edit_text)

        // Both cards route through onClickWithFocusClear, so the text field loses focus before the
        // matching card is highlighted.
        iconBorder.setOnClickListenerAndClaimFocus {
            setBorderFocused(textBorder, false)
            setBorderFocused(iconBorder, true)

            iconBorder.disableForDelay(1000)
            iconClickCallback?.invoke()
        }

        textBorder.setOnClickListenerAndClaimFocus {
            setBorderFocused(iconBorder, false)
            setBorderFocused(textBorder, true)

            text.requestFocus()
            showKeyboard(text)
        }

        textInputLayout.setHintTextAppearance(R.style.HafRmvTheme_TextAppearance_Smalltext2Reg12Px)
        textInputLayout.isEndIconVisible = false
        textInputLayout.setEndIconOnClickListener {
            onClearClick()
        }

        text.setTextAppearance(R.style.HafRmvTheme_TextAppearance_Copy2Bold16Px)

        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The end icon works as a clear button and is shown only while the name holds
                // non-blank text.
                textInputLayout.isEndIconVisible = !text.text.isNullOrBlank()
                textChangedCallback?.invoke(text.text.toString())
            }
        })

        // Every focus change of the field resets the icon card's stroke, so both cards are never
        // active at once.
        text.setOnFocusChangeListener { _, hasFocus ->
            onTextFocusChange(hasFocus)
        }
    }

    fun setIcon(iconName: String?, location: Location?) {
        val iconResId = FavoriteIcons.getIconResId(iconName, context, location, false)
        val iconDrawable = iconResId?.let { DrawableUtils.getDrawable(context, it) }

        // When no drawable resolves, the previous icon and tint stay in place; the content
        // description likewise stays unchanged when there is no description.
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable)
            icon.imageTintList = TintUtils.getColorStateList(R.color.haf_rmv_icon_tertiary, icon.context)
        }

        val alternateText = FavoriteIcons.getIconDescription(iconName, context, location)
        if (alternateText != null) {
            iconBorder.contentDescription = context.getString(R.string.haf_rmv_alt_text_favorite_icon_selection_button, alternateText)
        }
    }

    fun setText(text: String?) {
        // The length limit never cuts off a given name. Example: a 45-character text gets a limit
        // of 45, while null or short text gets 30.
        this.text.filters = arrayOf(InputFilter.LengthFilter(max(30, text?.length ?: 0)))
        // The text is only set when it differs, so an unchanged value does not fire the watcher
        // and the textChangedCallback again.
        if (this.text.text?.toString() != text) {
            this.text.setText(text)
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        // Collapsing from 180 goes on to 360 rather than back to 0, so the chevron keeps turning
        // the same way. If the chevron is caught mid-animation, its rotation is not 180, so it
        // turns back to 0.
        val newRotation = when {
            isExpanded -> 180f
            !isExpanded -> if (chevron.rotation == 180f) 360f else 0f
            else -> 0f
        }

        chevron.animate()
            .rotation(newRotation)
            .setDuration(300)
            .withEndAction {
                onChevronAnimationEnd()
            }
            .start()

        // Collapsing also returns the icon card to the default stroke and clears its focus.
        setBorderFocused(iconBorder, isExpanded)
    }

    // A full turn is reset to 0 once the animation has ended
    private fun onChevronAnimationEnd() {
        if (chevron.rotation == 360f) {
            chevron.rotation = 0f
        }
    }

    private fun MaterialCardView.setOnClickListenerAndClaimFocus(onClick: () -> Unit) {
        setOnClickListener {
            it.onClickWithFocusClear(onClick)
        }
    }

    private fun onClearClick() {
        text.text?.clear()
        text.requestFocus()
        showKeyboard(text)
    }

    private fun View.onClickWithFocusClear(onClick: () -> Unit) {
        // Clearing focus fires onTextFocusChange(false), which resets both strokes. onClick must
        // run after it, or its highlighting would be overwritten.
        text.clearFocus()
        hideKeyboard(this)
        onClick()
    }

    private fun onTextFocusChange(hasFocus: Boolean) {
        setBorderFocused(textBorder, hasFocus)
        setBorderFocused(iconBorder, false)
    }

    private fun setBorderFocused(view: MaterialCardView, isFocused: Boolean) {
        view.setStrokeColor(if (isFocused) activeBorderColor else defaultBorderColor)
        // Only the card losing highlight gives up focus; a highlighted card does not request focus
        // here.
        if (!isFocused) view.clearFocus()
    }
}
