/*
 * A ConstraintLayout row that inflates a location cell layout and fills it from a LocationItem
 * view model. Title, subtitle, icon, favorite state, the favorable flag and the position arrive
 * through six observers registered on the model while a lifecycle owner is bound. Products,
 * divider, close button and the three message lists are set in one pass by updateUi, which
 * scheduleUpdate posts to the UI thread. setViewModel is the entry point: it unbinds the old
 * model, binds the new one, then schedules that pass. Most updates end by rebuilding the
 * accessibility content description from what is visible at that moment.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ImageUtils
import de.talnolor.utils.MessagingUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import talnolor.ClickTrackingListener
import talnolor.FavoriteLocationUtils
import talnolor.IconRepository
import talnolor.LifecycleOwners
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.ListViewAdapter
import talnolor.ListenerHolder
import talnolor.LocationFlyoutModel
import talnolor.LocationItem
import talnolor.LocationOptionDialogModel
import talnolor.MessageComparator
import talnolor.MessageContainer
import talnolor.MessageTextFormatter
import talnolor.Observer2
import talnolor.StopModel

/**
 * Both constructors call initViews, so every lateinit child reference is assigned before any other
 * member can run.
 */
open class LocationView : ConstraintLayout {
    lateinit var locationIcon: ImageView
    lateinit var nameView: TextView
    lateinit var subtitleView: TextView
    lateinit var productsView: LocationProductsView
    lateinit var productSpacer: Space
    lateinit var headerIconList: CustomListView
    lateinit var nextIcon: ImageView
    lateinit var favoriteAndDistanceView: FavoriteAndDistanceView
    lateinit var headerMessageList: CustomListView
    lateinit var footerMessageList: CustomListView
    /**
     * Keeps the header message adapter from the last updateUi; updateContentDescription casts it
     * to ListenerHolder for its accessibility text, so any adapter stored here must implement that
     * type.
     */
    var infoAdapter: ListViewAdapter? = null
    lateinit var dividerBottom: View
    lateinit var closeButton: ImageButton

    /**
     * Mirrors the compact flag from the last updateUi; while true, the content description is the
     * bare title text.
     */
    var nextIconVisible = false

    @JvmField
    var viewModel: LocationItem? = null
    @JvmField
    var lifecycleOwner: LifecycleProvider? = null

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    private fun openLocation(view: View?) {
        // Opens the favorite dialog for the bound location, passing whether the item is pinned.
        FavoriteLocationUtils.showFavoriteDialog(this, viewModel!!.location, viewModel!!.isPinned)
    }

    private fun updateUi() {
        // show products icon (lines) in field
        var mapEntry: Location? = null

        // Only selectable items show products; for the rest null is handed to the products view
        // and both it and its spacer are hidden.
        if (viewModel!!.isSelectable) {
            mapEntry = viewModel!!.location
        }
        productsView.setLocation(mapEntry)
        ViewUtils.setVisible(productsView, productsView != null && mapEntry != null)
        ViewUtils.setVisible(productSpacer, productsView != null && mapEntry != null)

        nextIconVisible = viewModel!!.isCompact
        ViewUtils.setVisible(nextIcon, nextIconVisible)

        ViewUtils.setVisible(dividerBottom, viewModel!!.isFeatureLocation)
        val dividerResId = viewModel!!.dividerColor
        if (dividerBottom != null) {
            dividerBottom.setBackgroundResource(dividerResId)
        }
        // The close button appears only when the model is a LocationFlyoutModel.
        ViewUtils.setVisible(closeButton, viewModel is LocationFlyoutModel)
        setupFavoriteClick()
        isFocusable = viewModel!!.isRecent
        isClickable = viewModel!!.isHistory

        // header messages
        infoAdapter = viewModel!!.secondaryAction
        // The three lists below follow one rule: a list gets its adapter and a click tracker and
        // is shown only when the adapter is non-null with at least one item; otherwise it is
        // hidden and keeps whatever adapter it had. Secondary action feeds the header list,
        // primary the footer list, tertiary the icon list.
        if (infoAdapter != null && infoAdapter!!.getCount() != 0) {
            headerMessageList.adapter = infoAdapter
            headerMessageList.onItemClickListener = ClickTrackingListener(context)
            ViewUtils.setVisible(headerMessageList, true)
        } else {
            ViewUtils.setVisible(headerMessageList, false)
        }

        val popupActionsAdapter = viewModel!!.primaryAction
        if (popupActionsAdapter != null && popupActionsAdapter.getCount() != 0) {
            footerMessageList.adapter = popupActionsAdapter
            footerMessageList.onItemClickListener = ClickTrackingListener(context)
            ViewUtils.setVisible(footerMessageList, true)
        } else {
            ViewUtils.setVisible(footerMessageList, false)
        }

        // message icons
        val motAdapter = viewModel!!.tertiaryAction
        if (motAdapter != null && motAdapter.getCount() != 0) {
            headerIconList.adapter = motAdapter
            headerIconList.onItemClickListener = ClickTrackingListener(context)
            ViewUtils.setVisible(headerIconList, true)
        } else {
            ViewUtils.setVisible(headerIconList, false)
        }
        favoriteAndDistanceView.isFocusable =
            viewModel is LocationOptionDialogModel
        // Layout is requested after the visibility changes, and the description is rebuilt
        // afterwards because it depends on which parts are now visible.
        requestLayout()
        updateContentDescription()
    }

