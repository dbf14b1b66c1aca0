/*
 * Shows a non-cancellable loading dialog that appears transparent, fades in after a delay and
 * fades out on stop. start() builds the dialog lazily, and stop() cancels a pending start, waits
 * out any fade-in and then fades out before dismissing. The fields delayJob, showAnim, hideAnim
 * and isVisible record the current phase, so overlapping calls reverse or skip work instead of
 * stacking dialogs.
 */
package com.miravex.rmv30.data.services.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.animation.doOnEnd
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.miravex.rmv30.legacy.design.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import timber.log.Timber

class NewLoadingStateService(
    coroutineContext: CoroutineContext = Dispatchers.Main.immediate
) : LoadingStateService, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the default
     * Main.immediate dispatcher runs dialog and animator calls on the main thread.
     */
    override val coroutineContext = coroutineContext + SupervisorJob()

    /**
     * Created on the first start() and then reused; view and titleText are set with it, so
     * isInitialized checks guard all three.
     */
    private lateinit var overlay: Dialog

    private lateinit var view: View
    private lateinit var titleText: TextView

    private var delayJob: Job? = null

    private var showAnim: ObjectAnimator? = null
    private var hideAnim: ObjectAnimator? = null

    /**
     * Set when a fade-in animator ends and cleared as a fade-out begins; it stays false while the
     * dialog is on screen but transparent.
     */
    private var isVisible = false

    private fun ensureDialog(context: Context) {
        if (!::overlay.isInitialized) {
            overlay = AppCompatDialog(context, R.style.ThemeOverlay_RMV_LoadingStateDialog).also { dialog ->
                with(dialog.window) {
                    if (this != null) {
                        statusBarColor = 0x00000000
                        WindowCompat.setDecorFitsSystemWindows(this, false)
                    }
                }
                dialog.setContentView(R.layout.fragment_loading_spinner)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                view = dialog.findViewById<View>(android.R.id.content)!!
                titleText = dialog.findViewById<TextView>(R.id.title)!!
            }
        }
    }

    private fun show(currentFraction: Float = 0f) {
        showAnim = ObjectAnimator.ofFloat(view, "alpha", 1f).apply {
            duration = 150L
            interpolator = DecelerateInterpolator()
            // Starting partway shortens the run: a fraction of 0.6 leaves 60 ms of the 150 ms,
            // which is how a fade-out gets reversed.
            setCurrentFraction(currentFraction)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    isVisible = true
                    showAnim = null
                }
            })
            start()
        }
    }

    override fun start(
        fragment: Fragment, @StringRes titleRes: Int, delay: Long
    ) {
        // Updates the label before the early returns below, so a repeated start() still changes
        // the title.
        if (::titleText.isInitialized) {
            titleText.setText(titleRes)
        }
        // A start still waiting out its delay is left to finish, and this call's delay and
        // fragment are ignored.
        if (delayJob?.isCompleted == false) return
        // Skipped while fading in or fully shown; a start during a fade-out gets past this check
        // and reverses the fade-out.
        if (showAnim == null && !isVisible) {
            delayJob = launch {
                ensureDialog(fragment.requireContext())

                titleText.setText(titleRes)

                // Reverse a running fade-out instead of starting over
                hideAnim?.let { hideAnim ->
                    hideAnim.cancel()
                    return@launch show(1f - hideAnim.animatedFraction)
                }
                // The dialog appears at alpha 0, so it blocks the screen but stays invisible
                // during the delay.
                view.alpha = 0f

                runCatching {
                    overlay.show()

                    // If stop() cancels this job during the wait, show() never runs, so stop()
                    // finds isVisible false and dismisses the dialog at once.
                    delay(delay)

                    show()
                }.onFailure { e ->
                    if (e !is CancellationException) {
                        Timber.d(e, "Failed to display loader", e)
                    }
                }
            }
        }
    }

    override fun stop() {
        delayJob?.cancel()

        if (!::overlay.isInitialized) return

        launch {
            // Let a running fade-in finish before fading out
            showAnim?.let { showAnim ->
                suspendCoroutine { cont ->
                    showAnim.doOnEnd { cont.resume(Unit) }
                }
            }

            if (hideAnim == null) {
                // Never faded in, so there is nothing to fade out and the dialog is dismissed
                // directly.
                if (!isVisible) {
                    return@launch overlay.dismiss()
                } else {
                    isVisible = false
                }

                hideAnim = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f).apply {
                    duration = 150L
                    interpolator = AccelerateInterpolator()
                    doOnEnd {
                        hideAnim = null
                        // doOnEnd also fires when the fade-out is cancelled, at a fraction below
                        // 1, which leaves the dialog up for a reversing start().
                        if (animatedFraction >= 1f) {
                            overlay.dismiss()
                        }
                    }
                    start()
                }
            }
        }
    }

    /**
     * Does nothing before the first start(); otherwise cancels all pending and running work and
     * dismisses the dialog whatever phase it is in.
     */
    override fun destroy() {
        if (!::overlay.isInitialized) return
        delayJob?.cancel()
        showAnim?.cancel()
        showAnim = null
        hideAnim?.cancel()
        hideAnim = null
        isVisible = false
        overlay.dismiss()
    }
}
