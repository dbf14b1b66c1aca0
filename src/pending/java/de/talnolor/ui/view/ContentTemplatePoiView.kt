/*
 * Point-of-interest content template that adds a free-text description to the base template's
 * module binding. The five text-and-icon modules are given in a fixed order: address, website,
 * email, phone, hours.
 */
package de.talnolor.ui.view

import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.ComponentActivity
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.utils.ViewUtils
import talnolor.ContentModule
import talnolor.TariffSelector

class ContentTemplatePoiView(context: ComponentActivity, attrs: AttributeSet?) :
    ContentTemplateView(context, attrs) {
    private val description: TextView
    private val modules: List<ContentModule>

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_content_template_poi, this, true)
        description = findViewById(R.id.haf_content_module_description)
        modules = listOf<TextIconContentModuleView>(
            findViewById(R.id.haf_content_module_address),
            findViewById(R.id.haf_content_module_website),
            findViewById(R.id.haf_content_module_email),
            findViewById(R.id.haf_content_module_phone),
            findViewById(R.id.haf_content_module_hours)
        )
    }

    override fun getContentModules(): List<ContentModule> {
        return modules
    }

    /**
     * The description text comes from the "BT" entry of the location's content style attributes.
     * It is null when the style, its attributes or the entry are missing.
     */
    override fun bindLocation(location: Location, tariffHandler: TariffSelector): Boolean {
        val result = super.bindLocation(location, tariffHandler)
        val s = location.contentStyle?.attributes?.get("BT") as String?
        ViewUtils.setTextAndVisibility(description, s)
        // The view counts as bound if the base template bound anything or the description view is
        // visible after setting its text.
        return result || description.visibility == VISIBLE
    }
}
