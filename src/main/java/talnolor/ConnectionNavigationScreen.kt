/*
 * Shows the route being navigated on a map, with swipeable cards laid over it. After the map
 * loads, the screen binds a navigation service unless the configured navigation mode is 1. The
 * bind callback passes a NavigationRouteHolder to onManagerReady, which registers listeners, wires
 * the card view and shows the holder's connection. Card items and progress reach the view through
 * the scoped view model's LiveData. Listener events write new items and progress there, and the
 * observer set up in onMapConfigured pushes them into the cards. onStop removes both listeners and
 * drops the holder, so updates stop until a new ready callback arrives.
 */
package talnolor

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.asLiveData
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.map.screen.MapScreen
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.navigation.`NavigationManagerProvider$ServiceBindingLifecycleObserver`
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.putRequestParams
import haf.ConnectionGroupViewModel

class ConnectionNavigationScreen : MapScreen() {

    /**
     * The connection last drawn on the map. onManagerReady sets it and onDestroyView removes it
     * from the map.
     */
    private var connection: Connection? = null

    /**
     * Set only from onManagerReady until onStop. While it is null, updateProgress does nothing.
     */
    private var connectionManager: NavigationRouteHolder? = null

    override val mapContent: BasicMapContent
        get() = cardView

    /**
     * Created lazily in a store produced for this screen under the "navigation" key, using a
     * factory that receives this screen.
     */
    private val navigationViewModel: ConnectionNavigationViewModel by createViewModelLazy(
        ConnectionNavigationViewModel::class,
        ScopedViewModelStoreProducer(this, "navigation"),
        factoryProducer = { NavigationViewModelFactory(this) }
    )

    /**
     * Lazy because requireContext fails before the fragment is attached. The screen's arguments
     * are passed on as the card's map view model arguments.
     */
    private val cardView by lazy {
        NavigationMapContent(requireContext()).apply {
            mapViewModelArgs = arguments
        }
    }

    private val detailsAction: ActionMenuItem

    private val connectionListener: NavigationEventListener2

    init {
        setTitle(R.string.haf_details_navigate)
        markDefaultMenuActions()
        // Stays hidden until onStart makes it visible.
        detailsAction = addSimpleMenuAction(
            R.drawable.haf_action_connection,
            R.string.haf_navigation_action_details,
            R.drawable.haf_action_connection,
            0
        ) { onDetailsActionClicked() }.setVisible(false)

        // On CONNECTION_UPDATED this rebuilds the card items from the holder's current connection.
        // Every event and every step change also refreshes progress.
        connectionListener = object : NavigationEventListener2 {
            override fun onEvent(status: ConnectionEvent): Boolean {
                if (status == ConnectionEvent.CONNECTION_UPDATED) {
                    connectionManager?.connection?.let { connection ->
                        navigationViewModel.mutableItems.value = ConnectionItems(connection, navigationViewModel.progressLive).items
                    }
                }
                updateProgress()
                return true
            }

            override fun onChanged(currentStep: Int, totalSteps: Int) {
                updateProgress()
            }
        }
    }

    private fun onDetailsActionClicked() {
        // Only onStart enables the action again, so repeated taps cannot run this twice. If there
        // is no connection, it stays disabled.
        detailsAction.setEnabled(false)
        if (requireArguments().getBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK")) {
            close()
        } else {
            val connection = cardView.connection
            val params = cardView.requestParams
            if (connection != null) {
                // Pops first, then selects the connection for the details screen.
                close()
                val activity = requireActivity()
                val bundle = Bundle().apply {
                    params?.let { putRequestParams("de.talnolor.arguments.details.requestParams", it) }
                    // Tells the details screen to treat its map action as back, in the same way
                    // ARG_DETAILS_ACTION_AS_BACK works here.
                    putBoolean("de.talnolor.arguments.details.mapActionAsBack", true)
                }
                val screen = ConnectionDetailsScreen().apply { arguments = bundle }
                ConnectionGroupViewModel.Factory.create(activity, screen, null).selectConnection(connection, null)
            }
        }
    }

    /**
     * The holder must be stored before updateProgress runs, because updateProgress reads
     * connectionManager and does nothing while it is null.
     */
    private fun onManagerReady(nstm: NavigationRouteHolder) {
        connectionManager = nstm
        nstm.addListener(connectionListener)
        updateProgress()
        cardView.navigator = nstm
        cardView.resumeButton.setOnClickListener(cardView.NavigationButtonListener(nstm))
        val navigationListener = cardView.NavigationEventListener(nstm)
        cardView.eventListener = navigationListener
        nstm.addListener(navigationListener)
        cardView.updateButton()
        // Only when cards are enabled does the card view take the connection and request
        // parameters from the holder.
        if (cardView.cardsEnabled) {
            nstm.addListener(navigationListener)
            cardView.connection = nstm.connection
            cardView.requestParams = nstm.requestParams
        }
        cardView.syncCardPosition()
        nstm.connection?.let {
            showConnection(it)
            // Passes the previously shown connection, which may be null, together with the new
            // one, then stores the new one so onDestroyView can remove it.
            mapViewModel.updateMap(connection, it)
            connection = it
        }
        MapSelectionFlow(mapViewModel.mapStateFlow).asLiveData().observe(
            viewLifecycleOwner,
            ConnectionSelectionHandler(this)
        )
    }

