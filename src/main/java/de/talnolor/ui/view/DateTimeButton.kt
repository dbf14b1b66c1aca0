/*
 * Builds a date-time button by inflating its layout into itself and setting the visibility of its
 * start and expand icons from configuration flags. It then applies the XML attributes for the
 * start image, text appearance, icon tint and start-icon visibility. It exposes its text view and
 * a text setter, and it reports a baseline taken from the text so that it lines up with
 * neighbouring text.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils
import talnolor.AppConfig

class DateTimeButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val textView: TextView?

    init {
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.haf_view_datetime_button, this, true)

        // The start icon's visibility is set again in applyAttributes. That later value wins and
        // falls back to this same flag, so without the XML attribute the result does not change.
        ViewUtils.setVisible(
            findViewById(R.id.datetime_icon),
            AppConfig.getInstance().getBoolean("REQUEST_DATETIME_ICON_SHOW", false)
        )

        ViewUtils.setVisible(
            findViewById(R.id.expand_icon),
            AppConfig.getInstance().getBoolean("DATETIME_EXPAND_ICON_SHOW", false)
        )

        // This must be assigned before applyAttributes runs, because that method applies the text
        // style through this field.
        textView = findViewById(R.id.datetime_text)

        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val startImageView = findViewById<ImageView>(R.id.datetime_icon)
        val expandView = findViewById<ImageView>(R.id.expand_icon)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DateTimeButton, 0, 0)

        try {
            val drawable = a.getDrawable(R.styleable.DateTimeButton_startImage)
            if (drawable != null) {
                startImageView?.setImageDrawable(drawable)
            }

            val style = a.getResourceId(R.styleable.DateTimeButton_buttonTextStyle, 0)
            // A resource id of 0 means the attribute is absent, so the text keeps the layout's
            // appearance.
            if (style > 0) {
                textView?.setTextAppearance(style)
            }

            val tint = a.getColorStateList(R.styleable.DateTimeButton_imageTintColor)
            if (tint != null) {
                // One tint colours both icons.
                startImageView?.imageTintList = tint
                expandView?.imageTintList = tint
            }

            val buttonVisible = a.getBoolean(
                R.styleable.DateTimeButton_startImageVisible,
                AppConfig.instance.getBoolean("REQUEST_DATETIME_ICON_SHOW", false)
            )

            ViewUtils.setVisible(startImageView, buttonVisible)
        } finally {
            // Runs in finally so the typed array is recycled even if reading an attribute throws.
            a.recycle()
        }
    }

    override fun getBaseline(): Int {
        // The text view's top inside this layout plus its own baseline. For example, a top of 12
        // and a baseline of 20 give 32. Without a text view, the base result is used.
        return textView?.let { it.top + it.baseline } ?: super.getBaseline()
    }

    fun setText(text: CharSequence) {
        textView?.text = text
    }
}
