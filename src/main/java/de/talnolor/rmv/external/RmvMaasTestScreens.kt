/*
 * Returns a new, empty Fragment on every call.
 */
package de.talnolor.rmv.external

import androidx.fragment.app.Fragment

object RmvMaasTestScreens {

    fun getMaasTestScreen(): Fragment {
        return Fragment()
    }
}
