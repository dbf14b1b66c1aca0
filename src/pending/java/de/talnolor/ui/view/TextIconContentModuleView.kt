/*
 * Base for a content module row made of an icon, a text and an optional divider, inflated from
 * haf_view_content_module_text_icon and laid out vertically. Subclasses fill the text through
 * bindText, which hides the whole row when the text is empty, and set the icon through setImage.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils
import talnolor.ContentModule

abstract class TextIconContentModuleView internal constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), ContentModule {

    protected val textView: TextView

    protected fun bindText(txt: CharSequence?, txtDescription: CharSequence?): Boolean {
        textView.text = txt
        textView.contentDescription = txtDescription
        // Null or empty text hides the whole module, and the return value tells the caller whether
        // it is shown.
        visibility = if (txt.isNullOrEmpty()) GONE else VISIBLE
        return visibility == VISIBLE
    }

    protected fun setImage(@DrawableRes icon: Int, @StringRes description: Int = 0) {
        val iconView = findViewById<ImageView>(R.id.icon_content_module)
        iconView.setImageResource(icon)
        // A description of 0 leaves the icon's accessibility settings unchanged.
        if (description != 0) {
            iconView.contentDescription = iconView.resources.getString(description)
            iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_content_module_text_icon, this, true)
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextIconContentModuleView, 0, 0)
        // The divider is hidden unless the layout sets hasDivider to true.
        ViewUtils.setVisible(findViewById(R.id.divider_module), typedArray.getBoolean(R.styleable.TextIconContentModuleView_hasDivider, false))
        typedArray.recycle()

        // Assigned here, after inflation, so it is ready when subclass init blocks run.
        textView = findViewById(R.id.text_content_module)
    }
}
