/*
 * Content template for this layout: it inflates its own layout and hands the base template four
 * content modules, a divider and an external button. The module order is fixed as charge level,
 * pricing, address, image.
 */
package de.talnolor.ui.view

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.activity.ComponentActivity
import de.talnolor.android.R
import talnolor.ContentModule

class ContentTemplateBookeeView(context: ComponentActivity, attrs: AttributeSet?) :
    ContentTemplateView(context, attrs) {
    private val modules: List<ContentModule>
    private val externalButtonView: Button
    private val dividerView: View

    init {
        // The layout must contain all six ids below, because the non-null fields are filled from
        // them during `init`.
        LayoutInflater.from(this.context).inflate(R.layout.haf_view_content_template_bookee, this, true)
        modules = listOf(
            findViewById(R.id.content_module_charge_level),
            findViewById(R.id.content_module_pricing),
            findViewById(R.id.content_module_address),
            findViewById(R.id.content_module_image)
        )
        externalButtonView = findViewById(R.id.button_external_content)
        dividerView = findViewById(R.id.divider)
    }

    /**
     * Returns the same list on every call, in the order it was built in `init`.
     */
    override fun getContentModules(): List<ContentModule> {
        return modules
    }

    override fun getDivider(): View {
        return dividerView
    }

    override fun getExternalButton(): Button {
        return externalButtonView
    }
}
