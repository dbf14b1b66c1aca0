/*
 * Lets the user reorder home screen modules and move them between a visible and a hidden list in a
 * RecyclerView with touch-driven moves. Lists arrive from the shared HomeViewModel's LiveData into
 * the adapter. saveModules compares the adapter's lists with the view model's flows and then
 * either persists them or asks through a dialog. Done saves and goes back, while a back press only
 * prompts when something changed. A positive dialog answer sets changesDiscarded so later
 * saveModules calls skip the comparison, and onResume clears that flag.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.tracking.Webbug

class HomeScreenEditorFragment : TalnolorViewFragment() {

    /**
     * Taken from the global HOME_SCREEN_SCOPE in onAttach, which must run before onCreateView
     * observes it.
     */
    private lateinit var viewModel: HomeViewModel
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: HomeScreenEditorAdapter
    /**
     * Last visible list delivered by the view model, used as the baseline for detecting reordering
     * and size changes.
     */
    private var modules: MutableList<HomeModuleEntry>? = null
    private var changesDiscarded = false

    /**
     * The adapter gets a copy of the entries, so moving items in the adapter leaves this baseline
     * unchanged.
     */
    private fun updateModules(modules: MutableList<HomeModuleEntry>) {
        this.modules = modules
        adapter.activeModules.clear()
        adapter.activeModules.addAll(modules)
    }

    /**
     * Returns true only when changes exist, were not discarded and save is false, which means the
     * dialog was shown. States run parallel to allModules: for example, 3 active and 2 hidden
     * entries give VISIBLE, VISIBLE, VISIBLE, HIDDEN, HIDDEN.
     */
    fun saveModules(save: Boolean): Boolean {
        val allModules = ArrayList(adapter.activeModules)
        allModules.addAll(adapter.inactiveModules)
        val modulesStates = arrayListOf<HomeModuleEntry.State>().apply {
            adapter.activeModules.forEach {
                add(HomeModuleEntry.State.VISIBLE)
            }
            adapter.inactiveModules.forEach {
                add(HomeModuleEntry.State.HIDDEN)
            }
        }

        var reorder = false
        if (!changesDiscarded && (viewModel.visibleModuleFlow.value != allModules || viewModel.invisibleModuleFlow.value != modulesStates)) {
            if (save) {
                if (viewModel.visibleModuleFlow.value != allModules || viewModel.invisibleModuleFlow.value != modulesStates) {
                    viewModel.repository.saveHomeModules(allModules, modulesStates)
                    // After the write, every view model item is told that its data changed.
                    for (item in viewModel.items) {
                        item.onChanged()
                    }
                }

                // check if the order changed
                if (adapter.activeModules != null && modules != null) {
                    // True when the active list holds exactly the baseline entries in any order.
                    // For example, baseline a,b,c and active c,a,b match here but differ as lists,
                    // so the next check reports a reorder.
                    val sameEntries =
                        adapter.activeModules.size == modules!!.size && !adapter.activeModules.any { !modules!!.contains(it) }

                    if (sameEntries && adapter.activeModules != modules) {
                        Webbug.trackEvent("homescreen-modules-reordered")
                    }

                    // A size change means modules moved between lists. Both events then send every
                    // id of that list joined with " | ", such as "a | b", not just the moved ones,
                    // and an empty list sends an empty string.
                    if (adapter.activeModules.size != modules!!.size) {
                        // check for the added/removed modules
                        val active = StringBuilder()
                        val inactive = StringBuilder()
                        for (entry in adapter.activeModules) {
                            active.append(if (active.isEmpty()) "" else " | ").append(entry.id)
                        }
                        for (entry in adapter.inactiveModules) {
                            inactive.append(if (inactive.isEmpty()) "" else " | ").append(entry.id)
                        }
                        Webbug.trackEvent(
                            "homescreen-modules-activated",
                            Webbug.Param("active", active.toString())
                        )
                        Webbug.trackEvent(
                            "homescreen-modules-deactivated",
                            Webbug.Param("inactive", inactive.toString())
                        )
                    }
                }
            } else {
                // The answer arrives later in onSaveDialogResult, and returning true reports that
                // a decision is still pending.
                ConfirmDialog(
                    requireContext(), R.string.haf_question_save_or_discard
                ).show(::onSaveDialogResult)
                reorder = true
            }
        }
        return reorder
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = provideGlobalScopedAndroidViewModel(
            HomeViewModel::class.java, "HOME_SCREEN_SCOPE"
        )

        setTitle(context.getString(R.string.haf_title_home_screen_editor))
        defaultMenuActionsAdded = true
        addSimpleMenuAction(R.string.haf_action_done, 0, ::onDoneClicked)
    }

    /**
     * Only a positive answer acts: it marks the changes discarded before repeating the back
     * action, so saveModules no longer prompts. rememberMyDecision is ignored.
     */
    private fun onSaveDialogResult(positive: Boolean, rememberMyDecision: Int) {
        if (positive) {
            changesDiscarded = true
            handleBackAction()
        }
    }

    /**
     * Persists only if changes exist and were not discarded, then leaves the screen.
     */
    fun onDoneClicked() {
        saveModules(true)
        createAppScope().goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackActionDeferred(::handleBackPress)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The RecyclerView and its adapter are kept across view recreation, so they are fed on the
        // fragment's lifecycle. On later calls the view is detached from its old parent so it can
        // be returned again.
        if (recyclerView == null) {
            recyclerView =
                inflater.inflate(R.layout.haf_screen_home_editor, container, false) as RecyclerView
            val ctx = requireContext()
            val ithc = HomeEditorTouchCallback(ctx)
            val itemTouchHelper = ItemTouchHelper(ithc)

            adapter = HomeScreenEditorAdapter(ctx, itemTouchHelper, recyclerView!!)

            // Both observers are bound to the fragment's lifecycle, so they stop when it is
            // destroyed.
            viewModel.invisibleModules.observe(this) { items: List<HomeModuleEntry> ->
                adapter.setInactiveModules(items)
            }
            viewModel.visibleModules.observe(this) { modules: List<HomeModuleEntry> ->
                updateModules(modules.toMutableList())
            }

            // The callback gets the adapter only now, because the adapter's constructor already
            // needs the helper built from that callback.
            ithc.adapter = adapter
            recyclerView!!.setHasFixedSize(true)
            recyclerView!!.layoutManager = LinearLayoutManager(context)
            recyclerView!!.adapter = adapter
            itemTouchHelper.attachToRecyclerView(recyclerView)
        } else if (recyclerView!!.parent != null) {
            (recyclerView!!.parent as ViewGroup).removeView(recyclerView)
        }
        return recyclerView
    }

    private fun handleBackPress(): Boolean {
        return saveModules(false)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so a discard covers only the visit in which it was chosen.
        changesDiscarded = false
        Webbug.trackScreen(requireActivity(), "homescreen-editor")
    }
}
