/*
 * Shows a full-screen, non-cancelable spinner dialog that fades in after a delay and fades out on
 * stop. `show`, `stop` and `dismiss` coordinate through `job`, the two animators and `shown` on
 * the given context, which defaults to the main dispatcher. A running fade-out can be reversed
 * into a fade-in, and a stop during a fade-in waits for that fade-in to end. `dismiss` instead
 * tears everything down at once.
 */
package talnolor

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.fragment.app.Fragment
import com.miravex.rmv30.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingOverlay(coroutineContext: CoroutineContext = Dispatchers.Main.immediate) : LoadingStateService, CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext + Job()
    private lateinit var view: View
    private lateinit var overlay: Dialog
    private var job: Job? = null
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * True only after a fade-in has completed, and reset when a fade-out begins.
     */
    private var shown = false

    override fun stop() {
        job?.cancel()
        if (!::overlay.isInitialized) return
        // If `show` was still waiting in its delay, the cancelled job leaves the dialog open but
        // transparent, with no animator and `shown` false, so the else branch dismisses it
        // directly.
        launch {
            // Wait until a running fade-in has ended before fading out
            showAnimator?.let { animator ->
                suspendCoroutine<Unit> { continuation ->
                    animator.addListener(onEnd = { continuation.resume(Unit) })
                }
            }
            // A fade-out already in progress means nothing more needs to be started.
            if (hideAnimator == null) {
                if (shown) {
                    shown = false
                    hideAnimator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f)
                        .apply {
                            duration = 150L
                            interpolator = AccelerateInterpolator()
                            addListener(onEnd = {
                                hideAnimator = null
                                if (animatedFraction >= 1f) overlay.dismiss()
                            })
                            start()
                        }
                } else overlay.dismiss()
            }
        }
    }

    /**
     * Hides the overlay immediately without animation and resets every piece of state so a later
     * `show` starts fresh.
     */
    override fun dismiss() {
        if (!::overlay.isInitialized) return
        job?.cancel()
        showAnimator?.cancel()
        showAnimator = null
        hideAnimator?.cancel()
        hideAnimator = null
        shown = false
        overlay.dismiss()
    }

    override fun show(fragment: Fragment, delay: Long) {
        // A new show is ignored while a show job is pending, a fade-in is running or the overlay
        // is fully visible. During a fade-out all three conditions hold, so that fade-out can be
        // reversed.
        if ((job?.isCompleted != false) && showAnimator == null && !shown) {
            job = launch {
                val context = fragment.requireContext()
                createDialog(context)
                hideAnimator?.let { currentAnimation ->
                    currentAnimation.cancel()
                    // The delay is skipped here. If the fade-out was 40% done, the fade-in starts
                    // at fraction 0.6 and takes about 60 ms of its 150 ms.
                    animateAlpha(1F - currentAnimation.animatedFraction)
                } ?: run {
                    view.alpha = 0F
                    overlay.show()
                    // The dialog is already shown but transparent, so a load that stops within the
                    // delay never becomes visible.
                    delay(delay)
                    animateAlpha()
                }
            }
        }
    }

    private fun createDialog(context: Context) {
        // The dialog is built once and reused by later shows, keeping the context of the first
        // fragment.
        if (!::overlay.isInitialized) {
            overlay = ThemedDialog(context, R.style.ThemeOverlay_RMV_LoadingStateDialog).apply {
                window?.let { window ->
                    window.statusBarColor = Color.TRANSPARENT
                    WindowHelper.setDecorFitsSystemWindows(window, false)
                }
                setContentView(R.layout.fragment_loading_spinner)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // The window's content root is the view whose alpha both animators change.
                view = findViewById<View>(android.R.id.content)!!
            }
        }
    }

    private fun animateAlpha(fraction: Float = 0F) {
        showAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f)
            .apply {
                duration = 150L
                interpolator = DecelerateInterpolator()
                setCurrentFraction(fraction)
                addListener(onEnd = {
                    shown = true
                    showAnimator = null
                })
                start()
            }
    }
}
