/*
 * A dropdown-style field that inflates view_dropdown into itself, caches its child views, and
 * exposes icon, title, text, error and showClear. The setters for these properties update the
 * children's content and visibility and the container's background. Starting values come from the
 * DropdownView styleable attributes and from android:enabled in XML. The text decides whether the
 * floating title or the placeholder shows, and the title feeds both of them. Clicks on the clear
 * button are passed on to onClear.
 */
package com.miravex.rmv30.ui.tickets.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.miravex.rmv30.R
import androidx.core.content.ContextCompat

class DropdownView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val dropDownView: ConstraintLayout
    private val iconView: ImageView
    private val titleView: TextView
    private val textView: TextView
    private val placeholderView: TextView
    private val errorView: TextView
    private val clearButton: Button
    /**
     * Called on each clear-button click; while it is null, clicks do nothing.
     */
    var onClear: Function0<Unit>? = null

    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            iconView.setImageResource(value)
            // Resource id 0 means no icon, so the view is set to GONE and takes no layout space.
            iconView.visibility = if (value == 0) GONE else VISIBLE
        }

    init {
        inflate(context, R.layout.view_dropdown, this)
        dropDownView = findViewById(R.id.drop_down_view)
        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.title)
        textView = findViewById(R.id.text)
        placeholderView = findViewById(R.id.placeholder)
        errorView = findViewById(R.id.tv_error)
        clearButton = findViewById(R.id.clear)
        // These assignments go through the property setters, which use the child views, so they
        // must stay after the findViewById lookups above.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.DropdownView, 0, 0)
            .apply {
                icon = getResourceId(R.styleable.DropdownView_icon, 0)
                // A missing attribute becomes an empty string, which makes the text setter show
                // the placeholder and hide the title.
                title = getString(R.styleable.DropdownView_title).orEmpty()
                text = getString(R.styleable.DropdownView_text).orEmpty()
                // Stays nullable; null or empty both hide the error line and restore the normal
                // background.
                error = getString(R.styleable.DropdownView_error)
                showClear = getBoolean(R.styleable.DropdownView_showClear, false)
            }
            .recycle()
        context.theme
            .obtainStyledAttributes(attrs, intArrayOf(android.R.attr.enabled), 0, 0)
            .apply {
                // Index 0 is valid because the array holds only android.R.attr.enabled. The
                // current isEnabled is the default, so an absent attribute leaves it unchanged.
                isEnabled = getBoolean(0, isEnabled)
            }
            .recycle()

        clearButton.setOnClickListener(::onClearClick)
    }

    private fun onClearClick(view: View) {
        onClear?.invoke()
    }

    var showClear: Boolean
        get() = clearButton.visibility == VISIBLE
        set(value) {
            clearButton.visibility = if (value) VISIBLE else GONE
        }

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
            // Title and placeholder alternate, and INVISIBLE keeps their space. For example, ""
            // shows the placeholder and hides the title, while "Zone A" does the reverse.
            titleView.visibility = if (value.isEmpty()) INVISIBLE else VISIBLE
            placeholderView.visibility = if (value.isNotEmpty()) INVISIBLE else VISIBLE
        }

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
            // Both get the same string, so the placeholder and the floating title always read
            // alike.
            placeholderView.text = value
        }

    var error: CharSequence?
        get() = errorView.text
        set(value) {
            // Null and empty are treated the same: the message view is hidden and the default
            // dropdown background is restored.
            if (value.isNullOrEmpty()) {
                errorView.visibility = View.GONE
                dropDownView.background = ContextCompat.getDrawable(context, R.drawable.rmv_dropdown_background)
            } else {
                errorView.text = value
                errorView.visibility = View.VISIBLE
                dropDownView.background =
                    ContextCompat.getDrawable(context, R.drawable.hint_color_danger_outline)
            }
        }

}
