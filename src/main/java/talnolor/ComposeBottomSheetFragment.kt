package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet dialog whose content is the composable [SheetContent]; the content closes the sheet through the
 * `dismiss` it is handed, which calls [dismiss] (so a subclass that overrides it sees every close).
 */
abstract class ComposeBottomSheetFragment : BottomSheetDialogFragment() {

    @Composable
    abstract fun SheetContent(dismiss: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SheetContent { dismiss() } }
        }
}
