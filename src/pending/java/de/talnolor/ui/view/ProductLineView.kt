/*
 * Renders one section of a connection as an expandable row: setSection fills the product,
 * direction, operator, message lists, cycle and altitude views and builds the adapters, and
 * setExpanded switches which of those are shown and loads a height profile web page. While
 * expanded, a preview MapScreen fragment is added into a container whose id is generated at
 * inflation. The fragment goes through the host activity's fragment manager, and every add or
 * remove is posted to the main looper. A partial search dialog forwards the chosen direction and
 * time value to a PartialSearchListener. The accessibility description is rebuilt at the end of
 * every setSection and setExpanded call.
 */
package de.talnolor.ui.view

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.perl.PerlView
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.WebContentUtils
import de.talnolor.utils.livedata.observeNextEvent
import talnolor.AppConfig2
import talnolor.ConnectionIconHeightLoader
import talnolor.ConnectionInfoAdapter
import talnolor.HeightProfileData
import talnolor.IconRepository
import talnolor.MapDataStyling
import talnolor.MapEvent
import talnolor.Observer2
import talnolor.PartialSearchOptions
import talnolor.ProductSectionTextDecorator
import talnolor.SectionTextDecorator
import talnolor.TextFormatUtils
import kotlinx.coroutines.runBlocking

open class ProductLineView(context: Context, attrs: AttributeSet) : ExpandableView(context, attrs) {
    /**
     * Main-looper handler. Fragment add and remove are posted through it, so they run on a later
     * main-thread pass instead of inside the attach, detach or visibility callback that asked for
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the constructor context and shadows View.getContext() inside this class. hostActivity
     * unwraps it, so it has to be an AppCompatActivity or a ContextWrapper whose base is one.
     */
    private lateinit var context: Context
    /**
     * Only setExpanded sets this flag. setSection, buildDescription and updatePreviewMapVisibility
     * read it to choose what is visible.
     */
    private var expanded = false
    /**
     * Section last bound to the preview map. bindPreviewMap compares it by identity to skip
     * rebinding, and addMapFragment clears it to force a bind after a fresh add.
     */
    protected var lastPreviewSection: ConSection? = null
    protected var perlView: PerlView? = null
    protected var productIconView: ImageView? = null
    protected var productTextView: TextView? = null
    protected var lineNameView: ProductSignetView? = null
    protected var directionView: TextView? = null
    protected var operatorView: TextView? = null
    protected var productInfosView: TextView? = null
    protected var rightActionButton: ImageButton? = null
    protected var upperMessageList: CustomListView? = null
    var lowerMessageList: CustomListView? = null
    protected var iconizedMessageList: CustomListView? = null
    protected var transferIconView: ImageView? = null
    protected var transferNameView: TextView? = null
    protected var cycleView: TextView? = null
    var travelInfosLayout: View? = null
    protected var positiveAltitudeView: TextView? = null
    protected var negativeAltitudeView: TextView? = null
    protected var maximumAltitudeView: TextView? = null
    protected var minimumAltitudeView: TextView? = null
    protected var partialSearchButton: TextView? = null
    protected var walkPreviewView: View? = null
    protected var previewMapScreen: MapScreen? = null
    /**
     * Assigned to walkPreviewView at inflation so the preview fragment can be added into that
     * container by id. It stays 0 when the layout has no walk preview view.
     */
    protected var mapViewId = 0
    /**
     * Kept in a field so each call to bindPreviewMap passes the same observer instance when it
     * observes the next startAlias event.
     */
    private val previewMapListener = Observer2<MapEvent> { onPreviewMapClick(it) }
    private var previewMapClickListener: OnClickListener? = null
    private var previewMapContentDescription: String? = null
    /**
     * Adapter for the upper list, shown while collapsed. buildDescription includes its description
     * only in the collapsed state.
     */
    protected var closedSectionAdapter: ConnectionInfoAdapter? = null
    /**
     * Adapter for the lower list, shown while expanded. buildDescription includes its description
     * only in the expanded state.
     */
    var openedSectionAdapter: ConnectionInfoAdapter? = null
    protected var journeyInfoAdapter: ConnectionInfoAdapter? = null
    /**
     * Created from the section in setSection. setExpanded dereferences it with !!, so setSection
     * has to run before setExpanded.
     */
    var heightProfileData: HeightProfileData? = null
    private lateinit var section: ConSection
    private var partialSearchListener: PartialSearchListener? = null
    private var showBottomDivider = false
    lateinit var connection: Connection
    /**
     * Created in initViews. It supplies the picker range, the labels, the default index and the
     * values array that the dialog reads.
     */
    private lateinit var partialSearchModel: PartialSearchOptions

