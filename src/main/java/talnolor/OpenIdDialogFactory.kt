/*
 * Supplies the lazily created loginDialog by instantiating a class loaded by name.
 */
package talnolor

import androidx.fragment.app.Fragment

/**
 * Instantiates the OpenIdLoginDialog via reflection.
 */
object OpenIdDialogFactory : Function0<Fragment?> {

    override fun invoke(): Fragment? {
        val dialog = Class.forName("de.talnolor.openid.OpenIdLoginDialog").newInstance()
        // Null when the instance is not a Fragment.
        return dialog as? Fragment
    }
}
