package de.talnolor.app

import talnolor.ScreenConfig

interface TalnolorViewNavigation {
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
        class ShowViewState(val talnolorView: ScreenConfig) : ViewState() {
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

    enum class NavigationTarget { MAIN }

    val state: haf.NavigationState
    val previousState: haf.NavigationState
    val currentView: ScreenConfig?
    fun reset()
    fun pushView(screen: ScreenConfig, position: Int)
    fun pushViewWithState(screen: ScreenConfig, state: haf.NavigationState, position: Int)
    fun navigateTo(state: haf.NavigationState)
    /**
     * Both parameters have defaults, so goBack() works with no arguments.
     */
    fun goBack(tag: String? = null, animated: Boolean = false)

    fun changeView(tag: String? = null, transition: haf.ViewTransition)
    fun restoreState(state: haf.NavigationState)
    fun applyState(state: haf.NavigationState, animated: Boolean)
}
