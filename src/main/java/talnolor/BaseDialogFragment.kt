package talnolor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import de.talnolor.android.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set only through markShown and never reset in this class.
     */
    var shown = false
        private set

    var state: ScreenState = ScreenState.defaultState()

    fun markShown() {
        shown = true
    }

    /**
     * Final, so every subclass gets the same themed dialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.HafRmvTheme_Dialog).also { dialog ->
            isCancelableOnOutsideTouch()?.let(dialog::setCanceledOnTouchOutside)
        }
    }

    /** Whether a touch outside the dialog closes it; null leaves it to the dialog's theme. */
    open fun isCancelableOnOutsideTouch(): Boolean? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment adds the returned view itself.
        // A dialog of the view-based form gets a plain container for its content instead of the Compose root.
        val frame = android.widget.FrameLayout(inflater.context)
        val content = onCreateContentView(inflater, frame)
            ?: return inflater.inflate(R.layout.haf_rmv_dialog_compose_fragment, container, false)
        contentContainer = frame
        // A content inflated with attachToRoot comes back as the container itself: it is already in place.
        if (content !== frame && content.parent == null) frame.addView(content)
        return frame
    }

    /** The container the content of a view-based dialog ([onCreateContentView]) goes into. */
    var contentContainer: ViewGroup? = null
        private set

    /** The content of a dialog of the view-based form, inflated into [container]; Compose dialogs give none. */
    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is set only when the layout root is a ComposeView; otherwise the dialog stays
        // empty.
        if (view is ComposeView) {
            val composeView: ComposeView = view
            composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                // Each subclass's content is wrapped in the shared theme.
                RmvThemeContent(content = { renderContent() })
            }
        }
    }

    /** Applies the dialog's [DialogSetup]; subclasses call it from their initializer. */
    fun setup(setup: DialogSetup) {
        isCancelable = setup.cancelable
    }

    /** The dialog's content; dialogs of the other form give it as [DialogContent]. */
    @Composable
    open fun renderContent() {
        DialogContent()
    }

    @Composable
    open fun DialogContent() {
    }
}
