/*
 * Builds a card-shaped filter control from an inflated layout holding an icon, a header, a value
 * text and a clear button. The constructor inflates the layout, looks up the four child views and
 * reads the optional XML attributes. Callers then set the value text, icon, clear button
 * visibility and description. Clear button taps go to a callback that can be replaced or removed
 * at any time.
 */
package de.talnolor.rmv.messaging.allmessages

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import talnolor.setVisibleOrGone

/**
 * Card that is structured to be used as a filter button.
 *
 * To define the Header, Icon and Text Attributes, custom xml attributes can
 * be used: 'rmvMessageFilterButtonHeaderText' defines text displayed in title,
 * 'rmvMessageFilterButtonIcon' defines icon src.
 */
class RmvMessageFilterButton(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private lateinit var filterButtonIcon: ImageView
    private lateinit var filterButtonHeaderTextView: TextView
    private lateinit var filterButtonClearButton: ImageView
    private lateinit var filterButtonText: TextView

    /**
     * Null by default, so clear taps do nothing until a callback is set.
     */
    private var clearClickCallback: (() -> Unit)? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Attaching the layout to this card makes its views children of it, which lets
        // findViewById below find them.
        inflater.inflate(R.layout.haf_rmv_message_filter_button, this, true)

        filterButtonIcon = findViewById(R.id.filter_button_icon)
        filterButtonHeaderTextView = findViewById(R.id.filter_button_header_text_view)
        filterButtonClearButton = findViewById(R.id.filter_button_clear_button)
        filterButtonText = findViewById(R.id.filter_button_text)

        filterButtonClearButton.setOnClickListener { onClearButtonClick(it) }

        // When attrs is null, the header and icon keep whatever the layout sets.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.RmvMessageFilterButton, 0, 0
            )

            val headerText = typedArray.getText(R.styleable.RmvMessageFilterButton_rmvMessageFilterButtonHeaderText)
            // A missing header attribute yields null, which clears any header text from the
            // layout.
            filterButtonHeaderTextView.text = headerText

            // Zero means the attribute is absent, so the layout's icon is kept.
            val iconResId = typedArray.getResourceId(R.styleable.RmvMessageFilterButton_rmvMessageFilterButtonIcon, 0)
            if (iconResId != 0) {
                filterButtonIcon.setImageResource(iconResId)
            }

            // The TypedArray must be recycled after reading, as the framework requires.
            typedArray.recycle()
        }
    }

    fun setText(text: String) {
        filterButtonText.text = text
    }

    /**
     * Takes a string resource id; getText keeps any styling in the resource.
     */
    fun setText(res: Int) {
        filterButtonText.text = context.getText(res)
    }

    fun setIcon(icon: Drawable) {
        this.filterButtonIcon.setImageDrawable(icon)
    }

    fun setIcon(res: Int) {
        this.filterButtonIcon.setImageResource(res)
    }

    fun setClearFilterButtonContentDescription(contentDescription: String) {
        this.filterButtonClearButton.contentDescription = contentDescription
    }

    fun setClearFilterButtonVisible(visible: Boolean = true) {
        filterButtonClearButton.setVisibleOrGone(visible)
    }

    fun setClearFilterButtonClickCallback(callback: (() -> Unit)?) {
        clearClickCallback = callback
    }

    private fun onClearButtonClick(view: View) {
        clearClickCallback?.invoke()
    }
}
