/*
 * Builds and runs an edge-to-edge alert: a caller fills a Config through the Launcher's show, and
 * onCreateView turns it into an optional image, a title, text with clickable links, at most one
 * text field and a row or column of themed buttons. The content then springs up and the view fades
 * in. The close button, taps on the root view and every action button go through dismiss, which
 * plays a 300 ms slide-down and fade before really dismissing. A button click only records its
 * callback in dismissAction, and onDismiss runs that callback, or onCancel when none was recorded,
 * after the dialog is gone. Config must be filled before the view is created, and dismiss needs
 * the views that onCreateView assigns.
 */
package com.miravex.rmv30.ui.alert

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.core.view.plusAssign
import androidx.fragment.app.FragmentManager

import com.miravex.rmv30.R
import com.miravex.rmv30.util.views.RMVInputEditText
import com.miravex.rmv30.util.views.RMVInputLayout
import com.google.android.material.button.MaterialButton

import androidx.core.content.ContextCompat
import androidx.appcompat.view.ContextThemeWrapper
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.core.view.WindowInsetsCompat
import androidx.dynamicanimation.animation.SpringForce
import androidx.dynamicanimation.animation.DynamicAnimation
import talnolor.showKeyboardOnFocus
import androidx.core.view.WindowCompat
import androidx.core.view.ViewCompat

/**
 * Alert dialog fragment.
 *
 * Usage:
 *
 * ```kotlin
 * RMVAlertDialogFragment.show(parentFragmentManager) {
 *     title = ...
 *     text = ...
 *
 *     addPrimaryButton(...)
 * }
 * ```
 */
class RMVAlertDialogFragment : AppCompatDialogFragment() {

    /**
     * One button of the dialog: the theme overlay styles it, title is its label and icon is a
     * drawable shown before the text. onClick runs only after the dialog has finished dismissing,
     * not at the moment of the tap.
     */
    data class Action(
            val themeOverlayStyleId: Int,
            val title: String,
            @DrawableRes val icon: Int,
            val onClick: () -> Unit
    )

    /**
     * State of the single optional text field. text starts as the field's content and is
     * overwritten by InputTextWatcher on every edit, so a button's onClick can read the final
     * value from this same object. error is shown once when the view is built, and filters replace
     * the field's own filters only when the list is non-empty.
     */
    data class Input(
            val placeholder: String,
            var text: String?,
            var error: String?,
            val inputType: Int = InputType.TYPE_CLASS_TEXT,
            val filters: List<InputFilter>  = emptyList()
    )

    /**
     * Everything the dialog shows, filled in by the configure lambda before the view exists.
     * imageResId 0 means no image, and imageHeight is a pixel height or a LayoutParams constant.
     * Actions become buttons in the order they were added. actionAlignment is a LinearLayout
     * orientation, and the two alignments are View text alignment constants.
     */
    data class Config(
            @DrawableRes
            var imageResId: Int = 0,
            var imageHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            var imageTintList: ColorStateList? = null,
            var title: String = "",
            var text: CharSequence = "",
            var input: Input? = null,
            val actions: MutableList<Action> = mutableListOf(),
            var onCancel: (() -> Unit)? = null,
            var actionAlignment: Int = LinearLayout.VERTICAL,
            var titleAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
            var textAlignment: Int = View.TEXT_ALIGNMENT_CENTER
    ) {

        /**
         * Builds an Action, appends it and also returns it, so call order is button order. Every
         * convenience method below ends here and differs only in the theme overlay it passes.
         */
        fun addAction(
                @StyleRes themeOverlayStyleId: Int,
                title: String,
                @DrawableRes icon: Int,
                onClick: () -> Unit,
        ): Action {
            val action = Action(
                themeOverlayStyleId = themeOverlayStyleId,
                title = title,
                icon = icon,
                onClick = onClick
            )
            actions += action
            return action
        }
        /**
         * Add a tertiary button that closes the dialog on click.
         */
        fun addTertiaryButton(title: String, @DrawableRes icon: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Tertiary_Centered,
                title = title,
                icon = icon,
                onClick = onClick
        )

        /**
         * Add a primary button that closes the dialog on click.
         */
        fun addPrimaryButton(title: String, @DrawableRes icon: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Primary_Centered,
                title = title,
                icon = icon,
                onClick = onClick
        )

        /**
         * Add a secondary button that closes the dialog on click.
         */
        fun addSecondaryButton(title: String, @DrawableRes icon: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Secondary_Centered,
                title = title,
                icon = icon,
                onClick = onClick
        )

        /**
         * Add a secondary small button that closes the dialog on click.
         */
        fun addSecondarySmallButton(title: String, @DrawableRes icon: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Secondary_Small_Fill_Centered,
                title = title,
                icon = icon,
                onClick = onClick
        )

        /**
         * Add a primary button, with an optional icon at the start of its text, that closes the dialog on click.
         */
        fun primaryAction(text: String, @DrawableRes startIconResId: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Primary_Centered,
                title = text,
                icon = startIconResId,
                onClick = onClick
        )

        /**
         * Add a secondary button that closes the dialog on click.
         */
        fun secondaryAction(text: String, @DrawableRes startIconResId: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Secondary_Centered,
                title = text,
                icon = startIconResId,
                onClick = onClick
        )

        /**
         * Add a tertiary button that closes the dialog on click.
         */
        fun tertiaryAction(text: String, @DrawableRes startIconResId: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Tertiary_Centered,
                title = text,
                icon = startIconResId,
                onClick = onClick
        )

        /**
         * Add a filled small secondary button that closes the dialog on click.
         */
        fun secondarySmallFillAction(text: String, @DrawableRes startIconResId: Int = 0, onClick: () -> Unit = {}) = addAction(
                themeOverlayStyleId = R.style.ThemeOverlay_RMV_Button_Secondary_Small_Fill_Centered,
                title = text,
                icon = startIconResId,
                onClick = onClick
        )

        /**
         * The same button for callers that name its label title.
         */
        @JvmName("secondarySmallFillActionWithTitle")
        fun secondarySmallFillAction(title: String, onClick: () -> Unit) =
                secondarySmallFillAction(text = title, onClick = onClick)
    }

