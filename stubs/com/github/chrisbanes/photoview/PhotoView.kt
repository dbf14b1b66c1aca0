/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: the image
 * view that fragment_network_map_detail inflates. It shows its image like any ImageView; the
 * library's pinch-zoom and pan are not reproduced.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle)
