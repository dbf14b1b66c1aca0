package talnolor

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.tooltip.TooltipHelper
import de.talnolor.tooltip.TooltipManager
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.utils.AppUtils
import de.talnolor.utils.MemoryLeakFragmentCounter
import java.util.LinkedList
import java.util.Vector

/**
 * Base fragment that manages menu actions, TRM screen definitions, tooltips and back actions.
 */
open class BaseFragment2 : Fragment() {
    @JvmField
    val menuActions = Vector<MenuItem2>()
    @JvmField
    protected var defaultMenuActionsAdded = false
    private val pendingActions = LinkedList<Runnable>()
    @JvmField
    val backPressCallback = BackPressCallback()
    private var title: String? = null

    private var tooltipBuilder: TooltipManager? = null
    private var permissionsRequest: ActivityResultLauncher<Array<String>>? = null

    private var trmDefinition: TrmScreenDefinition? = null

    init {
        // A retained instance survives activity re-creation, so menuActions, pendingActions and
        // the back callback carry over.
        retainInstance = true
        setHasOptionsMenu(true)
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    /**
     * Runs the given runnable now if attached to a context, otherwise once the fragment gets attached.
     */
    fun runWhenAttached(runnable: Runnable) {
        // The context is null before onAttach and after onDetach. Queued runnables run in the next
        // onAttach.
        if (context == null) {
            pendingActions.add(runnable)
        } else {
            runnable.run()
        }
    }

    private fun setTitleFromResource(resId: Int) {
        setTitle(requireContext().getString(resId))
    }

    private fun invalidateActivityMenu() {
        val activity = activity
        activity?.invalidateMenu()
    }

    /**
     * Shows the next queued tooltip.
     */
    fun dismissTooltip(trmHandle: View) {
        tooltipBuilder?.showNextTooltip()
    }

    fun hideTrmContainers(activity: FragmentActivity) {
        // Requires a current definition. The containers are hidden only when it belongs to the
        // screen named by TrmHelper.screenName.
        val definition = trmDefinition!!
        val primaryContainer = activity.findViewById<ViewGroup>(R.id.trm_main_container_top)
        val secondaryContainer = activity.findViewById<ViewGroup>(R.id.trm_main_container_bottom)
        if (definition.name == TrmHelper.screenName) {
            primaryContainer?.visibility = View.GONE
            secondaryContainer?.visibility = View.GONE
        }
    }

    /**
     * Register the pending BackAction and enable the backPressCallback if not null
     *
     * @param backAction the BackAction to register
     */
    fun registerBackAction(backAction: BackAction?) {
        backPressCallback.pendingAction = backAction
        // Enabled only while resumed, and onResume and onPause keep this in step afterwards. The
        // dispatcher drops the callback when this fragment is destroyed.
        backPressCallback.isEnabled = backAction != null && isResumed
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Applys the current screen definition and adjusts the visibility of the top and
     * bottom TRM container depending on what is defined by the definition.
     */
    fun applyTrmDefinition(activity: FragmentActivity) {
        TrmHelper.applyDefinition(
            activity,
            trmDefinition,
            activity.findViewById<ViewGroup>(R.id.trm_main_container_top),
            activity.findViewById<ViewGroup>(R.id.trm_main_container_bottom)
        )
    }

    /**
     * Reset the current tooltip on configuration changes like orientation changes
     */
    fun resetTooltip() {
        tooltipBuilder?.let {
            it.currentTooltip?.let { tooltip -> TooltipHelper.dismissTooltip(tooltip) }
            it.showing = false
            it.showNextTooltip()
        }
    }

    /**
     * Called with the result of the permissions request. Subclasses may override.
     */
    open fun onPermissionsResult(permission: Map<String, @JvmSuppressWildcards Boolean>) {
        // Empty by base class.
    }

    /**
     * Adds a menu action, replacing an equal action if one is already present.
     */
    open fun addMenuAction(action: MenuItem2): MenuItem2 {
        val position = menuActions.indexOf(action)
        if (position >= 0) {
            // Replaces in place, so an action equal by equals() keeps its menu position.
            menuActions[position] = action
        } else {
            menuActions.add(action)
        }
        refreshMenu()

        return action
    }

    open fun addSimpleMenuAction(id: Int, iconTintId: Int, priority: Int, runnable: Runnable): SimpleMenuAction {
        // The id doubles as the title resource id.
        return addSimpleMenuAction(id, id, iconTintId, priority, runnable)
    }

    open fun addSimpleMenuAction(id: Int, titleResId: Int, iconResId: Int, priority: Int, runnable: Runnable): SimpleMenuAction {
        val action = SimpleMenuAction(runnable, id)
        action.setTitleResId(titleResId)
        action.setIconResId(iconResId)
        action.setPriority(priority)
        addMenuAction(action)
        return action
    }

    open fun addSimpleMenuAction(titleText: Int, priority: Int, runnable: Runnable): SimpleMenuAction {
        // titleText serves as both action id and title resource, with icon resource 0.
        return addSimpleMenuAction(titleText, 0, priority, runnable)
    }

    fun registerBackActionDeferred(backAction: BackAction?) {
        runWhenAttached(Runnable { registerBackAction(backAction) })
    }

    open fun bindToScope(baseFragment2: BaseFragment2) {
        // Arguments are created on demand. Setting them fails once the fragment's state is saved,
        // so bind before that.
        if (arguments == null) {
            arguments = Bundle()
        }
        val arguments = requireArguments()
        // The same parent instance always yields the same id, so every child bound to it resolves
        // the same view model scope. For example, identity hash 255 gives "ff".
        val scopeId = Integer.toHexString(System.identityHashCode(baseFragment2))
        arguments.putString("TalnolorView.ARG_PARENT_VIEW_MODEL_SCOPE", scopeId)
    }

    /**
     * Marks that this fragment provides default menu actions.
     */
    fun markDefaultMenuActions() {
        defaultMenuActionsAdded = true
    }

    /** A screen opened below another one of its flow (the kids mode's connection details): it has no default menu actions. */
    var isSubScreen: Boolean
        get() = !defaultMenuActionsAdded
        set(value) {
            defaultMenuActionsAdded = !value
        }

    /**
     * Creates the current TrmScreenDefinition. Don't forget to override this method and return
     * by you created TrmScreenDefinition or null.
     *
     * @return the current TrmScreenDefinition or null if there is none
     */
    open fun createTrmDefinition(): TrmScreenDefinition? {
        return null
    }

    /**
     * Disable the trm for this fragment.
     */
    open fun disableTrm() {
        if (arguments == null) {
            arguments = Bundle()
        }
        // Read by showTrmDefinition in onCreate, so it only takes effect if set before the
        // fragment is created.
        requireArguments().putBoolean("TalnolorView.ARG_DISABLE_TRM", true)
    }

    fun clearTrmDefinition() {
        val activity = activity
        if (activity == null) {
            return
        }
        // Containers are hidden only if a definition was shown.
        if (trmDefinition != null) {
            AppUtils.runOnUiThread(Runnable { hideTrmContainers(activity) })
        }
        trmDefinition = null
    }

    /**
     * Invalidates the activity menu to reflect changes of the menu actions.
     */
    fun refreshMenu() {
        // Menu invalidation touches views, so it is routed to the UI thread whatever thread calls
        // this.
        AppUtils.runOnUiThread(Runnable { invalidateActivityMenu() })
    }

    open val parentViewModelScope: String?
        get() {
            val arguments = arguments
            return arguments?.getString("TalnolorView.ARG_PARENT_VIEW_MODEL_SCOPE")
        }

    open fun getPermissionsRequest(): ActivityResultLauncher<Array<String>>? {
        return permissionsRequest
    }

    open fun getTitle(): String? {
        return title
    }

    open fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Getter for the tooltip builder.
     *
     * @return the tooltip builder, or null if it hasn't been set
     */
    open fun getTooltipBuilder(): TooltipManager? {
        val activity = activity
        val tooltipProviderActivity = activity is TooltipProvider
        val window = if (tooltipProviderActivity) activity?.window else null
        // Created once and cached, and later calls return it even if the activity has changed. It
        // stays null while the activity is not a TooltipProvider or has no window.
        tooltipBuilder?.let { return it }
        if (tooltipProviderActivity && window != null) {
            tooltipBuilder = (activity as TooltipProvider).createTooltipManager(window)
        }
        return tooltipBuilder
    }

    inner class BackPressCallback : OnBackPressedCallback(false) {

        @JvmField
        var pendingAction: BackAction? = null

        public override fun handleOnBackPressed() {
            val action = pendingAction
            // Only an unconsumed event disables this callback and re-dispatches, so the next
            // enabled callback or the activity's default handles it. It stays disabled until
            // onResume or registerBackAction enables it again.
            if (action != null && !action.run()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun handleBackAction() {
        requireActivity().onBackPressed()
    }

    /**
     * Returns a boolean if this fragment will provide default menu actions.
     *
     * @return boolean if this fragment will provide default menu actions
     */
    open fun hasDefaultMenuActions(): Boolean {
        return defaultMenuActionsAdded
    }

    /**
     * Should be overridden to return true if this Fragment may has a back call or Menu state
     * changes given by internal fragments or view models.
     *
     * @return true if this Fragment may has a internal back stack
     */
    open fun hasInternalBackStates(): Boolean {
        return false
    }

    /**
     * Indicates that the application toolbar should be hidden when this fragment is shown.
     *
     * @return true if the toolbar should be hidden when this fragment is visible
     */
    open fun hidesAppBarOnShow(): Boolean {
        return false
    }

    /**
     * Returns the [ViewNavigation] of this screen's activity, which opens and closes its screens.
     *
     * @return The ViewNavigation of the activity.
     */
    fun createAppScope(): ViewNavigation {
        return checkNotNull(NavigationStackManager.of(requireActivity())) { "The activity has no view navigation" }
    }

    fun showTrmDefinition() {
        if (arguments != null && arguments!!.getBoolean("TalnolorView.ARG_DISABLE_TRM", false)) {
            return
        }
        val activity = activity ?: return

        val screenDefinition = createTrmDefinition()
        // Assigned even when null, so a missing definition also replaces any earlier one.
        trmDefinition = screenDefinition
        screenDefinition?.let { AppUtils.runOnUiThread(Runnable { applyTrmDefinition(activity) }) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Bound to the view lifecycle at RESUMED: the items are added when the view resumes
            // and removed when it pauses or the view is destroyed.
            activity.addMenuProvider(MenuActionProvider(), viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
    }

    inner class MenuActionProvider : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            for (menuItem in menuActions) {
                menuItem.addToMenu(menu)
            }
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            return MenuItem2.runSelectedAction(menuActions, item)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because the activity result API rejects registration once the
        // fragment has started. Queued actions run afterwards, so they can already use
        // getPermissionsRequest().
        permissionsRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> -> onPermissionsResult(result) }
        var runnable: Runnable?
        while (pendingActions.poll().also { runnable = it } != null) {
            runnable!!.run()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the tooltip is reset after the configuration change has been dispatched, not
        // during it.
        Handler(Looper.getMainLooper()).post(Runnable { resetTooltip() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subclass's createTrmDefinition runs here, before the view exists.
        showTrmDefinition()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearTrmDefinition()
    }

    override fun onPause() {
        super.onPause()
        val tooltipBuilder = getTooltipBuilder()

        // Dismisses the visible tooltip and drops the queue so nothing pops up while paused.
        tooltipBuilder?.currentTooltip?.let {
            TooltipHelper.dismissTooltip(it)
            tooltipBuilder.showing = false
            tooltipBuilder.tooltipQueue.clear()
        }
        // Back presses while not resumed go to other callbacks.
        backPressCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        view?.also { Api19Level.postOnAnimation(it) { v: View -> dismissTooltip(v) } }
        backPressCallback.isEnabled = backPressCallback.pendingAction != null && isResumed
    }

    open fun unbind() {
        if (arguments != null) {
            requireArguments().remove("TalnolorView.ARG_PARENT_VIEW_MODEL_SCOPE")
        }
    }

    open fun setTitle(titleResId: Int) {
        // Resolving the string needs a context, so it waits until attached. getTitle() returns the
        // previous title until then.
        runWhenAttached(Runnable { setTitleFromResource(titleResId) })
    }

    /**
     * By default this fragment supports bottom navigation, but this behavior can be turned off.
     *
     * @return true, if the navigation bar needs to be visible when this fragment is resumed
     */
    open fun supportsBottomNavigation(): Boolean {
        return true
    }

    /**
     * By default browsing this fragment from the navigation drawer is supported.
     *
     * @return true
     */
    open fun supportsNavigationDrawer(): Boolean {
        return true
    }

    /**
     * By default this fragment supports the NavigationBannerService, but this behavior can be turned off.
     *
     * @return true
     */
    open fun supportsNavigationBanner(): Boolean {
        return true
    }

    open fun removeMenuAction(menuAction: MenuItem2?) {
        if (menuAction != null) {
            menuActions.removeElement(menuAction)
            refreshMenu()
        }
    }

    open fun <T : ViewModel> provideGlobalScopedAndroidViewModel(clazz: Class<T>, parentViewModelScope: String?): T {
        // The view model lives in the owner for parentViewModelScope and is built by the Android
        // factory. clazz therefore needs an Application constructor or a no-arg one.
        return ViewModelProvider(ViewModelProviderHelper.scopedOwner(requireActivity(), this, parentViewModelScope), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[clazz]
    }

    fun interface BackAction {
        // Please return true if you consumed this back event
        fun run(): Boolean
    }
}
