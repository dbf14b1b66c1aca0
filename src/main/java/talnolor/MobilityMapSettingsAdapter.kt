/*
 * Builds, once at construction, the flat list of row views shown in the map settings list: a
 * heading, checkboxes and settings controls for each shown quick selection group, then checkboxes
 * for the followed train's live map products that no group claimed. Each product checkbox carries
 * a ProductWrapper in its view tag. The shared CheckBoxListener reads that tag to push checks into
 * MapViewModel as item enablement or product selection. Walk circle and traffic rows write
 * straight to the view model's live states, and hasOverride records whether any checkbox was made
 * outside its zoom range.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.ProductFilter
import de.talnolor.data.findOptionWithFlag
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.updateValue
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.pojo.LiveMapProduct
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.maps.pojo.QuickSelectionItem
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductCheckBox
import de.talnolor.ui.view.TrafficSettingsControl
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils
import java.util.LinkedList

/**
 * Adapter over precomputed views; mp supplies the live map products, and mapsSettings only the
 * zoom used for the leftover product rows.
 */
class MobilityMapSettingsAdapter(
    val context: Context,
    val mapConfig: MapConfiguration?,
    val mp: FollowedTrain?,
    val mapsSettings: MapSettingsState?,
    val mapViewModel: MapViewModel
) : ListViewAdapter() {

    /**
     * Display order; getView indexes straight into this list.
     */
    val views: LinkedList<View> = LinkedList()
    /**
     * Mutable copy from which populateItems removes each product matched to a quick selection
     * item, so only unmatched ones remain for the trailing rows; null when mp or its products are
     * null, which skips those rows.
     */
    val products: MutableList<LiveMapProduct>? = mp?.products?.toMutableList()
    /**
     * Reset at the start of populateItems and raised by createProductCheckBox whenever a box falls
     * outside its zoom range.
     */
    var hasOverride = false

    init {
        // Runs after the property initializers above, so views and products already exist; a null
        // quick selection state yields only the leftover product rows.
        populateItems(walkCircleState?.featureGroups)
    }

    override fun getCount() = views.size
    override fun getHeaderView(listView: CustomListView) = null
    /**
     * Rows are never recycled; a position always returns the same view instance.
     */
    override fun getView(listView: CustomListView, position: Int) = views[position]

    /**
     * Falls back to the generic POI icon when no drawable has the built name; callers must pass a
     * non-empty list, since index 0 is read unchecked.
     */
    fun getIconResId(poiCategory: List<String>): Int {
        val iconName = "haf_map_loc_${poiCategory[0]}"  // only takes first category
        return GraphicUtils.getIconResIdByName(
            context,
            iconName,
            R.drawable.haf_loc_poi
        )
    }

    /**
     * Checked state is applied before the listener is attached, so setting the initial state does
     * not go through the listener.
     */
    fun createProductCheckBox(
        data: ProductWrapper,
        enabled: Boolean,
        l: CheckBoxListener,
        iconName: String?,
        nameKey: String?,
        nameLegacy: String?,
        productMask: Int,
        minZoom: Int,
        maxZoom: Int,
        currentZoom: Float,
        poiCategory: List<String>?
    ): ProductCheckBox {
        // For example, minZoom 12 at zoom 10.5, or maxZoom 15 at zoom 16, is restricted; an
        // unknown zoom of -1 is restricted only when minZoom is 0 or more.
        val restricted = minZoom > currentZoom || maxZoom < currentZoom
        hasOverride = hasOverride || restricted

        val cb =
            LayoutInflater.from(context).inflate(R.layout.haf_view_mobilitymap_checkbox, null) as ProductCheckBox

        //set text label
        val label = nameLegacy ?: TalnolorTextUtils.getResourceStringByName(cb.context, nameKey, null)
        // When neither the legacy name nor the resource key resolves, no text is set; otherwise
        // restricted boxes get the " *" suffix.
        label?.also {
            val suffix = if (restricted) " *" else ""
            cb.setText("$label$suffix")
        }

        //set icon
        var iconRef = iconName?.let { GraphicUtils.getDrawableResByName(cb.context, it) } ?: 0
        // Icon lookup falls through three sources: the explicit icon key, then the filter option
        // whose flag matches productMask, then the POI category; a mask of 0 or -1 skips the
        // filter step. Location filter options are tried only for quick selection items, and live
        // journey options only when a live product is attached and the first lookup found nothing.
        if (iconRef == 0 && productMask > 0) {
            // location filter options first, live journey options as fallback
            val filterOption =
                (if (data.qsi != null) ProductFilter("",
                    ProductFilterOptions.getFilterOptions(
                        cb.context,
                        ProductFilterOptions.FilterMode.MAP_LOCATIONS
                    )).findOptionWithFlag(
                    productMask
                ) else null)
                    ?: if (data.lmp != null) ProductFilter("",
                        ProductFilterOptions.getFilterOptions(
                            cb.context,
                            ProductFilterOptions.FilterMode.MAP_LIVE_JOURNEYS
                        )).findOptionWithFlag(
                        productMask
                    ) else null
            iconRef = GraphicUtils.getDrawableResByName(cb.context, filterOption?.icon?.iconResource)
        }
        if (iconRef == 0 && !poiCategory.isNullOrEmpty()) {
            iconRef = getIconResId(poiCategory)
        }
        // When every lookup gave 0, setProductIcon is not called.
        if (iconRef != 0) {
            cb.setProductIcon(iconRef)
        }
        // The tag is how CheckBoxListener recovers which item or product a toggled box belongs to.
        cb.setTag(R.id.tag_mobilitymap_settings_data, data)
        cb.isChecked = enabled
        cb.setOnCheckedChangeListener(l)
        return cb
    }

    /**
     * Adds a row only for the TRAFFIC and WALK_CIRCLES settings ids; any other id or a null
     * settingsRef adds nothing.
     */
    fun addSettingsItem(item: QuickSelectionItem) {
        val res = context.resources
        when (item.settingsRef?.id) {
            "TRAFFIC" -> TrafficSettingsControl(context, null, 0).apply {
                setChecked(item.isEnabled)
                // The traffic mode lives in the view model's selectedZoomLevelState, with -1 when
                // it is unset.
                setMode(mapViewModel.selectedZoomLevelState.value ?: -1)
                setIcon(GraphicUtils.getDrawableByName(context, item.settingsRef?.iconKey))
                setOnTrafficSituationModeChanged {
                    // A null mode is ignored; a mode of 0 or more enables the traffic item and a
                    // negative one disables it, and the mode is stored afterwards.
                    val newMode = it ?: return@setOnTrafficSituationModeChanged
                    mapViewModel.quickSelectionState.value?.trafficItem?.let { mapViewModel.setItemEnabled(it, newMode >= 0) }
                    mapViewModel.selectedZoomLevelState.updateValue(newMode)
                }
                // common card view attributes
                elevation = res.getDimension(R.dimen.haf_material_elevation_default)
                setBackgroundColor(res.getColor(R.color.haf_background_content, null))
            }.also(views::add)
            "WALK_CIRCLES" -> (LayoutInflater.from(context)
                .inflate(R.layout.haf_view_mobilitymap_checkbox, null) as ProductCheckBox)
                .apply {
                    // Tagged with the QuickSelectionItem itself, not a ProductWrapper, so
                    // CheckBoxListener ignores this box and its toggles go through
                    // onWalkCircleChecked.
                    setTag(R.id.tag_mobilitymap_settings_data, item)
                    isChecked = walkCircleState?.walkCirclesEnabled == true
                    setText(R.string.haf_map_walk_circle_switch)
                    setProductIcon(GraphicUtils.getIconResIdByName(context, mapConfig?.walkCircles?.iconResName, 0))
                    setOnCheckedChangeListener { v, checked -> onWalkCircleChecked(v, checked) }
                }.also(views::add)
        }
    }

    /**
     * Appends to views without clearing them first; an item with a layerRef yields a checkbox and
     * one with a settingsRef a settings row, so an item with both yields both.
     */
    fun populateItems(data: List<QuickSelectionGroup>?) {
        // One listener instance is shared by every checkbox created in this call.
        val l = CheckBoxListener()
        hasOverride = false
        //create entries from QuickSelectionGroup entries
        data?.forEach { group ->
            if (group.showOnlyInQuickFilter)
                // Quick-filter-only groups are left out entirely, spacer included.
                return@forEach

            //name label
            val header =
                LayoutInflater.from(context).inflate(R.layout.haf_view_mobilitymap_settings_group, null) as TextView
            de.talnolor.utils.setHeading(header, true)
            val label = group.nameKey?.let { TalnolorTextUtils.getResourceStringByName(context, it, null) }
            // A group whose name key does not resolve gets no heading, but its items and spacer
            // are still added.
            if (label != null) {
                header.text = label
                views += header
            }

            //data
            group.quickSelectionItem.forEach { qsi ->
                qsi.layerRef?.also { ref ->
                    val productMask = ref.productMask ?: -1
                    val min = ref.minZoomlevel ?: -1
                    // A missing bound leaves that side open, since the range test uses min > zoom
                    // and max < zoom.
                    val max = ref.maxZoomlevel ?: Int.MAX_VALUE
                    val lmp =
                        if (qsi.layerRef != null && qsi.layerRef?.productMask != null) {
                            // Takes the first live product sharing any bit with the layer mask,
                            // e.g. mask 6 matches bits 4; removing it from products keeps it out
                            // of the trailing rows. The search runs over mp's liveMapProducts, not
                            // over products, so a later item can match the same product again.
                            mp?.liveMapProducts?.firstOrNull {
                                it.prodBitsDecimal and (qsi.layerRef?.productMask ?: 0) > 0
                            }?.also {
                                products?.remove(it)
                            }
                        } else null
                    val data = ProductWrapper(qsi, lmp)
                    val enabled = qsi.isEnabled
                    //string and icon setup
                    val zoom: Float = mapViewModel.zoomLevel.value ?: -1F
                    views += createProductCheckBox(
                        data,
                        enabled,
                        l,
                        ref.iconKey,
                        ref.nameKey,
                        ref.name,
                        productMask,
                        min,
                        max,
                        zoom,
                        ref.poiCategory
                    )
                }
                if (qsi.settingsRef != null) {
                    addSettingsItem(qsi)
                }
            }
            //spacer
            views += Space(context).apply {
                // A spacer of haf_large height follows every shown group.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.haf_large).toInt()
                )
            }
        }

        //add the remaining live journey products
        products?.filter { !it.hiddenInFilter }?.forEach { lmp ->
            views += createProductCheckBox(
                ProductWrapper(null, lmp),
                lmp.enabled,
                l,
                lmp.iconKey,
                lmp.nameKey,
                lmp.name,
                lmp.prodBitsDecimal,
                lmp.minZoomlevel,
                Int.MAX_VALUE,
                mapsSettings?.zoomLevel ?: -1F,
                null
            )
        }

    }

    /**
     * A box carrying both a quick selection item and a live product updates both in the view
     * model.
     */
    inner class CheckBoxListener : ProductCheckBox.CheckedChangeListener {
        override fun notifyChecked(checkBox: View, isChecked: Boolean) {
            val data = checkBox.getTag(R.id.tag_mobilitymap_settings_data)
            if (data is ProductWrapper) {
                data.qsi?.let { mapViewModel.setItemEnabled(it.copy(isEnabled = !isChecked), isChecked) }
                data.lmp?.let { mapViewModel.setProductSelected(it, isChecked) }
            }
        }
    }

    /**
     * Read anew on each access, so it reflects the view model's current value rather than a
     * snapshot.
     */
    val walkCircleState get() = mapViewModel.quickSelectionState.value

    /**
     * Replaces the quick selection state with a copy that differs only in walkCirclesEnabled; a
     * null state stays null.
     */
    fun onWalkCircleChecked(v: View, isChecked: Boolean) {
        val live = mapViewModel.quickSelectionState
        live.updateValue(live.value?.copy(walkCirclesEnabled = isChecked))
    }

    /**
     * Either part may be null; the trailing product rows have no quick selection item.
     */
    data class ProductWrapper(val qsi: QuickSelectionItem?, val lmp: LiveMapProduct?)

}