    /**
     * Closes the dialog without running any action or onCancel.
     */
    fun dismissWithoutAction() {
        dismissAction = null
        config.onCancel = null
        dismiss()
    }

    /**
     * Both this view and closeButton are assigned in onCreateView and animated by dismiss, so
     * dismiss may only run once the view exists.
     */
    private lateinit var dialogContent: View
    private lateinit var closeButton: Button
    /**
     * Ease-in-out cubic curve shared by the opening fade and the closing animation.
     */
    private val interpolator = PathInterpolator(0.65f, 0.0f, 0.35f, 1.0f)
    /**
     * Set by the first dismiss call, so later calls return at once and repeated taps neither
     * restart the exit animation nor dismiss twice.
     */
    private var dismissing = false
    /**
     * Callback of the button that closed the dialog. Null means no button closed it, and onDismiss
     * then falls back to config.onCancel.
     */
    private var dismissAction: (() -> Unit)? = null

    /**
     * This overlay style applies to the dialog that onCreateDialog builds.
     */
    override fun getTheme() = R.style.ThemeOverlay_RMV_AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config and its callbacks are not saved, so a dialog the framework re-creates closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            // A transparent status bar together with setDecorFitsSystemWindows(false) lets the
            // view draw under the system bars; the insets listener in onCreateView then pads the
            // content back out of them.
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alert_dialog, container, false)

        // Keep content clear of the window insets.
        val paddingTop = view.paddingTop
        // The layout padding is captured once, so each inset dispatch sets the padding to the
        // inset plus the original value instead of adding to the last result. With 16 px of top
        // padding and a 48 px status bar the top padding is 64 px on every dispatch, not 64 and
        // then 112.
        val paddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val insetValues = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, insetValues.top + paddingTop, v.paddingRight, insetValues.bottom + paddingBottom)
            // The insets are returned unchanged rather than consumed.
            insets
        }

        // Taps that reach the root view close the dialog without recording an action, so onCancel
        // runs afterwards.
        view.setOnClickListener { dismiss() }

        closeButton = view.findViewById(R.id.btn_close)
        // Like a tap on the root, the close button leaves dismissAction null, so it counts as a
        // cancel.
        closeButton.setOnClickListener {
            dismiss()
        }

        // Image

        val imageView = view.findViewById<ImageView>(R.id.image)
        // The image view is touched only when an image is set; with imageResId 0 it keeps its
        // inflated state. The tint is applied only when a tint list was given.
        if (config.imageResId != 0) {
            imageView.setImageResource(config.imageResId)
            val imageLayoutParams = imageView.layoutParams
            imageLayoutParams.height = config.imageHeight
            imageView.layoutParams = imageLayoutParams
            imageView.isVisible = true
            config.imageTintList?.let { imageView.imageTintList = it }
        }

        // Content

        val titleView = view.findViewById<TextView>(R.id.title)
        titleView.text = config.title
        titleView.textAlignment = config.titleAlignment

        val textContainer = view.findViewById<TextView>(R.id.text)
        // LinkMovementMethod makes clickable or URL spans in config.text respond to taps; plain
        // strings behave as ordinary text.
        textContainer.movementMethod = LinkMovementMethod.getInstance()
        textContainer.text = config.text
        textContainer.textAlignment = config.textAlignment


        // Input

        val context = requireContext()
        val inputContainer = view.findViewById<LinearLayout>(R.id.input_container)
        // With no Input the container is left as inflated; otherwise a layout and an edit text are
        // built in code and added to it.
        config.input?.let { input ->
            val inputLayout = RMVInputLayout(context, null)
            inputLayout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val inputEditText = RMVInputEditText(context, null)
            inputEditText.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            inputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            // setText runs before the watcher is attached, so the starting value does not reach
            // InputTextWatcher, and filters set afterwards are not applied to it.
            input.text?.let { inputEditText.setText(it) }
            inputEditText.inputType = input.inputType
            if (input.filters.isNotEmpty()) {
               inputEditText.filters = input.filters.toTypedArray()
            }
            inputEditText.addTextChangedListener(InputTextWatcher(input, inputLayout))
            inputLayout.addView(inputEditText)
            inputLayout.setHint(input.placeholder)
            // Set after the watcher is attached, so the caller's error stays visible until the
            // first edit clears it.
            inputLayout.error = input.error

            inputContainer += inputLayout
            inputContainer.isVisible = true

            // Only show keyboard on init if input has no text.
            if (input.text.isNullOrEmpty()) {
                inputEditText.showKeyboardOnFocus()
            }
        }


        // Action buttons

        val actionContainer = view.findViewById<LinearLayout>(R.id.action_container)
        // weightSum equals the button count and each button has weight 1, so a horizontal row
        // splits its width equally. With three match-parent buttons in width W, the 2W of overflow
        // is shared out and each button ends up W/3 wide.
        actionContainer.weightSum = config.actions.size.toFloat()
        actionContainer.orientation = config.actionAlignment
        if (config.actionAlignment == LinearLayout.HORIZONTAL)
            // Only horizontal rows get this divider drawable between buttons.
            actionContainer.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal_xxs)
        for (action in config.actions) {
            // Wrapping the context in the action's theme overlay is what gives the button its
            // primary, secondary, tertiary or small look.
            val button = MaterialButton(
                    ContextThemeWrapper(context, action.themeOverlayStyleId)
            )
            button.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            button.text = action.title
            button.setIconResource(action.icon)
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // The click does not call onClick directly: it stores the callback and starts dismiss,
            // and onDismiss runs it once the exit animation ends and the dialog is gone.
            button.setOnClickListener {
                dismissAction = action.onClick
                dismiss()
            }
            actionContainer += button
        }
        // With no actions the container is hidden.
        actionContainer.isVisible = config.actions.isNotEmpty()


        // Animations

        dialogContent = view.findViewById(R.id.dialog_content)

        // 80 dp converted to pixels for this screen, for example 160 px at density 2.0.
        val startOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics)

        // The spring rests at translation 0 with damping ratio 0.4, so the content overshoots its
        // place and bounces before settling. The same force drives both animations, so the content
        // and the close button move together.
        val spring = SpringForce(0.0f)
                .setStiffness(300.0f)
                .setDampingRatio(0.4f)

        SpringAnimation(dialogContent, DynamicAnimation.TRANSLATION_Y)
                .setStartValue(startOffset)
                .setSpring(spring)
                .start()

        SpringAnimation(closeButton, DynamicAnimation.TRANSLATION_Y)
                .setStartValue(startOffset)
                .setSpring(spring)
                .start()

        // The root starts fully transparent and fades in over 300 ms while the springs run.
        view.alpha = 0.0f
        view.animate()
                .alpha(1.0f)
                .setDuration(300L)
                .setInterpolator(interpolator)
                .start()

        return view
    }

    override fun dismiss() {
        if (dismissing) return
        dismissing = true
        // The exit slides 100 dp down, 20 dp further than the entry start offset, while fading the
        // whole view out. The start values are fixed at 0 and full opacity rather than read from
        // the views.
        val targetOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(dialogContent, "translationY", 0.0f, targetOffset),
                ObjectAnimator.ofFloat(closeButton, "translationY", 0.0f, targetOffset),
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        )
        animatorSet.duration = 300
        animatorSet.interpolator = interpolator
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                // Calls the superclass dismissAllowingStateLoss directly, bypassing this override,
                // so the dismissal does not fail if the host has saved its state by the time the
                // animation ends.
                super@RMVAlertDialogFragment.dismissAllowingStateLoss()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Runs after the dialog is gone. A recorded button callback takes precedence, otherwise
     * onCancel runs, and after dismissWithoutAction both are null, so nothing runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (dismissAction ?: config.onCancel)?.invoke()
    }

    /**
     * show creates the fragment, runs configure on its fresh Config and then shows it through a
     * new transaction tagged rmvalert. The result is the commit id that DialogFragment.show
     * returns for that transaction.
     */
    companion object Launcher {

        /**
         * Configures and shows a new alert dialog fragment.
         *
         * @return result of {@link DialogFragment#show show()}.
         */
        fun show(
                fragmentManager: FragmentManager,
                configure: Config.() -> Unit
        ) = RMVAlertDialogFragment()
                .apply { config.configure() }
                .show(fragmentManager.beginTransaction(), "rmvalert")

    }

    /**
     * Created new for each instance and not saved across re-creation; Launcher.show fills it
     * before the fragment is added, and onCreateView relies on that.
     */
    internal var config = Config()

}
