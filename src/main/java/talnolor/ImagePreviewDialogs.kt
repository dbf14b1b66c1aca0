/*
 * Shows one image from a URL, with an optional content description, in a fullscreen dialog that
 * the toolbar's navigation button closes.
 */
package talnolor

import android.app.Dialog
import android.content.Context
import androidx.appcompat.widget.Toolbar
import de.talnolor.android.R
import de.talnolor.ui.ScalableImageView

fun showImagePreview(context: Context, imageUrl: String, contentDescription: String?) {
    val previewDialog = Dialog(context, R.style.HaCon_FullscreenDialog).apply {
        setContentView(R.layout.haf_dialog_image_preview)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
        findViewById<ScalableImageView>(R.id.image_preview).apply {
            setImageUrl(imageUrl)
            setContentDescription(contentDescription)
        }
    }

    // Called only after the layout is set and both views are set up inside apply.
    previewDialog.show()
}
