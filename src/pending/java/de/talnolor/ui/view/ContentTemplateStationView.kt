/*
 * Binds a station template: it inflates the station layout and hands five text-icon modules, a
 * divider and an external button to the base class. bindLocation first runs the base binding and
 * then fills a list with the location's child locations. Each row shows the child's name, an
 * external-content icon when the child has extCont, and three content modules. Tapping a row opens
 * the tariff handler's link for that child, if there is one.
 */
package de.talnolor.ui.view

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.tariff.TariffHandler
import de.talnolor.utils.ViewUtils
import talnolor.ContentModule
import talnolor.ListItemDecoration
import talnolor.TariffSelector

class ContentTemplateStationView(context: ComponentActivity, attrs: AttributeSet?) : ContentTemplateView(context, attrs) {

    val recyclerView: RecyclerView?

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_content_template_station, this, true)

        // The item decoration is added only here, once per view, so repeated binds do not stack
        // decorations.
        recyclerView = findViewById<RecyclerView>(R.id.list_content_template_views)?.apply {
            addItemDecoration(ListItemDecoration(context))
        }
    }

    /**
     * Kotlin runs init blocks and property initialisers in textual order, so these lookups run
     * after the layout above is inflated. Moving them above the init block would leave them
     * without views.
     */
    override val contentModules =
        listOf<TextIconContentModuleView>(
            findViewById(R.id.content_module_address),
            findViewById(R.id.content_module_spaces),
            findViewById(R.id.content_module_free_spaces),
            findViewById(R.id.content_module_charging_spaces),
            findViewById(R.id.content_module_free_charging_spaces)
        )

    override val divider = findViewById<View>(R.id.divider_bottom)

    override val externalButton = findViewById<Button>(R.id.button_external_content)

    override fun bindLocation(location: Location, tariffHandler: TariffSelector): Boolean {
        super.bindLocation(location, tariffHandler)

        // Each bind installs a new adapter over the current child list.
        recyclerView?.adapter = LocationAdapter(location.childLocations, tariffHandler)

        // This always returns true and ignores the base result, so this template counts as shown
        // even when no module or button is visible.
        return true
    }

    class LocationAdapter(private val locations: List<Location>, tariffHandler: TariffSelector) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val tariffHandler: TariffHandler = tariffHandler

        override fun getItemCount(): Int = locations.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? LocationViewHolder)?.bind(locations[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)

            val view = layoutInflater.inflate(R.layout.haf_content_template_station_list_item, parent, false)
            return LocationViewHolder(view)
        }

        /**
         * The holder is inner so its click handler can reach the adapter's tariffHandler.
         */
        inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val vehicleNumberView = view.findViewById<TextView>(R.id.text_header_vehicle_number)

            private val mspLinkView = view.findViewById<ImageView>(R.id.image_msp_link)

            private val moduleViews = listOf<ContentModule>(
                view.findViewById(R.id.content_module_charge_level),
                view.findViewById(R.id.content_module_pricing),
                view.findViewById(R.id.content_module_image)
            )

            fun bind(location: Location) {
                vehicleNumberView.text = location.name

                ViewUtils.setVisible(mspLinkView, location.extCont != null)

                // The Boolean results are ignored, so each module sets its own visibility.
                moduleViews.forEach { it.bind(location) }

                // Holders are recycled, so the listener is replaced on every bind to capture the
                // current child location. When no link comes back, the tap does nothing.
                itemView.setOnClickListener {
                    val tariffLink = tariffHandler.getExtContLink(location.extCont, location = location)
                    tariffLink?.open()
                }
            }
        }
    }
}
