/*
 * Lets the TALNOLOR module drive the app's navigation. showFragment swaps a fragment into the shared
 * container through the supplied FragmentManager, and navigateToContactPage asks
 * ContactUrlProvider for a URL and, on success, opens it in the web view through the NavController
 * and records a tracking event. tracker is a lateinit field, so it must be assigned before a
 * success callback runs or that access throws.
 */
package com.miravex.rmv30.talnolor

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.ContactUrlProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import de.talnolor.rmv.external.TalnolorNavigationDelegate
import javax.inject.Inject

class TalnolorNavigationDelegateImpl(
    @ApplicationContext
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val navController: NavController,
    private val contactUrlProvider: ContactUrlProvider
) : TalnolorNavigationDelegate {
    @Inject
    lateinit var tracker: TrackingService

    /**
     * Adding the transaction to the back stack lets Back undo the replace and restore the previous
     * fragment.
     */
    override fun showFragment(fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun navigateToContactPage() {
        // Failures are captured and dropped
        runCatching {
            // On success the header comes from the application context, the web view opens with
            // showFAB enabled, and the CONTACT screen is tracked only after navigate returns.
            contactUrlProvider.getContactUrl(
                onSuccess = { contactUrl ->
                    val header = context.getString(R.string.contact_header)
                    navController.navigate(
                        MobileNavigationDirections.toWebViewFragment(
                            title = header,
                            urlOrData = contactUrl,
                        )
                    )

                    tracker.track(TrackingScreen.CONTACT)
                },
                onError = {
                    throw it
                }
            )
        }
    }
}
