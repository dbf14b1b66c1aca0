/*
 * Builds an icon-and-text chip from a layout inflated into a LinearLayout created with a theme
 * overlay context and style. Its XML attributes can set the text, image, text color, icon tint and
 * background tint at construction. The text property and setIcon change the chip afterwards, and
 * both write straight through to the inner views.
 */
package de.talnolor.rmv.ui.sharing

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils
import talnolor.ThemeOverlayContext

class RmvSharingInfoChip(
    context: Context, attrs: AttributeSet?
) : LinearLayout(
    ThemeOverlayContext(context, R.style.HafRmvTheme_SharingInfoChip), attrs, 0, R.style.HafRmvTheme_SharingInfoChip
) {

    /**
     * The initializer sets the backing field without calling the setter; the setter would throw
     * UninitializedPropertyAccessException then, because textView is only assigned in initViews.
     */
    var text: CharSequence? = null
        set(value) {
            field = value
            textView.text = field
        }


    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.haf_rmv_sharing_info_chip, this, true)

        textView = findViewById(R.id.info_text)
        imageView = findViewById(R.id.info_icon)

        // With no attrs nothing is read, and no typed array needs recycling.
        val attributes = attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.RmvSharingInfoChip, 0, 0)
        }

        attributes?.let { attr ->
            text = attr.getText(R.styleable.RmvSharingInfoChip_rmvSharingInfoText)
            // A resource id of 0 means the attribute is unset, so the image from the layout is
            // kept.
            val infoImageRes = attr.getResourceId(R.styleable.RmvSharingInfoChip_rmvSharingInfoImage, 0)
            if (infoImageRes != 0) {
                imageView.setImageResource(infoImageRes)
            }
            attr.getColorStateList(R.styleable.RmvSharingInfoChip_rmvChipTextColor)?.let {
                textView.setTextColor(it)
            }
            attr.getColorStateList(R.styleable.RmvSharingInfoChip_rmvChipIconTint)?.let {
                imageView.imageTintList = it
            }
            // This is assigned even when the attribute is absent, and then the background tint is
            // set to null.
            backgroundTintList = attr.getColorStateList(R.styleable.RmvSharingInfoChip_rmvChipBackgroundColor)
            // The typed array is returned to its pool here and must not be read afterwards.
            attr.recycle()
        }
    }

    /**
     * A null drawable clears the image and passes false to ViewUtils.setVisible for the icon view.
     */
    fun setIcon(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
        ViewUtils.setVisible(imageView, drawable != null)
    }
}