    /**
     * Publishes the holder's current step, step total and loading flag as one NavigationProgress
     * value.
     */
    fun updateProgress() {
        connectionManager?.let {
            navigationViewModel.progressLive.value =
                NavigationProgress((it as NavigationRouteHolderImpl).currentStep, it.totalSteps, it.isLoading)
        }
    }

    override fun onMapConfigured(mapConfiguration: MapConfiguration) {
        super.onMapConfigured(mapConfiguration)

        cardView.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.setMargins(0, 0, 0, 0)
            }
        }
        cardView.tag = null

        // Example: with a collapsed card height of 100 px and an indicator of 8 px, the minimum is
        // 108. A bottomPadding of 40 then becomes 108, while 200 stays 200.
        val minCardViewHeight = resources.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) + resources.getDimensionPixelSize(
            R.dimen.haf_navigate_card_indicator_height
        )
        // keep at least the height of the collapsed card as bottom padding
        val bottom = bottomPadding.coerceAtLeast(minCardViewHeight)

        // The status bar inset is added only when the app bar hides, so the content starts below
        // the status bar.
        val topInset = if (hidesAppBarOnShow()) ViewUtils.getStatusBarTopInset(requireActivity()) else 0
        contentView.setPadding(0, topInset, 0, bottom)
        mapContainer.apply {
            // The map container gets the same bottom padding as the content view, and zero on the
            // other sides.
            MapPaddingParams(this).apply {
                top = 0
                left = 0
                right = 0
                this.bottom = bottom
            }.applyTo(this, 0)
            requestLayout()
        }

        cardView.apply {
            buttonHidden = requireArguments().getBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON")
            updateButton()
        }

        // Each new list replaces the cards on both the view and its adapter and redraws them all.
        // The card position is then synced again.
        navigationViewModel.items.observe(viewLifecycleOwner) {
            cardView.cards = it
            cardView.adapter?.cards = it
            cardView.adapter?.notifyDataSetChanged()
            cardView.syncCardPosition()
        }
    }

    override fun onMapLoaded(mapConfiguration: MapConfiguration) {
        super.onMapLoaded(mapConfiguration)

        // In mode 1 no service is bound, so onManagerReady never runs and only map selection is
        // observed.
        if (MainConfig.getInstance().navigationMode != 1) {
            // Bind the NavigationManager when the view is available
            val stateListener = NavigationStateListener { onManagerReady(it) }
            // Attached to the fragment's lifecycle, so binding follows the fragment and not its
            // view.
            lifecycle.addObserver(`NavigationManagerProvider$ServiceBindingLifecycleObserver`(context, stateListener))
        } else {
            MapSelectionFlow(mapViewModel.mapStateFlow).asLiveData().observe(
                viewLifecycleOwner,
                ConnectionSelectionHandler(this)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        connection?.let { mapViewModel.removeFromMap(it) }
    }

    override fun onStart() {
        super.onStart()
        detailsAction.setEnabled(true)
        // makes sure the card content exists before the action is shown
        cardView
        detailsAction.setVisible(true)
    }

    override fun onStop() {
        super.onStop()
        connectionManager?.let {
            // Locks the holder's listener collection while removing both listeners that
            // onManagerReady added.
            synchronized(it.listeners) {
                it.listeners.remove(connectionListener)
                cardView.eventListener?.let { listener -> it.listeners.remove(listener) }
            }
        }
        connectionManager = null
    }

    override fun supportsNavigationBanner(): Boolean = false

    companion object {

        /**
         * The page the pager jumps to when a different connection is shown.
         */
        const val defaultIndex = 0
    }

    /**
     * Rebuilds the card items and clears the request parameters. Cards are enabled only in
     * navigation mode 2 with a ready navigator.
     */
    fun showConnection(connection: Connection) {
        navigationViewModel.mutableItems.value = ConnectionItems(connection, navigationViewModel.progressLive).items

        val isNewConnection = connection != cardView.connection
        cardView.connection = connection
        cardView.requestParams = null
        cardView.cardsEnabled = AppConfig.getInstance().navigationMode == 2 &&
                cardView.navigator?.isReady == true
        // The pager moves to the first card only for a different connection with a non-empty
        // adapter. Showing the same connection again keeps the current page.
        if (cardView.adapter != null && isNewConnection && cardView.adapter!!.cards.size > 0) {
            cardView.viewPager.setCurrentItem(defaultIndex, true)
        }
        // Zooming is possible only when the card view has a map view model.
        if (cardView.mapViewModel != null) {
            cardView.zoomToCard(cardView.findCardIndex())
        }
    }
}
