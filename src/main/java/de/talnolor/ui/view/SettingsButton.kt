/*
 * Compound settings row that inflates its own layout with icon, title, description, status and
 * divider views and exposes a setter for each. The init block inflates before applying XML
 * attributes, because the setters reach the child views through lazy id lookups that only succeed
 * after inflation. Attributes cover icon, title and description; status and divider are set from
 * code.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.utils.setVisible
import talnolor.DrawableUtils

open class SettingsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Each lookup runs once on first access and its result is cached, even null; with a missing id
     * the matching setter does nothing.
     */
    private val iconView by lazy { findViewById<ImageView>(R.id.settings_button_icon) }
    private val titleView by lazy { findViewById<TextView>(R.id.settings_button_title) }
    private val descriptionView by lazy { findViewById<TextView>(R.id.settings_button_description) }
    private val statusView by lazy { findViewById<TextView>(R.id.settings_button_status) }
    private val dividerView by lazy { findViewById<View>(R.id.divider_bottom) }

    fun setIcon(drawable: Drawable?) {
        iconView?.run {
            setImageDrawable(drawable)
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView?.run {
            text = title
        }
    }

    fun setDescription(description: CharSequence?) {
        descriptionView?.run {
            text = description
            // Empty or null text hides the description.
            setVisible(!TextUtils.isEmpty(description))
        }
    }

    fun setStatus(@StringRes statusRes: Int, enabled: Boolean) {
        statusView?.run {
            // Resource id 0 clears and hides the status; any other id shows its string, colored on
            // or off by enabled.
            text = when (statusRes) {
                0 -> null
                else -> context.getString(statusRes)
            }

            setTextColor(DrawableUtils.getColor(context, if (enabled) R.color.haf_permission_on else R.color.haf_permission_off))

            setVisible(statusRes != 0)
        }
    }

    fun setDividerVisible(visible: Boolean) {
        dividerView?.run {
            setVisible(visible)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_settings_button, this, true)
        // Without attrs nothing is applied and the views keep their layout defaults.
        if (attrs != null) {
            applyAttributes(attrs)
        }
    }

    private fun applyAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsButton, 0, 0).apply {
            try {
                setIcon(getDrawable(R.styleable.SettingsButton_icon))
                setTitle(getText(R.styleable.SettingsButton_title))
                setDescription(getText(R.styleable.SettingsButton_description))
            } finally {
                recycle()
            }
        }
    }
}
