package de.talnolor.app

import talnolor.ExecutableNavigationAction
import talnolor.NavOperation
import talnolor.TalnolorViewFragment

/**
 * The library's view navigation: screen stacks (one per [ExecutableNavigationAction]) whose operations say what
 * each [Container] of the activity shows.
 */
interface TalnolorViewNavigation {
    /** Closes the current screen: drops the top operation of the current stack. */
    fun dismiss()

    sealed class ViewState {
        // A single shared instance, so equality is by identity; toString gives "Hide".
        object HiddenState : ViewState() {
            override fun toString(): String {
                return "Hide"
            }
        }

        // Two ShowViewStates are equal exactly when their talnolorView values are equal, and hashCode
        // uses that same value, so equal states hash alike.
        class ShowViewState(val talnolorView: TalnolorViewFragment) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowViewState) return false

                if (talnolorView != other.talnolorView) return false

                return true
            }

            override fun hashCode(): Int {
                      return talnolorView.hashCode()
                  }

            override fun toString(): String {
                return "ShowView($talnolorView)"
            }
        }
    }

    enum class Container { MAIN }

    val state: haf.NavigationState
    val previousState: haf.NavigationState
    val currentView: TalnolorViewFragment?
    fun reset()
    fun pushView(screen: TalnolorViewFragment, position: Int)
    fun pushViewWithState(screen: TalnolorViewFragment, state: haf.NavigationState, position: Int)
    fun navigateTo(state: haf.NavigationState)
    /**
     * Both parameters have defaults, so goBack() works with no arguments.
     */
    fun goBack(tag: String? = null, animated: Boolean = false)

    fun changeView(tag: String? = null, transition: haf.ViewTransition)
    fun restoreState(state: haf.NavigationState)
    fun applyState(state: haf.NavigationState, animated: Boolean)

    /** The stack shown now; null before the first stack is shown. */
    var currentStack: ExecutableNavigationAction?

    /** The stack that back leads to once the current stack has only its first screen left (the main stack). */
    var pendingStack: ExecutableNavigationAction?

    /** The screen shown in the main container, while it is visible. */
    val mainContent: TalnolorViewFragment?

    /** Goes back to the first screen of the current stack. */
    fun goBackToBottom()

    /**
     * Drops the operations above the last one named [name] (and that one too if [inclusive]); a null name drops the
     * top operation, or, with only one left, goes to the pending stack.
     */
    fun popBackStack(name: String?, inclusive: Boolean)

    /** Shows [stack]; unless [skipInterceptors], each leave guard may stop it first. */
    fun showStack(stack: ExecutableNavigationAction, skipInterceptors: Boolean)

    fun replaceStack(stack: ExecutableNavigationAction)

    /** Shows [next] on [stack] (null: the current stack), as [changeView] with [mode] does. */
    fun navigate(next: TalnolorViewFragment, stack: ExecutableNavigationAction?, mode: Int)

    /** Shows [next] on the current stack; mode 12 clears the stack first, any other mode adds it on top. */
    fun changeView(next: TalnolorViewFragment, mode: Int)
}
