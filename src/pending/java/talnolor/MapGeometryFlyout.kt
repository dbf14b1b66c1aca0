/*
 * Shows a map geometry in a flyout as a header with its title and icon, plus a web view as
 * expanded content when the geometry has a URL. A geometry without a URL triggers a background
 * load by id during construction, with the progress bar shown meanwhile. On success it swaps in
 * the loaded geometry and refreshes the flyout if it still shows this provider. Collapse and
 * expand events are forwarded to the web view content.
 */
package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MapGeometry
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MapGeometryFlyout(
    context: Context,
    mapGeometry: MapGeometry
) : AbstractFlyout(context) {
    private var geometry = mapGeometry
    /**
     * Lazy because headerView is declared further down and is not yet set when this property
     * initialises; the lookup first runs inside the load task.
     */
    private val progressBar by lazy {
        headerView.findViewById<View>(R.id.progress_location_loading)
    }
    private var webViewFlyout: WebViewFlyout? = null
    override val flyoutType = TalnolorDataTypes.FlyoutType.MAP_GEOMETRY

    private val headerView = View.inflate(context, R.layout.haf_flyout_simple_header, null)

    /**
     * Evaluated once during construction, and this access already creates and caches the web view
     * when a URL is present; a geometry loaded later changes neither this value nor expandable.
     */
    private val hasContent = expandedContent != null

    private val expandable = expandedContent?.expandable == true

    init {
        val title = headerView.findViewById<TextView>(R.id.text_title)
        if (title != null) {
            title.text = mapGeometry.title
            ViewUtils.setDrawableLeft(
                title,
                GraphicUtils.getDrawableResByName(context, "haf_${mapGeometry.iconResName}")
            )
        }

        if (mapGeometry.url == null) {
            asLifecycleState(this).launchTask {
                progressBar.visibility = View.VISIBLE
                // The load runs on the IO dispatcher, and its result shadows the constructor
                // parameter; a null result leaves the current geometry in place.
                val mapGeometry = withContext(Dispatchers.IO) {
                    loadMapGeometry(context, mapGeometry.id)
                }
                if (mapGeometry != null) {
                    this@MapGeometryFlyout.geometry = mapGeometry
                    // 更新
                    flyout?.apply {
                        if (provider == this@MapGeometryFlyout) {
                            updateProvider(this@MapGeometryFlyout)
                        }
                    }

                    flyout?.apply {
                        if (provider == this@MapGeometryFlyout) {
                            updateProvider(this@MapGeometryFlyout)
                        }
                    }

                    flyout?.apply {
                        if (provider == this@MapGeometryFlyout) {
                            progressView?.visibility = View.GONE
                            contentContainer.removeAllViews()
                        }
                    }
                }
                progressBar.visibility = View.GONE
            }
        }
    }

    val expandedContent: FlyoutContent?
        get() {
            // Returns the cached web view if there is one; otherwise it creates one only when the
            // current geometry has a URL and returns null while there is none, so later calls try
            // again.
            return webViewFlyout ?: geometry.url?.let {
                webViewFlyout = WebViewFlyout(
                    context, it
                ).apply {
                    onExpandedContentChanged = {
                        flyout?.apply {
                            if (provider == this@MapGeometryFlyout) {
                                updateProvider(this@MapGeometryFlyout)
                            }
                        }
                    }
                }
                webViewFlyout
            }
        }

    override fun create(container: ViewGroup): View? {
        return expandedContent?.view
    }

    override val fragment: Fragment?
        get() = null

    override val collapsedView = null

    override val expandedView: View
        get() = headerView

    override val available: Boolean
        get() = hasContent

    override fun isDismissable(): Boolean = expandable

    override fun onCollapsed() {
        expandedContent?.onCollapsed()
    }

    override fun onExpanded() {
        expandedContent?.onExpanded()
    }
}
