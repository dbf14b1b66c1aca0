/*
 * Image view that loads a picture from a URL in a lifecycle-bound coroutine and can draw a
 * centered loading drawable meanwhile. setImageUrl records the URL and sets loadPending, launching
 * the load at once if a scope exists; otherwise onAttachedToWindow launches it after finding a
 * scope. Loads go through a ControlledRunner so a newer URL cancels the older one, and loadImage
 * then sets the drawable, clears loadPending and calls the callback.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.concurrency.ControlledRunner
import talnolor.HttpClientProvider.CacheBehaviour
import talnolor.loadBitmap
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class OnlineImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var imageUrl: String? = null
    /**
     * Held weakly, so a callback lambda without other strong references may be collected and then
     * skipped.
     */
    private var imageUrlCallback: WeakReference<(() -> Unit)?> = WeakReference(null)

    private val imageRunner = ControlledRunner<Drawable?>()
    private val loadingDrawable: Drawable? by lazy(LoadingDrawableProvider(context))
    private var coroutineScope: LifecycleCoroutineScope? = null
    private var fallbackRegistry: LifecycleRegistry? = null

    var loadPending = false

    /**
     * if true, the loading drawable is shown while an image is loading and started if it is animatable
     */
    var showLoadingIndicator = false

    var maxDownloadWidth = -1
    var maxDownloadHeight = -1
    /**
     * Assigning a wrapper rewraps the current drawable's bitmap at once, so an image already shown
     * takes on the new wrapper.
     */
    var bitmapWrapper: ((Context, Bitmap) -> Drawable)? = null
        set(value) {
            field = value
            val drawable = drawable
            if (value != null && drawable != null) {
                GraphicUtils.toBitmap(drawable)?.let {
                    setImageDrawable(value.invoke(context, it))
                }
            }
        }
    @Volatile
    var resizeBitmap: Boolean = false

    var cacheBehaviour: CacheBehaviour = CacheBehaviour.ENABLED

    /**
     * Sizes the view to fit at least the loading drawable before any image arrives.
     */
    init {
        minimumWidth = max(
            minimumWidth,
            loadingDrawable?.minimumWidth ?: 0
        )
        minimumHeight = max(
            minimumHeight,
            loadingDrawable?.minimumHeight ?: 0
        )
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.OnlineImageView, 0, 0).apply {
            try {
                // During construction coroutineScope is still null, so this only stores the URL
                // and sets loadPending; the load starts on attach.
                setImageUrl(getString(R.styleable.OnlineImageView_imageUrl))

                resizeBitmap = getBoolean(R.styleable.OnlineImageView_resizeBitmap, false)
                maxDownloadWidth =
                    getDimensionPixelSize(R.styleable.OnlineImageView_maxDownloadWidth, -1)
                maxDownloadHeight =
                    getDimensionPixelSize(R.styleable.OnlineImageView_maxDownloadHeight, -1)

                // Index into CacheBehaviour.values(), with index 2 as the default; an out-of-range
                // value throws.
                cacheBehaviour =
                    CacheBehaviour.values()[getInt(R.styleable.OnlineImageView_caching, 2)]

                showLoadingIndicator = getBoolean(R.styleable.OnlineImageView_showLoadingIndicator, false)
            } finally {
                recycle()
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LifecycleRegistry(GlobalLifecycleOwner).run {
            markState(Lifecycle.State.STARTED)
            GlobalLifecycleOwner.registry = this
            fallbackRegistry = this
        }
        // The view tree's lifecycle owner wins, tying loads to it; the fallback registry's scope
        // is used only when none is found.
        coroutineScope = findViewTreeLifecycleOwner()?.lifecycleScope ?: fallbackRegistry?.coroutineScope

        if (loadPending) {
            loadPending = true

            coroutineScope?.launch(Dispatchers.Main) { loadImage() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED cancels the fallback scope and any load running on it.
        fallbackRegistry?.markState(Lifecycle.State.DESTROYED)
    }

    override fun onDraw(canvas: Canvas) {
        if (showLoadingIndicator && loadPending) {
            loadingDrawable?.run {
                draw(canvas)

                if (this is Animatable && !isRunning) {
                    start()
                }
            }
        } else {
            (loadingDrawable as? Animatable)?.stop()
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        loadingDrawable?.run {
            // Centers the drawable at its intrinsic size: a 200x100 view with a 48x48 drawable
            // gets bounds 76,26 to 124,74.
            val centerX = (right - left) / 2f
            val centerY = (bottom - top) / 2f

            val halfWidth = intrinsicWidth / 2f
            val halfHeight = intrinsicHeight / 2f

            setBounds(
                (centerX - halfWidth).toInt(),
                (centerY - halfHeight).toInt(),
                (centerX + halfWidth).toInt(),
                (centerY + halfHeight).toInt()
            )
        }
    }


    @JvmOverloads
    fun setImageUrl(imageUrl: String?, callback: (() -> Unit)? = null) {
        this.imageUrl = imageUrl
        imageUrlCallback = WeakReference(callback)
        loadPending = true
        coroutineScope?.launch(Dispatchers.Main) { loadImage() }
    }

    private suspend fun loadImage() {
        val url = imageUrl
        // A null URL clears the image without loading; a failed load also yields null.
        val loaded = if (url != null) imageRunner.cancelPreviousThenRun { loadDrawable(url) } else null
        setImageDrawable(loaded)
        loadPending = false
        invalidate()
        imageUrlCallback.get()?.invoke()
    }

    /**
     * Both sizes are -1 when resizeBitmap is off; when on, a limit of -1 or less falls back to the
     * current width or height, e.g. 300 for a 300 px wide view.
     */
    private suspend fun loadDrawable(url: String) = loadBitmap(
        url,
        cacheBehaviour,
        if (resizeBitmap) maxDownloadWidth.takeUnless { it <= -1 } ?: width else -1,
        if (resizeBitmap) maxDownloadHeight.takeUnless { it <= -1 } ?: height else -1
    ).getOrNull()?.let {
        bitmapWrapper?.invoke(context, it) ?: GraphicUtils.toDrawable(it, context)
    }

    /**
     * Lifecycle owner whose lifecycle is whichever registry the latest attach stored.
     */
    private object GlobalLifecycleOwner : LifecycleOwner {
        var registry: LifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle get() = registry
    }

}
