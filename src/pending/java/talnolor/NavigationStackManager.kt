package talnolor

import android.os.Handler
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

    private class StackState {
        val operations = ArrayList<NavOperation>()
    }

    private val fragmentManager = activity.supportFragmentManager
    private val rootOperation = NavOperation(null, containerConfig.keys).apply(containerBuilder)
    private val stackStates = LinkedHashMap<ExecutableNavigationAction?, StackState>()
    private val containerManager = ContainerManager(fragmentManager, containerConfig)
    private val handler = Handler()
    private val backStackListener = BackStackListener(this)
    private val resultHandlers = listOf(
        FragmentResultManager,
        ViewModelProvider(activity)[ScopedViewModelHost::class.java]
    )

    private var updatePending = false

    override var currentStack: ExecutableNavigationAction? = null
    override var pendingStack: ExecutableNavigationAction? = null

    override val mainContent: TalnolorViewFragment?
        get() {
            val mainContent = findMainFragment()
            return mainContent
        }

    init {
        activity.onBackPressedDispatcher.addCallback(backStackListener)
    }

    override fun goBackToBottom() {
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
                    // Ops after targetPos are removed. A null name drops only the top op;
                    // otherwise the last op with that name stays, or goes too if inclusive. E.g.
                    // [A,B,C,B,D] with B keeps [A,B,C,B].
                    val targetPos =
                        name?.let { state.operations.indexOfLast { it.name == name } - (if (inclusive) 1 else 0) }
                            ?: (state.operations.size - 2)
                    // An unknown name, or inclusive on the first op, gives a negative target and
                    // removes nothing, so the first op always stays.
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
            // Rebuild when the stack has no ops, or when it is reselected while holding more than
            // one op, which resets it.
            if (stackStates[stack]?.operations?.isEmpty() != false || (stackStates[stack]?.operations?.size
                    ?: 0) > 1 && sameAction
            ) {
                stackStates[stack] = StackState()
                stack.populate(activity, this)
                // If populate added no ops, fall back to the previous stack, or to the pending
                // one.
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
        // Already on this stack, so only the view is added.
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
        changeView {
            val action = ChangeViewAction(next)
            addAction(action)
        }
    }

    private fun findMainFragment(): TalnolorViewFragment? {
        val mainContainer = containerConfig[TalnolorViewNavigation.Container.MAIN] ?: return null
        return (fragmentManager.findFragmentById(mainContainer.containerId) as? TalnolorViewFragment)
            ?.takeIf { it.isVisible }
    }

    private fun applyChanges() {
        updatePending = false
        val changedContainers = LinkedHashMap<TalnolorViewNavigation.Container, TalnolorViewNavigation.ContainerTransition>()
        // Walk the operations from newest to oldest and keep the latest change of each container
        (listOf(rootOperation) + (stackStates[currentStack]?.operations
            ?: listOf())).takeLastWhile { item ->
            item.containers.forEach { (containerId, change) ->
                if (!changedContainers.containsKey(containerId)) {
                    changedContainers[containerId] = change
                }
            }
            // Stops once every configured container has a change; rootOperation, first in the
            // list, supplies changes no stack op covers.
            changedContainers.size < containerConfig.size
        }
        containerManager.update(
            changedContainers,
            FragmentResultTicketBreaker(this)
        )
        // Back is handled exactly when popBackStack can act: on a non-pending stack or with more
        // than one op.
        backStackListener.isEnabled = currentStack != pendingStack ||
                (stackStates[currentStack]?.operations?.size ?: 0) > 1
    }

    /**
     * Actions run in the same message-loop turn share one posted applyChanges; the flag clears
     * when it runs.
     */
    private inline fun executeAction(block: () -> Unit) {
        block()
        if (!updatePending) {
            updatePending = true
            handler.post(this::applyChanges)
        }
    }
}
