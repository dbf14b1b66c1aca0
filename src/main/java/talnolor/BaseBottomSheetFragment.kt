package talnolor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the library's bottom sheets (mobility selection, route sort, regions, message filter, end of alarm). A
 * sheet gives its content from [onCreateView] (inflater, container) or, by default, from [createContentView]. Built
 * with a theme resource (0: the app's bottom-sheet theme) or with `expanded`: true opens the sheet fully expanded,
 * for sheets whose content scrolls.
 */
abstract class BaseBottomSheetFragment private constructor(
    private val themeResId: Int,
    private val expanded: Boolean,
) : BottomSheetDialogFragment() {

    constructor(themeResId: Int) : this(themeResId, false)

    constructor(expanded: Boolean) : this(0, expanded)

    /** The sheet's content; null for none. */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    /** The sheet's content; by default [createContentView]. */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = createContentView(inflater, container)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container)

    override fun getTheme(): Int = if (themeResId != 0) themeResId else super.getTheme()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (expanded && dialog is BottomSheetDialog) {
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }
}
