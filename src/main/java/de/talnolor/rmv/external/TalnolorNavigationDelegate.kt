package de.talnolor.rmv.external

import androidx.fragment.app.Fragment

/**
 * A delegate that lets the host app handle navigation to its own screens.
 */
interface TalnolorNavigationDelegate {

    /**
     * Callback for when the user wants to navigate to the contact page.
     */
    fun navigateToContactPage()

    /**
     * Callback to request the presentation of a given Fragment.
     */
    fun showFragment(fragment: Fragment)

}
