/*
 * Header for a pull-to-refresh gesture, with a Lottie progress animation and a loading message.
 * The animation starts square at the medium icon size, and setScale grows it toward the
 * extra-large size.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import de.talnolor.android.R

class RmvPullRefreshHeaderView(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs) {

    var progressBar: LottieAnimationView? = null
    var loadingMessageTextView: TextView? = null
    private val minIconSize: Float
    private val maxIconSize: Float

    init {
        inflate(context, R.layout.haf_rmv_pull_refresh_header_view, this)
        progressBar = findViewById(R.id.progress_bar)
        loadingMessageTextView = findViewById(R.id.loading_message_text_view)
        minIconSize = resources.getDimension(R.dimen.haf_rmv_icon_size_m)
        maxIconSize = resources.getDimension(R.dimen.haf_rmv_icon_size_xl)
        progressBar?.layoutParams?.apply {
            width = minIconSize.toInt()
            height = width
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        progressBar = null
        loadingMessageTextView = null
    }

    fun setProgress(progress: Float) {
        progressBar?.progress = progress
    }

    fun setScale(scale: Float) {
        // The size moves linearly between the two sizes. With 24 and 48 pixels, scale 0.5 gives 24
        // + 12 = 36. Values are not clamped, so a scale above 1 exceeds the maximum.
        val newSize = minIconSize.toInt() + ((maxIconSize - minIconSize) * scale).toInt()
        progressBar?.layoutParams?.let {
            it.width = newSize
            it.height = newSize
            // Reassigning the params makes the view request a new layout, so the size change
            // appears.
            progressBar?.layoutParams = it
        }
    }
}
