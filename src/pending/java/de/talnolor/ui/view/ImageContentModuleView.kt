/*
 * Wraps a single OnlineImageView that loads the location's "IMAGE_LINK" attribute, and hides the
 * module when that attribute is absent.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import de.talnolor.data.Location
import de.talnolor.utils.ViewUtils
import talnolor.ContentModule
import talnolor.getAttributeValue

class ImageContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ContentModule {

    val imageView: OnlineImageView

    init {
        // The image view is created in code and is the frame's only child.
        imageView = OnlineImageView(context).also { addView(it) }
    }

    override fun bind(location: Location): Boolean {
        val imageUrl = location.getAttributeValue("IMAGE_LINK")

        // The URL is passed even when it is null, and the visibility set next follows whether a
        // value exists.
        imageView.setImageUrl(imageUrl)
        ViewUtils.setVisible(this, imageUrl != null)

        // This reports the visibility just set, which follows whether the attribute is present.
        return visibility == View.VISIBLE
    }
}