    /**
     * canSearchDirection decides which radio buttons and whether the partial search button appear.
     * onPartialSearchClicked receives the chosen direction and the entry taken from
     * partialSearchModel.values.
     */
    interface PartialSearchListener {
        fun onPartialSearchClicked(earlier: Boolean, duration: Int)
        fun canSearchDirection(earlier: Boolean): Boolean
    }

    init {
        initViews(context, attrs)
    }

    /**
     * Inflates the layout into this view and looks every child up by id. A child missing from the
     * layout leaves its field null, and the code that uses it skips it through safe calls.
     * android:clickable defaults to true when the attribute is absent.
     */
    fun initViews(context: Context, attrs: AttributeSet) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.haf_view_product_line, this, true)
        perlView = findViewById(R.id.perl)
        productIconView = findViewById(R.id.image_product_icon)
        productTextView = findViewById(R.id.text_product)
        lineNameView = findViewById(R.id.text_line_name)
        directionView = findViewById(R.id.text_direction)
        operatorView = findViewById(R.id.text_operator)
        productInfosView = findViewById(R.id.text_product_infos)
        rightActionButton = findViewById(R.id.button_right_action)
        upperMessageList = findViewById(R.id.rt_upper_message_list)
        lowerMessageList = findViewById(R.id.rt_lower_message_list)
        iconizedMessageList = findViewById(R.id.rt_iconized_message_list)
        transferIconView = findViewById(R.id.image_product_icon_transfer)
        transferNameView = findViewById(R.id.text_product_name_transfer)
        cycleView = findViewById(R.id.text_product_cycle)
        travelInfosLayout = findViewById(R.id.layout_connection_travel_infos)
        positiveAltitudeView = findViewById(R.id.text_connection_positive_altitude)
        negativeAltitudeView = findViewById(R.id.text_connection_negative_altitude)
        maximumAltitudeView = findViewById(R.id.text_connection_maximum_altitude)
        minimumAltitudeView = findViewById(R.id.text_connection_minimum_altitude)
        partialSearchButton = findViewById(R.id.button_partial_search)
        // Runs after partialSearchButton has been looked up. Called earlier, it would find the
        // field null and return without attaching the click listener.
        setupPartialSearchButton()
        walkPreviewView = findViewById(R.id.map_walk_preview)
        walkPreviewView?.let {
            mapViewId = ViewUtils.generateViewId()
            it.id = mapViewId
        }
        partialSearchModel = PartialSearchOptions(context)
        // Only android:clickable is requested, so index 0 is that attribute. The typed array is
        // recycled in finally even if reading it throws.
        val attributes = getContext().theme.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.clickable), 0, 0)
        try {
            isClickable = attributes.getBoolean(0, true)
        } finally {
            attributes.recycle()
        }
    }

    open fun setPartialSearchListener(listener: PartialSearchListener?) {
        partialSearchListener = listener
    }

    open fun setShowBottomDivider(showBottomDivider: Boolean) {
        this.showBottomDivider = showBottomDivider
    }

    /**
     * Returns false when no listener is set, which hides both radio buttons in the dialog and the
     * partial search button in setExpanded.
     */
    fun canSearchDirection(earlier: Boolean): Boolean {
        return partialSearchListener?.canSearchDirection(earlier) ?: false
    }

    fun showPartialSearchDialog(v: View) {
        val layout = LayoutInflater.from(context).inflate(R.layout.haf_dialog_partialsearch, null)
        // The time picker is configured and shown only when PARTIAL_SEARCH_TIMECHOOSER is true.
        // Otherwise confirming uses defaultIndex.
        if (AppConfig2.instance.getBoolean("PARTIAL_SEARCH_TIMECHOOSER", false)) {
            val picker = layout.findViewById<NumberPicker>(R.id.picker_ps_time)
            picker.minValue = 0
            picker.maxValue = partialSearchModel.maxIndex
            picker.wrapSelectorWheel = false
            picker.displayedValues = partialSearchModel.timeLabels
            picker.value = partialSearchModel.defaultIndex
            picker.visibility = View.VISIBLE
        }
        ViewUtils.setVisible(layout.findViewById(R.id.radio_ps_earlier), canSearchDirection(true))
        ViewUtils.setVisible(layout.findViewById(R.id.radio_ps_later), canSearchDirection(false))
        // When a later search is not allowed, the earlier radio is checked in advance, so
        // confirming without touching the radios sends earlier = true. Otherwise the initial
        // checked state comes from the layout.
        if (!canSearchDirection(false)) {
            (layout.findViewById<View>(R.id.radio_ps_earlier) as RadioButton).isChecked = true
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.haf_partialsearch_button)
            .setView(layout)
            .setNegativeButton(R.string.haf_cancel, null)
            .setPositiveButton(R.string.haf_ok) { dialog: DialogInterface?, which: Int ->
                onPartialSearchConfirmed(
                    layout,
                    dialog,
                    which
                )
            }
            .show()
    }

    /**
     * Any state other than the earlier radio being checked counts as a later search. The index
     * comes from the picker when the time chooser is configured, otherwise from defaultIndex. For
     * example, picker value 2 sends values[2] as the duration.
     */
    fun onPartialSearchConfirmed(layout: View, dialog: DialogInterface?, which: Int) {
        val earlier = (layout.findViewById<View>(R.id.radio_ps_earlier) as RadioButton).isChecked
        var index = partialSearchModel.defaultIndex
        if (AppConfig2.instance.getBoolean("PARTIAL_SEARCH_TIMECHOOSER", false)) {
            val picker = layout.findViewById<NumberPicker>(R.id.picker_ps_time)
            index = picker.value
        }
        val selectedValue = partialSearchModel.values[index]
        // The tracking event is sent before the listener runs. It carries "earlier" or "later" and
        // the chosen value as text.
        Webbug.trackEvent(
            "partialsearch-triggered",
            Webbug.Param("type", if (earlier) "earlier" else "later"),
            Webbug.Param("value", selectedValue.toString())
        )
        partialSearchListener?.run {
            onPartialSearchClicked(
                earlier,
                selectedValue
            )
        }
    }

    /**
     * Removes the preview fragment only if a screen exists, the activity is neither finishing nor
     * destroyed, and the fragment manager has not saved state, because commit after saved state
     * throws. In the other cases it returns quietly. previewMapScreen stays set, so a later add
     * reuses the same screen.
     */
    fun removeMapFragment() {
        previewMapScreen?.let { screen ->
            if (hostActivity.isFinishing || hostActivity.isDestroyed) {
                return
            }
            val fragmentManager = hostActivity.supportFragmentManager
            if (fragmentManager.isStateSaved) {
                return
            }
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .remove(screen)
                .commit()
        }
    }

    fun showPreviewMapAsync(screen: MapScreen) {
        handler.post { addMapFragment(screen) }
    }

    fun removeMapFragmentAsync() {
        handler.post { removeMapFragment() }
    }

    /**
     * Passed to updateMap as the map data transformation. A valid section zooms to the whole
     * mapData. Any other section zooms to the section, and runBlocking holds the calling thread
     * until the loader yields startIconHeight. mapData is returned unchanged.
     */
    fun applyPreviewMapData(mapViewModel: MapViewModel, mapData: MapData): MapData {
        if (section.isValid)
            mapViewModel.zoom(mapData, false)
        else
            mapViewModel.zoomToSection(section, false, runBlocking {
                ConnectionIconHeightLoader(section, connection, context.applicationContext).startIconHeight
            })
        return mapData
    }

    /**
     * Attaching re-runs the preview check, which returns early while detached, so the fragment is
     * added once the view is in a window.
     */
    public final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePreviewMapVisibility()
    }

    /**
     * Detaching posts a removal. The actual removal runs later on the main looper, under the
     * guards in removeMapFragment.
     */
    public final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeMapFragmentAsync()
    }

    /**
     * Called for changes to this view or any ancestor, so hiding a parent also re-runs the preview
     * check.
     */
    public final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updatePreviewMapVisibility()
    }

    /**
     * Disables the flyout and feeds the connection into the map as both the first and second
     * argument. It marks the item as selected, sets the selected key from
     * previewMapContentDescription and then waits for the next startAlias event, which is tied to
     * the screen's lifecycle. lastPreviewSection is updated before updateMap, so repeated posts
     * for the same section do nothing.
     */
    fun bindPreviewMap(screen: MapScreen) {
        // Update only when the section has changed
        if (lastPreviewSection === section) return
        val mapViewModel = MapViewModel.forScreen(hostActivity, screen)
        LiveDataPosting.post(mapViewModel.flyoutEnabledState, false)
        lastPreviewSection = section

        mapViewModel.updateMap(connection, connection, MapDataStyling()) { applyPreviewMapData(mapViewModel, it) }
        LiveDataPosting.post(mapViewModel.selectedItemState, true)
        LiveDataPosting.post(mapViewModel.selectedKeyState, previewMapContentDescription)
        mapViewModel.startAlias.observeNextEvent(screen, previewMapListener)
    }

    /**
     * A screen that is already added only needs a rebind. Otherwise the add is committed into the
     * mapViewId container, and executePendingTransactions runs it synchronously so the screen is
     * added before bindPreviewMap uses it. lastPreviewSection is reset so the bind is not skipped.
     */
    fun addMapFragment(screen: MapScreen) {
        if (screen.isAdded) {
            bindPreviewMap(screen)
            return
        }
        val fragmentManager = hostActivity.supportFragmentManager
        fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(mapViewId, screen)
            .commit()
        fragmentManager.executePendingTransactions()
        lastPreviewSection = null
        bindPreviewMap(screen)
    }

    /**
     * The map event is ignored apart from triggering the click. The listener gets a null view, and
     * it must be set before any map event arrives because of the !!.
     */
    fun onPreviewMapClick(event: MapEvent) {
        previewMapClickListener!!.onClick(null)
    }

    /**
     * Accepts the context itself or one level of ContextWrapper base. Deeper wrapping or any other
     * context throws IllegalStateException.
     */
    val hostActivity: AppCompatActivity
        get() = when {
            context is AppCompatActivity -> context as AppCompatActivity
            context is ContextWrapper && (context as ContextWrapper).baseContext is AppCompatActivity -> {
                (context as ContextWrapper).baseContext as AppCompatActivity
            }
            else -> throw IllegalStateException("This view can only be displayed in an AppCompatActivity as it requires handling fragments internally")
        }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        // Expanded shows the lower list only if its adapter has items, hides the upper list, shows
        // the travel infos and shows the partial search button if either direction is allowed.
        // Collapsed does the reverse and always hides the button.
        if (expanded) {
            upperMessageList?.visibility = View.GONE
            lowerMessageList?.run {
                val adapter = adapter
                visibility = if (adapter != null && adapter.itemCount > 0) View.VISIBLE else View.GONE
            }
            travelInfosLayout?.visibility = View.VISIBLE
            ViewUtils.setVisible(partialSearchButton, canSearchDirection(true) || canSearchDirection(false))
        } else {
            upperMessageList?.run {
                val adapter = adapter
                visibility = if (adapter != null && adapter.itemCount > 0) View.VISIBLE else View.GONE
            }
            lowerMessageList?.visibility = View.GONE
            travelInfosLayout?.visibility = View.GONE
            ViewUtils.setVisible(partialSearchButton, false)
        }

        heightProfileData!!.run {
            // BIKE shows the profile unless the mode is "WALK", and WALK unless the mode is
            // "BIKE". For example, mode "WALK" with a BIKE section gives false, and an empty mode
            // allows both. Other section types never show it, and an empty url also hides it.
            val heightProfileMode = AppConfig2.instance.getStringWithDefault("PROFILE_HEIGHT_MODE", "")
            // Bike and walk sections show the profile unless the configured mode is the other one
            var displayHeightProfile = when (section.type) {
                TalnolorDataTypes.ConSectionType.BIKE -> heightProfileMode != "WALK"
                TalnolorDataTypes.ConSectionType.WALK -> heightProfileMode != "BIKE"
                else                               -> false
            }
            displayHeightProfile = displayHeightProfile && !TextUtils.isEmpty(url)
            if (displayHeightProfile) {
                if (expanded) {
                    // The stub is made visible before the container and the web view are looked up
                    // by id. If the web view is not found, the loading branch is skipped.
                    ViewUtils.setVisible(findViewById(R.id.viewstub_height_profile), true)
                    ViewUtils.setVisible(findViewById(R.id.container_height_profile), true)
                    val webview = findViewById<WebView>(R.id.webview_height_profile)
                    if (webview != null) {
                        val webSettings = webview.settings
                        // JavaScript, DOM storage and multiple windows are enabled before the
                        // clients are set and the URL is loaded. Collapsing only hides the
                        // container, and each later expand calls loadUrl again.
                        webSettings.javaScriptEnabled = true
                        webSettings.domStorageEnabled = true
                        webSettings.setSupportMultipleWindows(true)

                        webview.webViewClient = HeightProfileWebViewClient(this@ProductLineView, context)
                        webview.webChromeClient = HeightProfileWebChromeClient()
                        ViewUtils.setVisible(findViewById(R.id.progress_height_profile), true)
                        webview.loadUrl(url)
                    }
                } else ViewUtils.setVisible(findViewById(R.id.container_height_profile), false)
            }
        }

        // Divider colours follow the expansion state. setSection applies the same rule, so both
        // paths agree.
        findViewById<View>(R.id.divider_bottom)?.setBackgroundResource(
            if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
        )
        findViewById<View>(R.id.divider_bottom_start)?.setBackgroundResource(
            if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
        )

        // Both calls depend on expanded, so they run last, after the new state is stored.
        updatePreviewMapVisibility()
        contentDescription = buildDescription()
    }

    /**
     * Joins the accessibility text. The section prefix is added only for valid sections, followed
     * by the camel-case-split header and, for journeys, the direction with each arrow replaced by
     * its spoken word. Then come the visible operator, travel infos, journey info, cycle, the
     * adapter for the current state and the visible altitudes. For example, a collapsed row with
     * an operator reads "prefix header; direction; operator; …".
     */
    fun buildDescription(): SpannableStringBuilder {
        val context = context
        val conSection = section
        val res = context.resources
        val nameBuilder = StringBuilder()
        nameBuilder.append(if (conSection.isValid) res.getString(R.string.haf_descr_section_prefix_block) else "")
            .append(" ")
            .append(TextFormatUtils.splitCamelCase(StringUtils.getConSectionHeaderText(context, conSection)))
        if (conSection is JourneyConSection) {
            var direction = StringUtils.getJourneyDirection(context, conSection)
            val arrow = res.getString(R.string.haf_arrow_right)
            val a11yArrow = " " + res.getString(R.string.haf_descr_arrow_right) + " "
            if (direction.isNotEmpty()) {
                nameBuilder.append("; ").append(direction.replace(arrow, a11yArrow))
            }
        }

        // nameBuilder is plain text. Later appends such as the operator TextView text may carry
        // spans, for example the operator link.
        val builder = SpannableStringBuilder(nameBuilder.toString())
        operatorView?.takeIf { it.visibility == VISIBLE }?.run {
            builder.append("; ").append(text)
        }
        productInfosView?.takeIf { it.visibility == VISIBLE }?.run {
            // The flag set here differs from the one setSection uses for the displayed text in its
            // last argument (false instead of true). The text is added only while productInfosView
            // is visible.
            builder.append("; ").append(StringUtils.getTravelInfos(context, section, true, true, false, false))
        }
        journeyInfoAdapter?.run {
            // Appended without a "; " separator, unlike the neighbouring parts.
            builder.append(description)
        }
        cycleView?.takeIf { it.visibility == VISIBLE }?.run {
            builder.append("; ")
                .append(text)
        }

        // Only the adapter matching the current state contributes, mirroring which list
        // setExpanded shows.
        if (!expanded && closedSectionAdapter != null) {
            builder.append("; ").append(closedSectionAdapter!!.description)
        }  else if (expanded && openedSectionAdapter != null) {
            builder.append("; ").append(openedSectionAdapter!!.description)
        }
        // Altitude texts appear only when setSection made their views visible. They are joined in
        // the order positive, negative, minimum, maximum, each followed by ", ", except maximum,
        // which is followed by a space.
        positiveAltitudeView?.takeIf { v -> v.visibility == VISIBLE }?.run {
            builder.append(text)
                .append(", ")
        }
        negativeAltitudeView?.takeIf { v -> v.visibility == VISIBLE }?.run {
            builder.append(text)
                .append(", ")
        }
        minimumAltitudeView?.takeIf { v -> v.visibility == VISIBLE }?.run {
            builder.append(text)
                .append(", ")
        }
        maximumAltitudeView?.takeIf { v -> v.visibility == VISIBLE }?.run {
            builder.append(text)
                .append(" ")
        }

        return builder
    }

    open fun setPreviewMapContentDescription(contentDescription: String?) {
        previewMapContentDescription = contentDescription
    }

    open fun setPreviewMapClickListener(listener: OnClickListener?) {
        previewMapClickListener = listener
    }

    /**
     * Has to run before setExpanded and before the view is attached, because both read section and
     * heightProfileData. Each call replaces the adapters and redoes every visibility decision for
     * the new section.
     */
    fun setSection(section: ConSection, connection: Connection) {
        this.section = section
        this.connection = connection
        heightProfileData = HeightProfileData(section)
        val iconRepository = IconRepository.getInstance(context)
        // Each adapter is created only when its list exists in the layout. A missing list leaves
        // that adapter null and keeps its description out of buildDescription.
        if (upperMessageList != null) {
            closedSectionAdapter = ConnectionInfoAdapter(
                context,
                connection,
                iconRepository.getIcon("ConnectionDetailsSectionClosed"),
                section
            )
            upperMessageList?.setAdapter(closedSectionAdapter)
        }
        if (lowerMessageList != null) {
            openedSectionAdapter = ConnectionInfoAdapter(
                context,
                connection,
                iconRepository.getIcon("ConnectionDetailsSectionOpened"),
                section
            )
            lowerMessageList?.setAdapter(openedSectionAdapter)

        }
        if (iconizedMessageList != null) {
            // The journey info adapter uses a different constructor, without the connection and
            // with a trailing false.
            journeyInfoAdapter =
                ConnectionInfoAdapter(context, iconRepository.getIcon("ConnectionDetailsJourneyInfo"), section, false)
            iconizedMessageList?.setAdapter(journeyInfoAdapter)
        }

        val productResourceProvider = ProductResourceProvider(context, this.section)
        productIconView?.setImageBitmap(
            productResourceProvider.getBitmap(context.resources.getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight))
        )

        // Visibility comes from showBottomDivider as it stands at this call. setShowBottomDivider
        // only stores the flag, so it has to be called before setSection to take effect.
        findViewById<View>(R.id.divider_bottom)?.let {
            it.visibility = if (showBottomDivider) View.VISIBLE else View.GONE
            it.setBackgroundResource(
                if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            )
        }

        findViewById<View>(R.id.divider_bottom_start)?.let {
            // The theme value, default 2 when unset, is used as an index into
            // ViewUtils.VIEW_VISIBILITY. The start divider shows only when the bottom divider is
            // enabled and the looked-up value is VISIBLE.
            val styledAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.perlDividerStartVisibility))
            val startDividerVisibility = ViewUtils.VIEW_VISIBILITY[styledAttributes.getInteger(0, 2)]
            ViewUtils.setVisible(it, showBottomDivider && startDividerVisibility == View.VISIBLE)
            styledAttributes.recycle()
            it.setBackgroundResource(
                if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            )
        }

        // When the layout has productTextView, the line is built as prefix decoration, a no-break
        // space if that decoration is non-empty, then a space. Only a non-empty direction adds the
        // trailing decoration, another no-break space and the direction.
        productTextView?.let {
            val textDecorator: SectionTextDecorator = ProductSectionTextDecorator(context, this.section)
            val builder = SpannableStringBuilder()
            textDecorator.prependDecoration(builder)
            builder.append(if (builder.length != 0) "\u00A0" else "")
                .append(" ")
            val isJourney = this.section is JourneyConSection
            val direction = if (isJourney) StringUtils.getJourneyDirection(this.section as JourneyConSection) else ""
            if (!TextUtils.isEmpty(direction)) {
                textDecorator.appendDecoration(builder)
                builder.append("\u00A0")
                    .append(if (isJourney) StringUtils.getJourneyDirection(this.section as JourneyConSection) else "")
            }
            it.text = builder
        } ?: lineNameView?.let {
            if (this.section is JourneyConSection) {
                val journey = (this.section as JourneyConSection).journey
                it.setProductAndVisibility(journey.product)
                findViewById<View>(R.id.image_arrow).visibility = GONE
                ViewUtils.setText(
                    directionView,
                    StringUtils.getJourneyDirection(
                        context,
                        this.section as JourneyConSection,
                        true
                    )
                )
            } else {
                it.visibility = GONE
                findViewById<View>(R.id.image_arrow).visibility = GONE
                directionView?.run {
                    // A non-journey section hides the line signet and shows its header text in the
                    // direction view, using the walk stop text style.
                    text = StringUtils.getConSectionHeaderText(this@ProductLineView.context, this@ProductLineView.section)
                    ViewUtils.setTextAppearance(directionView, R.style.HaCon_Widget_Stop_Walk)
                }
            }
        }
        operatorView?.let {
            // Handled only for journeys with CONNECTION_DETAILS_SHOW_OPERATOR set. Otherwise the
            // view keeps its layout state. The operator name is wrapped as a link to its url, and
            // the view is visible only if the resulting text is non-empty.
            if (this.section is JourneyConSection &&
                AppConfig2.instance.getBoolean("CONNECTION_DETAILS_SHOW_OPERATOR", false)
            ) {
                val operator = (this.section as JourneyConSection).journey.product.operator
                if (operator?.name != null) {
                    val operatorString = context.getString(
                        R.string.haf_operator,
                        WebContentUtils.asHref(operator.name, operator.url)
                    )
                    WebContentUtils.setHtmlText(it, operatorString)
                } else {
                    it.text = null
                }
                ViewUtils.setVisible(it, !TextUtils.isEmpty(it.text))
            }
        }
        productInfosView?.let {
            // Filled and shown only for valid sections. Otherwise the view keeps its current text
            // and visibility, and buildDescription then follows that visibility.
            if (this.section.isValid) {
                it.text = StringUtils.getTravelInfos(context, this.section, true, true, false, true)
                it.visibility = VISIBLE
            }
        }
        // Both transfer views are hidden only when both exist in the layout.
        transferIconView?.run {
            transferNameView?.let {
                visibility = GONE
                it.visibility = GONE
            }
        }
        // List visibility follows the expansion state at bind time, using the same item-count rule
        // as setExpanded. The iconized list ignores expansion.
        upperMessageList?.let {
            val adapter = it.adapter
            it.visibility = if (adapter != null && adapter.itemCount > 0 && !expanded) View.VISIBLE else View.GONE
        }
        lowerMessageList?.let {
            val adapter = it.adapter
            it.visibility = if (adapter != null && adapter.itemCount > 0 && expanded) View.VISIBLE else View.GONE
        }
        iconizedMessageList?.let {
            val adapter = it.adapter
            it.visibility = if (adapter != null && adapter.itemCount > 0) View.VISIBLE else View.GONE
        }
        // The cycle view is hidden when the frequency text is empty, otherwise shown with that
        // text.
        cycleView?.let {
            val cycleText = StringUtils.getProductFrequencyText(this.context, this.section)
            it.text = cycleText
            it.visibility = if (TextUtils.isEmpty(cycleText)) GONE else VISIBLE
        }
        val altitudes = this.section.altitudeInfo2
        // Altitudes show only for sections where isValid is false, and each one only when its
        // value is non-null. Every other case sets GONE, so values from an earlier section do not
        // linger.
        val showAltitudeView = !this.section.isValid
        positiveAltitudeView?.apply {
            val positive = altitudes.positive
            if (showAltitudeView && positive != null) {
                val formatted = StringUtils.getFormattedAltitude(this@ProductLineView.context, positive)
                text = this@ProductLineView.context.getString(R.string.haf_positive_altitude, formatted)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
        negativeAltitudeView?.apply {
            val negative = altitudes.negative
            if (showAltitudeView && negative != null) {
                val formatted = StringUtils.getFormattedAltitude(this@ProductLineView.context, negative)
                text = this@ProductLineView.context.getString(R.string.haf_negative_altitude, formatted)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }

        }
        maximumAltitudeView?.apply {
            val max = altitudes.max
            if (showAltitudeView && max != null) {
                val formatted = StringUtils.getFormattedAltitude(this@ProductLineView.context, max)
                text = this@ProductLineView.context.getString(R.string.haf_maximum_altitude, formatted)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }

        }
        minimumAltitudeView?.apply {
            val min = altitudes.min
            if (showAltitudeView && min != null) {
                val formatted = StringUtils.getFormattedAltitude(this@ProductLineView.context, min)
                text = this@ProductLineView.context.getString(R.string.haf_minimum_altitude, formatted)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }

        }
        updatePreviewMapVisibility()
        contentDescription = buildDescription()
    }

    /**
     * Does nothing when the layout has no partial search button. Otherwise a click opens the
     * dialog.
     */
    fun setupPartialSearchButton() {
        if (partialSearchButton == null) {
            return
        }
        partialSearchButton!!.setOnClickListener { v: View? -> showPartialSearchDialog(v!!) }
    }

    /**
     * Shows the map only when the config flag is set (it defaults to true) and the section is not
     * valid. The container must be found by mapViewId, the gis data must have a context and either
     * a polyline or segments, and the row must be expanded. When these pass but the view is
     * detached, not VISIBLE or has no preview view, it returns without changing anything.
     * onAttachedToWindow and onVisibilityChanged re-run the check later.
     */
    fun updatePreviewMapVisibility() {
        val section = section
        val gisData = section!!.gisData
        val showPreview = AppConfig2.instance.getBoolean("DETAILS_SHOW_WALK_PREVIEW_MAP", true)
        if (showPreview
            && !section!!.isValid
            && findViewById<View>(mapViewId) != null
            && gisData!!.hasGisContext()
            && (gisData!!.polyline || !gisData!!.segments.isEmpty())
            && expanded
        ) {
            if (!isAttachedToWindow || visibility != VISIBLE || walkPreviewView == null) {
                return
            }
            if (previewMapScreen == null) {
                // Created lazily once and reused for every later section of this view.
                previewMapScreen = MapScreen.newInstance("preview", false, 30)
            }
            walkPreviewView!!.visibility = VISIBLE
            // Posted on every qualifying call. addMapFragment then only rebinds when the screen is
            // already added, and bindPreviewMap skips an unchanged section.
            showPreviewMapAsync(previewMapScreen!!)
        } else if (walkPreviewView != null) {
            walkPreviewView!!.visibility = GONE
        }
    }

    open fun setRightCommandButtonIcon(res: Int) {
        if (rightActionButton == null) return
        // A value of -1 makes the button INVISIBLE, keeping its space in the layout. Any other
        // value is set as the image and shows the button.
        if (res == -1) rightActionButton!!.visibility = INVISIBLE else {
            rightActionButton!!.setImageResource(res)
            rightActionButton!!.visibility = VISIBLE
        }
    }

    /**
     * This setter and the right-button setters below do nothing when the layout has no right
     * action button.
     */
    open fun setRightCommandButtonListener(listener: OnClickListener?) {
        if (rightActionButton == null) return
        rightActionButton!!.setOnClickListener(listener)
    }

    open fun setRightCommandButtonBackground(background: Drawable) {
        if (rightActionButton == null) return
        ViewCompat.setBackground(rightActionButton!!, background)
    }

    open fun setRightCommandButtonClickable(clickable: Boolean) {
        if (rightActionButton == null) return
        rightActionButton!!.isClickable = clickable
    }

    open fun setRightCommandButtonDescription(description: String?) {
        if (rightActionButton == null) return
        rightActionButton!!.contentDescription = description
    }
}
