/*
 * Keeps one list of navigation operations per stack, keyed by the stack's action, plus a root
 * operation built once from containerBuilder, and turns them into fragment container contents.
 * Every mutating call goes through executeAction, which changes stackStates or currentStack at
 * once and posts a single applyChanges to the handler, so several calls in one turn produce one
 * container update. applyChanges lays the root operation under the current stack's operations,
 * takes the newest view state of each container, hands the result to ContainerManager and records
 * the applied and previous NavigationState. Each manager registers itself per activity in the
 * companion map until the activity is destroyed.
 */
package talnolor

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.dataflow.ScopedViewModelHost

class NavigationStackManager(
    private val activity: FragmentActivity,
    private val containerConfig: HashMap<TalnolorViewNavigation.Container, ContainerConfig>,
    private val showStackInterceptors: ArrayList<NavigationLeaveGuard>,
    private val navigationListener: List<Any>,
    containerBuilder: NavOperation.() -> Unit
) : TalnolorViewNavigation {

    /**
     * Holds one stack's operations oldest first; the last entry is the top that popBackStack
     * removes and applyChanges reads first.
     */
    class StackState {
        val operations = ArrayList<NavOperation>()
    }

    private val fragmentManager = activity.supportFragmentManager
    /**
     * Lies beneath every stack's operations in applyChanges, so a container that no stack
     * operation touches keeps the view state given here.
     */
    private val rootOperation = NavOperation(null, containerConfig.keys).apply(containerBuilder)
    /**
     * The null key is the stack used while currentStack is null; a stack with no entry here
     * ignores changeView and popBackStack.
     */
    val stackStates = LinkedHashMap<ExecutableNavigationAction?, StackState>()
    private val containerManager = ContainerManager(fragmentManager, containerConfig)
    /**
     * Built without a looper argument, so applyChanges runs later on the looper of the thread that
     * creates the manager.
     */
    private val handler = Handler()
    private val backStackListener = BackStackListener(this)
    internal val resultHandlers = listOf(
        FragmentResultManager,
        ViewModelProvider(activity)[ScopedViewModelHost::class.java]
    )

    /**
     * True from the first executeAction until the posted applyChanges runs; while set, further
     * actions only change state and join that same update.
     */
    private var updatePending = false
    private var appliedState = haf.NavigationState(null, emptyList())

    override var currentStack: ExecutableNavigationAction? = null
    override var pendingStack: ExecutableNavigationAction? = null

    /**
     * Read from the fragment manager, not from stackStates, so it lags behind actions whose update
     * has not run yet.
     */
    override val mainContent: TalnolorViewFragment?
        get() {
            val mainContent = findMainFragment()
            return mainContent
        }

    override val currentView: TalnolorViewFragment?
        get() = mainContent

    /**
     * Built from the live stackStates, so it already shows actions still waiting for their
     * container update.
     */
    override val state: haf.NavigationState
        get() = haf.NavigationState(currentStack, stackStates[currentStack]?.operations ?: emptyList())

    /** The state before the change that was applied last. */
    override var previousState: haf.NavigationState = appliedState
        private set

    /** The screens in any operation of the navigation: their results and scoped view models stay. */
    internal val livingScreens: List<TalnolorViewFragment>
        get() = (listOf(rootOperation) + stackStates.values.flatMap { it.operations })
            .flatMap { it.containers.values }
            .filterIsInstance<TalnolorViewNavigation.ViewState.ShowViewState>()
            .map { it.talnolorView }
            .distinct()

    init {
        activity.onBackPressedDispatcher.addCallback(backStackListener)
        managers[activity] = this
        // Drops the registry entry on destroy, so of() returns null afterwards.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                managers.remove(activity)
            }
        })
    }

    override fun dismiss() {
        // With no name this pops the top operation, or moves to pendingStack when the current
        // stack has one operation left.
        popBackStack(null, false)
    }

    override fun goBack(tag: String?, animated: Boolean) {
        containerManager.animateNextUpdate = animated
        popBackStack(tag, false)
    }

    /** Drops every stack and shows the pending one anew. */
    override fun reset() {
        // After clearing, not even the null stack has an entry, so changeView adds nothing until
        // showStack populates a stack.
        executeAction {
            stackStates.clear()
            currentStack = null
        }
        // Interceptors are skipped, so no leave guard can stop the reset; with no pendingStack no
        // stack is shown.
        pendingStack?.also { showStack(it, true) }
    }

    /** Adds [screen] to the current stack; [position] is the mode of [changeView]. */
    override fun pushView(screen: TalnolorViewFragment, position: Int) {
        changeView(screen, position)
    }

    override fun pushViewWithState(screen: TalnolorViewFragment, state: haf.NavigationState, position: Int) {
        applyState(state, false)
        changeView(screen, position)
    }

    override fun navigateTo(state: haf.NavigationState) {
        applyState(state, true)
    }

    override fun restoreState(state: haf.NavigationState) {
        applyState(state, false)
    }

    /** Shows the stack of [state] with the operations of [state]. */
    override fun applyState(state: haf.NavigationState, animated: Boolean) {
        executeAction {
            containerManager.animateNextUpdate = animated
            currentStack = state.stack
            // The stack gets a new list holding the given operations, so later pushes do not add
            // to state.operations.
            stackStates[state.stack] = StackState().apply { operations.addAll(state.operations) }
        }
    }

    override fun goBackToBottom() {
        // Pops back to the newest operation named "bottom" and keeps it; if none has that name
        // nothing is removed.
        goBack("bottom")
    }

    override fun changeView(name: String?, action: NavOperation.() -> Unit) {
        executeAction {
            val op = NavOperation(name, containerConfig.keys).apply(action)
            stackStates[currentStack]?.operations?.add(op)
        }
    }

    override fun popBackStack(name: String?, inclusive: Boolean) {
        executeAction {
            stackStates[currentStack]?.let { state ->
                if (state.operations.size > 1) {
                    // Example with four operations: no name gives 2 and removes one; a name at
                    // index 1 gives 1 and removes two, or 0 with inclusive and removes three; a
                    // missing name gives -1 or -2 and removes nothing.
                    val targetPos =
                        name?.let { state.operations.indexOfLast { it.name == name } - (if (inclusive) 1 else 0) }
                            ?: (state.operations.size - 2)
                    if (targetPos >= 0) {
                        repeat(state.operations.size - (targetPos + 1)) {
                            state.operations.removeLast()
                        }
                    }
                } else if (name == null && currentStack != pendingStack) {
                    pendingStack?.also { showStack(it, false) }
                }
            }
        }
    }

    override fun showStack(stack: ExecutableNavigationAction, skipInterceptors: Boolean) {
        // Guards are asked in list order and the first that returns true cancels the switch.
        if (!skipInterceptors && showStackInterceptors.any { interceptor ->
                interceptor.intercepts(
                    activity,
                    this,
                    stack
                )
            }) {
            return
        }

        executeAction {
            val sameAction = currentStack == stack
            val previousAction = currentStack
            currentStack = stack
            // True when the stack has no operations yet, or is reselected while holding more than
            // one; either way it restarts from populate. Switching to a stack with operations, or
            // reselecting one with a single operation, only changes currentStack.
            if (stackStates[stack]?.operations?.isEmpty() != false || (stackStates[stack]?.operations?.size
                    ?: 0) > 1 && sameAction
            ) {
                stackStates[stack] = StackState()
                // currentStack is already set, so any changeView made during populate adds to the
                // fresh StackState.
                stack.populate(activity, this)
                // If populate left the stack empty, the previous stack, or pendingStack when there
                // was none, becomes current again; the empty entry stays in the map.
                if (stackStates[currentStack]?.operations.isNullOrEmpty()) {
                    currentStack = previousAction ?: pendingStack
                }
            }
        }
    }

    override fun replaceStack(stack: ExecutableNavigationAction) {
        showStack(stack, false)
    }

    override fun navigate(next: TalnolorViewFragment, stack: ExecutableNavigationAction?, mode: Int){
        var nextStack = stack
        // Showing the current stack again could restart it in showStack, so the view is just
        // pushed on top; if a guard cancels the switch, the view still lands on the current stack.
        if (nextStack == currentStack) {
            nextStack = null
        }
        nextStack?.also { showStack(it, false) }
        changeView(next, mode)
    }

    override fun changeView(next: TalnolorViewFragment, mode: Int) {
        // Mode 12 drops all operations of the current stack before the new view is added
        if (mode == 12) {
            executeAction {
                stackStates[currentStack]?.operations?.clear()
            }
        }
        // Clearing and adding are two actions but share one pending update, so mode 12 reaches the
        // containers as a single change.
        changeView {
            add { next }
        }
    }

    private fun findMainFragment(): TalnolorViewFragment? {
        // Only a visible TalnolorViewFragment in the MAIN container counts; null when MAIN has no
        // config or holds another fragment.
        val mainContainer = containerConfig[TalnolorViewNavigation.Container.MAIN] ?: return null
        return (fragmentManager.findFragmentById(mainContainer.containerId) as? TalnolorViewFragment)
            ?.takeIf { it.isVisible }
    }

    private fun applyChanges() {
        updatePending = false
        val changedContainers = LinkedHashMap<TalnolorViewNavigation.Container, TalnolorViewNavigation.ViewState>()
        // Walk the operations from newest to oldest and keep the latest change of each container
        (listOf(rootOperation) + (stackStates[currentStack]?.operations
            ?: listOf())).takeLastWhile { item ->
            item.containers.forEach { (containerId, change) ->
                if (!changedContainers.containsKey(containerId)) {
                    changedContainers[containerId] = change
                }
            }
            // Stops once every configured container has a state, so older operations and the root
            // are not read. With two containers, a top operation setting one and the next setting
            // the other ends the walk after two.
            changedContainers.size < containerConfig.size
        }
        containerManager.update(
            changedContainers,
            FragmentResultTicketBreaker(this)
        )
        // Back stays handled while there is an operation to pop or a stack other than pendingStack
        // to leave.
        backStackListener.isEnabled = currentStack != pendingStack ||
                (stackStates[currentStack]?.operations?.size ?: 0) > 1
        // Set after the update is handed over, so previousState is what was shown before it.
        previousState = appliedState
        appliedState = state
    }

    private inline fun executeAction(block: () -> Unit) {
        block()
        if (!updatePending) {
            updatePending = true
            handler.post(this::applyChanges)
        }
    }

    /** An [action] for [screenNavigation], under the operation name [navigationTarget] (as [changeView]'s name). */
    class Entry(val navigationTarget: String?, val screenNavigation: NavigationStackManager, val action: haf.ScreenAction)

    /** Shows [entry]'s screen on its navigation, in a new operation named after its target. */
    fun dispatch(entry: Entry) {
        /**
         * Goes through the entry's own navigation, which may be another manager than this one.
         */
        entry.screenNavigation.changeView(entry.navigationTarget) {
            add { entry.action.screen }
        }
    }

    companion object {
        /**
         * Keyed by activity object; a later manager for the same activity replaces the earlier
         * one.
         */
        private val managers = HashMap<FragmentActivity, NavigationStackManager>()

        /** The view navigation of [activity], while the activity lives. */
        @JvmStatic
        fun of(activity: FragmentActivity): NavigationStackManager? = managers[activity]
    }
}
