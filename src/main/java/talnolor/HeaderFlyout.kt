package talnolor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.maps.flyout.Flyout
import de.talnolor.ui.planner.view.ConnectionRequestHeaderView

/**
 * The map planner's flyout with the connection request's header (start, target, time) of [viewModel], open while
 * the user fills in the request. [dismissCallback] is told when it closes, [delayedCallback] once it is gone.
 */
class HeaderFlyout(context: Context, private val viewModel: ConnectionRequestViewModel) : AbstractFlyout(context) {

    /** The actions the header's fields and buttons run. */
    var actions: ConnectionRequestActions? = null

    var dismissCallback: (() -> Unit)? = null
    var delayedCallback: (() -> Unit)? = null

    val headerView: Lazy<View> = lazy {
        ConnectionRequestHeaderView(context, null).also { it.setViewModel(viewModel, this) }
    }

    override fun createView(parent: ViewGroup?): View = headerView.value.also { (it.parent as? ViewGroup)?.removeView(it) }

    override fun createFragment(): Fragment? = null

    override val collapsedView: View? get() = null
    override val expandedView: View? get() = null
    override val isAvailable: Boolean get() = true
    override val flyoutType: TalnolorDataTypes.FlyoutType get() = TalnolorDataTypes.FlyoutType.MAP_PLANNER
    override val isCollapsible: Boolean = false
    override val defaultState: Flyout.State.Config = Flyout.State.Config(Flyout.State.EXPANDED)

    /** A screen reader goes to the field the actions ask for. */
    override fun onShown() {
        actions?.applyAccessibilityFocus()
    }

    override fun onClose(collapse: Boolean, immediate: Boolean) {
        super.onClose(collapse, immediate)
        dismissCallback?.invoke()
        delayedCallback?.let { callback -> Handler(Looper.getMainLooper()).post { callback() } }
    }
}
