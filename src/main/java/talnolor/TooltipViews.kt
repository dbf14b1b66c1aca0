package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import de.talnolor.android.R
import de.talnolor.rmv.tooltips.RmvTooltipView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

/*
 * The tooltip view on the window, the click that closes it, and the store of how often each tooltip was shown.
 */

/** The application's preference store, in which "tooltip_<key>" counts how often a tooltip was closed. */
fun appDataStore(context: Context): DataStore<Preferences> = ApplicationDataStore.getInstance(context)

/** Adds a tooltip view over a window's content and takes it away again. */
object TooltipViews {

    /** Adds a tooltip showing [target]'s label on top of [window]'s views. */
    @JvmStatic
    fun addTooltip(target: TooltipTarget, window: Window): RmvTooltipView {
        val decorView = window.decorView as ViewGroup
        val tooltipView = LayoutInflater.from(window.context)
            .inflate(R.layout.h7_rmv_tooltip_view, decorView, false) as RmvTooltipView
        tooltipView.setText(target.label)
        decorView.addView(tooltipView)
        return tooltipView
    }

    /** Takes [tooltipView] off the window; one that is no longer on it is left as it is. */
    @JvmStatic
    fun removeTooltip(tooltipView: RmvTooltipView) {
        (tooltipView.parent as? ViewGroup)?.removeView(tooltipView)
    }

    /** The same as [removeTooltip], under the name TooltipDismissAction calls. */
    @JvmStatic
    fun remove(tooltipView: RmvTooltipView) = removeTooltip(tooltipView)
}

/**
 * Closes a tooltip when it is tapped: the close counts as one showing of [target] (as the older TooltipManager counts
 * it), and the presenter waiting on [continuation] goes on.
 */
class ClickListener(
    private val target: TooltipTarget,
    private val tooltipView: RmvTooltipView,
    private val continuation: CancellableContinuation<Unit>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A second tap before the view is gone counts nothing more.
        tooltipView.setOnClickListener(null)
        val context = tooltipView.context.applicationContext
        val key = intPreferencesKey("tooltip_" + target.key)
        GlobalScope.launch {
            appDataStore(context).edit { preferences -> preferences[key] = (preferences[key] ?: 0) + 1 }
        }
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
