/*
 * Base dialog fragment that puts a caller-chosen layout inside a shared shell layout with a
 * tappable background and a close button. The content enters with a spring and a fade, and it
 * slides out before the dialog is actually dismissed. inflateContent sets the lateinit fields
 * dialogContent and closeButton, which dismiss later animates, so dismiss must not run before
 * inflateContent. The dismissing flag turns every dismiss call after the first into a no-op. The
 * real dismissal runs through dismissAllowingStateLoss once the exit animation ends.
 * onCreateDialog lets the window draw behind the system bars.
 */
package com.miravex.rmv30.ui.alert

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.PathInterpolator
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.miravex.rmv30.R
import androidx.dynamicanimation.animation.SpringAnimation as SpringAnimator
import androidx.dynamicanimation.animation.SpringForce as SpringConfig
import androidx.dynamicanimation.animation.DynamicAnimation as SpringProperty
import androidx.core.view.WindowCompat as WindowHelper

open class RMVDialogFragment : AppCompatDialogFragment() {
    lateinit var dialogContent: View
    lateinit var closeButton: Button

    /**
     * Set on the first dismiss and never reset, so a background tap and a close tap in quick
     * succession start only one exit animation.
     */
    private var dismissing = false

    /**
     * Cubic Bezier easing used by both the fade-in and the exit set; the control points (0.65,0)
     * and (0.35,1) give a symmetric slow-fast-slow curve.
     */
    private val interpolator = PathInterpolator(0.65f, 0f, 0.35f, 1f)

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_RMV_AlertDialog
    }

    /**
     * Both click handlers go through the overridden dismiss, so the exit animation plays instead
     * of the dialog closing at once.
     */
    private fun onBackgroundClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun inflateContent(
        inflater: LayoutInflater,
        @LayoutRes layoutResId: Int,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // Inflates the shell layout, not layoutResId; the requested layout is placed later through
        // the stub.
        val view = inflater.inflate(
            R.layout.fragment_rmv_dialog,
            container,
            attachToRoot
        )!!

        view.setOnClickListener(::onBackgroundClick)
        closeButton = view.findViewById(R.id.btn_close)
        closeButton.setOnClickListener(::onCloseClick)

        val contentViewStub: ViewStub = view.findViewById(R.id.dialog_content_stub)
        // The stub's layout must be set before inflate(), which replaces the stub with the
        // inflated view.
        contentViewStub.layoutResource = layoutResId
        contentViewStub.inflate()

        // The inflated content must expose this id; if it does not, the lateinit assignment fails
        // at runtime.
        dialogContent = view.findViewById(R.id.dialog_content)

        // The 80dp start offset is converted to pixels, for example 160px at a display density of
        // 2.0.
        val translationY = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80f,
            resources.displayMetrics
        )

        // animate in
        val spring = SpringConfig(0f)
            .setStiffness(300f)
            .setDampingRatio(0.4f)

        // The spring has final position 0, so each view starts 80dp below and settles in place; a
        // damping ratio of 0.4 makes it overshoot and bounce before resting. Both animators share
        // one SpringForce.
        SpringAnimator(
            dialogContent, SpringProperty.TRANSLATION_Y
        ).setStartValue(translationY).setSpring(spring).start()

        SpringAnimator(
            closeButton, SpringProperty.TRANSLATION_Y
        ).setStartValue(translationY).setSpring(spring).start()

        // fade showing the window
        view.alpha = 0f
        // The root view starts fully transparent and fades to opaque over 300ms, running alongside
        // the springs.
        view.animate().alpha(1f).setDuration(300).setInterpolator(interpolator).start()

        return view
    }

    private fun callSuperDismiss() {
        // lets the animation listener reach the superclass implementation
        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        if (dismissing) {
            return
        }

        dismissing = true

        // slide out and fade background in parallel
        val translationY = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        )

        // The content and close button slide 100dp down from 0 while the root fades out, all over
        // the same 300ms.
        val slideOut = AnimatorSet()

        slideOut.playTogether(
            ObjectAnimator.ofFloat(dialogContent, "translationY", 0f, translationY),
            ObjectAnimator.ofFloat(closeButton, "translationY", 0f, translationY),
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        )

        slideOut.duration = 300
        slideOut.interpolator = interpolator
        // Only the end callback acts; the dialog stays on screen until the set finishes.
        slideOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                callSuperDismiss()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        slideOut.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The window can be null, in which case these settings are skipped; otherwise the status
        // bar turns transparent and the content draws edge to edge.
        dialog.window?.let {
            it.statusBarColor = Color.TRANSPARENT
            WindowHelper.setDecorFitsSystemWindows(it, false)
        }

        return dialog
    }
}
