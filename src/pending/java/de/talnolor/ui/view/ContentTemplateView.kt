/*
 * Serves as the base for location templates. Subclasses supply content modules, a divider and an
 * external button, and each defaults to none. bindLocation binds every module, shows the button
 * and divider only for a tariff link with a non-empty label, and reports whether anything ended up
 * visible.
 */
package de.talnolor.ui.view

import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import de.talnolor.data.Location
import de.talnolor.utils.ViewUtils
import talnolor.ContentModule
import talnolor.TariffSelector

abstract class ContentTemplateView(context: ComponentActivity, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    open val contentModules: List<ContentModule> = emptyList()

    open val divider: View?
        get() = null

    open val externalButton: Button?
        get() = null

    init {
        // Each template fills its parent's width and wraps its content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    open fun bindLocation(location: Location, tariffHandler: TariffSelector): Boolean {
        // map is eager, so every module is bound before any checks the results. A lazy any alone
        // would stop at the first module that shows content.
        val modulesShown = contentModules.map { it.bind(location) }.any { it }

        val tariffLink = tariffHandler.getExtContLink(location.extCont, location = location)
        // Without a link, button and divider are hidden.
        if (tariffLink != null) {
            val label = tariffLink.label
            externalButton?.apply {
                text = label
                setOnClickListener { tariffLink.open() }
                // A link whose label is null or empty still hides both the button and the divider.
                ViewUtils.setVisible(this, !label.isNullOrEmpty())
            }
            ViewUtils.setVisible(divider, !label.isNullOrEmpty())
        } else {
            externalButton?.setOnClickListener(null)
            ViewUtils.setVisible(externalButton, false)
            ViewUtils.setVisible(divider, false)
        }

        // For example, with no module shown but a labelled link, the button is visible and the
        // result is true. When there is no button, the comparison is false.
        return modulesShown || externalButton?.visibility == View.VISIBLE
    }
}