    /**
     * A null drawable hides the icon and leaves the old image in place; a non-null one is set and
     * shown, overriding the locationIconVisible attribute read in initViews.
     */
    fun setIconDrawable(drawable: Drawable?) {
        if (locationIcon != null && drawable != null) {
            locationIcon.setImageDrawable(drawable)
        }
        ViewUtils.setVisible(locationIcon, drawable != null)
    }

    /**
     * Inflating with attachToRoot true makes this view the root, so the children below are found
     * in its own hierarchy. The favorite button's touch area is widened by the click-radius
     * dimension, and favorite changes trigger a description rebuild.
     */
    fun initViews(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.haf_location_cell, this, true)
        locationIcon = root.findViewById(R.id.image_location_icon)
        nameView = root.findViewById(R.id.text_location_name)
        subtitleView = root.findViewById(R.id.text_location_subtitle)
        productsView = root.findViewById(R.id.text_location_products)
        productSpacer = root.findViewById(R.id.location_product_view_spacer)
        headerIconList = root.findViewById(R.id.rt_location_header_message_icon_list)
        nextIcon = root.findViewById(R.id.image_next_icon)
        favoriteAndDistanceView = root.findViewById(R.id.location_compass_favorite)
        headerMessageList = root.findViewById(R.id.rt_location_header_message_list)
        footerMessageList = root.findViewById(R.id.rt_location_footer_message_list)
        dividerBottom = root.findViewById(R.id.divider_bottom)
        closeButton = root.findViewById(R.id.image_map_flyout_close)
        favoriteAndDistanceView.setFavoriteStatusChangedListener(this::updateContentDescription)
        val favoriteButtonClickRadius =
            resources.getDimensionPixelSize(R.dimen.haf_favorite_button_click_radius_extension)
        ViewUtils.extendClickArea(
            favoriteAndDistanceView.favoriteButton,
            favoriteAndDistanceView,
            favoriteButtonClickRadius
        )
        // Attributes are read only when XML supplies them, with defaults of regular title, two
        // title lines, favorite button shown and icon shown. Recycling in finally releases the
        // TypedArray even if a read throws.
        if (attrs != null) {
            val array =
                context.theme.obtainStyledAttributes(attrs, R.styleable.LocationView, 0, 0)
            try {
                nameView.setTypeface(if (array.getBoolean(R.styleable.LocationView_titleTextStyleBold, false)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                // setTitle later replaces both typeface and max lines with the model's values, so
                // these XML settings last only until the first title arrives.
                nameView.maxLines = array.getInt(R.styleable.LocationView_titleTextMaxLines, 2)
                setFavoriteButtonVisible(array.getBoolean(R.styleable.LocationView_favoriteButtonVisible, true))
                val locationIconVisible = array.getBoolean(R.styleable.LocationView_locationIconVisible, true)
                ViewUtils.setVisible(locationIcon, locationIconVisible)
            } finally {
                array.recycle()
            }
        }
        updateContentDescription()
    }

    fun onLocationChanged(point: GeoPoint?) {
        // The point argument is ignored; the direction is recomputed from the model's own position
        // and location.
        updateDirection()
    }

    fun bindLifecycle(owner: LifecycleProvider?) {
        // Binding is skipped without a model or owner, or when already bound to this owner;
        // otherwise the previous observers are removed first so none is registered twice.
        if (viewModel == null || owner == null || owner === lifecycleOwner) {
            return
        }
        unbindLifecycle()
        lifecycleOwner = owner
        viewModel!!.isFavorable.observe(owner, favorableObserver)
        viewModel!!.title.observe(owner, titleObserver)
        viewModel!!.description.observe(owner, subtitleObserver)
        viewModel!!.drawable.observe(owner, iconObserver)
        viewModel!!.isFavoriteData.observe(owner, favoriteObserver)
        viewModel!!.pointSource.observe(owner, locationObserver)
    }

    /**
     * Each observer casts the untyped value; for the two Boolean casts a null value throws a cast
     * exception rather than being ignored.
     */
    private val favorableObserver = Observer2<Any?> { favorable -> setFavoriteButtonVisible(favorable as Boolean) }
    val titleObserver = Observer2<Any?> { value -> setTitle(value as CharSequence?) }
    val subtitleObserver = Observer2<Any?> { value -> setSubtitle(value as CharSequence?) }
    val iconObserver = Observer2<Any?> { value -> setIconDrawable(value as Drawable?) }
    val favoriteObserver = Observer2<Any?> { value -> setFavorite(value as Boolean) }
    val locationObserver = Observer2<Any?> { value -> onLocationChanged(value as GeoPoint?) }

    /**
     * Messages for the location are built from the "LocationInfoHeaderInfo" container,
     * deduplicated when that container exists, sorted with MessageComparator when there are at
     * least two, and the first one is taken. Its icon resource is turned into text that is
     * appended to the title. With no message the title stands alone.
     */
    fun setTitle(title: CharSequence?) {
            val context = context

            // Pick first text message from the container.
            val messageContainer: MessageContainer? = IconRepository.getInstance(context).getContainer("LocationInfoHeaderInfo")
            val messages = StopModel.Builder(messageContainer).build(viewModel!!.location)
            if (messageContainer != null) {
                val messageTextFormatter = MessageTextFormatter(messageContainer)
                messageTextFormatter.dedupeMessages(messages)
            }
            if (messages.size > 1) {
                messages.sortWith(MessageComparator())
            }
            val baseMessage = messages.firstOrNull()

            // Keeps track of icon identifiers.
            val identifiers = ArrayList<Int>()

            // Icon for the message.
            val identifier = ImageUtils.getMessageIconResIdByType(context, baseMessage)
            val iconText: CharSequence

            if (baseMessage != null) {
                iconText = StringUtils.getTextFromImage(context,identifier)
                identifiers.add(identifier)

                MessagingUtils.getMessageContentDescription(
                    context,
                    baseMessage.messageStyleType,
                    MessagingUtils.getMessageLongText(baseMessage),
                    false
                )
            } else {
                iconText = ""
            }
            // For example a title "Central Station" with icon text "X" gives "Central Station X";
            // empty icon text leaves just the title.
            val text: CharSequence?
            text = if (!TextUtils.isEmpty(iconText)) {
                TextUtils.concat(title, " ", iconText)
            } else {
                title
            }

            ViewUtils.setTextAndVisibility(nameView, text)
        nameView.typeface = viewModel!!.typeface
        nameView.maxLines = viewModel!!.lineCount
    }

    /**
     * The container stays visible while the favorite is wanted or the arrow or distance text is
     * not GONE, so hiding the favorite collapses it only when those two are GONE as well.
     */
    fun setFavoriteButtonVisible(visible: Boolean) {
        favoriteAndDistanceView.setShowFavorite(visible)
        ViewUtils.setVisible(
            favoriteAndDistanceView,
            visible || favoriteAndDistanceView.arrowView.visibility != GONE || favoriteAndDistanceView.distanceText.visibility != GONE
        )
    }

    fun setSubtitle(subtitle: CharSequence?) {
        // Only bookmark items get their subtitle; for all others null is passed, whatever subtitle
        // value arrived.
        ViewUtils.setTextAndVisibility(
            subtitleView,
            if (!viewModel!!.isBookmark) null else subtitle
        )
        subtitleView.maxLines = 1
    }

    fun setFavorite(favorite: Boolean) {
        favoriteAndDistanceView.setFavorite(favorite)
    }

    fun setupFavoriteClick() {
        val favoriteButton = favoriteAndDistanceView.favoriteButton
        favoriteButton.setOnClickListener { view -> openLocation(view) }
    }

    fun updateDirection() {
        // With the direction hidden, the whole container is hidden if the favorite button is GONE;
        // otherwise only the direction part is switched off so the favorite stays. Otherwise the
        // container is shown with the model's position as origin and the location's point as
        // destination.
        if (viewModel!!.isDirectionHidden) {
            if (favoriteAndDistanceView.favoriteButton.visibility == GONE) {
                ViewUtils.setVisible(favoriteAndDistanceView, false)
            } else {
                favoriteAndDistanceView.setShowDirection(false)
            }
        } else {
            val origin = viewModel!!.position
            val destination = viewModel!!.location.geoPoint
            ViewUtils.setVisible(favoriteAndDistanceView, true)
            favoriteAndDistanceView.setCurrentLocation(origin)
            favoriteAndDistanceView.setLocation(destination)
            favoriteAndDistanceView.setShowDirection(true)
            favoriteAndDistanceView.requestLayout()
        }
        updateContentDescription()
    }

    fun unbindLifecycle() {
        if (lifecycleOwner == null) {
            return
        }
        // Removal needs the same observer instances and the same model used when binding, which is
        // why setViewModel unbinds before replacing viewModel.
        lifecycleOwner = null
        viewModel!!.isFavorable.removeObserver(favorableObserver)
        viewModel!!.title.removeObserver(titleObserver)
        viewModel!!.description.removeObserver(subtitleObserver)
        viewModel!!.drawable.removeObserver(iconObserver)
        viewModel!!.isFavoriteData.removeObserver(favoriteObserver)
        viewModel!!.pointSource.removeObserver(locationObserver)
    }

    fun scheduleUpdate() {
        // The null check runs when the posted task executes, since the model may have changed
        // after scheduling.
        AppUtils.runOnUiThread(Runnable { if (viewModel != null) updateUi() })
    }

    /**
     * When the next icon is hidden and the title is not the current-position string, the favorite
     * button gets an add or remove description and the full text is built as title, distance and
     * favorite, products, header messages, subtitle, joined by ", ". Otherwise the description is
     * the title alone.
     */
    fun updateContentDescription() {
        var description: CharSequence = nameView.getText().toString()
        if (!nextIconVisible && description != context.getString(R.string.haf_current_position)
        ) {
            favoriteAndDistanceView.favoriteButton.setContentDescription(
                if (favoriteAndDistanceView.favorite)
                    context.getString(R.string.haf_descr_conn_remove_favorite)
                else
                    context.getString(R.string.haf_descr_conn_add_favorite)
            )

            // A shown container offering the favorite gives the formatted distance plus yes or no;
            // shown without the favorite gives the distance only; a hidden container gives an
            // empty part.
            val distanceFavoriteDesc = if (favoriteAndDistanceView.isShown)
                if (favoriteAndDistanceView.showFavorite)
                    context.getString( R.string.haf_descr_distance_favorite,
                        favoriteAndDistanceView.formattedDistance,
                        context.getString(if (favoriteAndDistanceView.favorite) R.string.haf_yes else R.string.haf_no))
                else
                    favoriteAndDistanceView.formattedDistance
            else
                "";
            val builder = SpannableStringBuilder()
            if (infoAdapter != null) {
                builder.append((infoAdapter as ListenerHolder).getAccessibilityText())
            }
            var productDesc: String
            // The names of the products the products view shows (it shows the location's products while visible).
            val productNames = if (productsView.visibility == VISIBLE) viewModel?.location?.products?.mapNotNull { it.name }.orEmpty() else emptyList()
            productDesc = if (productNames.isEmpty()) {
                ""
            } else {
                val productsBuilder = StringBuilder(productsView.context.getString(R.string.haf_descr_stationlist_meansoftransport))
                // For products named "A" and "B" this yields the means-of-transport prefix
                // followed by ", A, B"; a hidden products view or a list with no names gives an
                // empty part.
                for (product in productNames) productsBuilder.append(", ")
                    .append(product)
                productsBuilder.toString()
            }

            // Subtitle text, if shown
            val trendsDesc = if (subtitleView.isShown && !TextUtils.isEmpty(subtitleView.text)) {
                subtitleView.getText().toString()
            } else ""

            // Empty parts still keep their separators, so a title "Main" with nothing else gives
            // "Main, , , , ".
            description = SpannableStringBuilder()
                .append(description)
                .append(", ")
                .append(distanceFavoriteDesc)
                .append(", ")
                .append(productDesc)
                .append(", ")
                .append(builder)
                .append(", ")
                .append(trendsDesc)
        }
        contentDescription = description
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching binds to the owner found for this view, and detaching removes all six
        // observers.
        bindLifecycle(LifecycleOwners.findOwner(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindLifecycle()
    }

    open fun setViewModel(itemViewModel: LocationItem?) {
        setViewModel(itemViewModel, LifecycleOwners.findOwner(this))
    }

    open fun setViewModel(itemViewModel: LocationItem?, lifecycleOwner: LifecycleProvider?) {
        // The same model with the same owner is a no-op, so no extra update is posted. Otherwise
        // bindLifecycle does rebind, because unbinding has just cleared lifecycleOwner; a null
        // model makes both bindLifecycle and the scheduled update do nothing.
        if (viewModel === itemViewModel && this.lifecycleOwner === lifecycleOwner) {
            return
        }
        unbindLifecycle()
        viewModel = itemViewModel
        bindLifecycle(lifecycleOwner)
        scheduleUpdate()
    }

}
