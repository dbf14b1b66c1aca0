/*
 * Builds the repositories on the Robolectric application, stores an account in preferences and
 * creates CiboCustomercareViewModel over users(). An observer is attached so that the email
 * LiveData is active. The test then idles the main looper in a loop until an email arrives or five
 * seconds pass. After that it parses the form URL and checks its query parameters after each
 * setJourney call.
 */
package com.miravex.rmv30.ui.cibo.customercare

import android.net.Uri
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import java.util.Date
import com.miravex.rmv30.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job: contact customer care about a journey. CiboCustomercareViewModel fills the care form's address from the
 * signed-in account (through UserRepository) and the journey being reported; without a journey only the account goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboCustomercareFormTest {

    @Test
    fun formCarriesTheAccountAndTheReportedJourney() {
        val app = RuntimeEnvironment.getApplication()
        // No SDK is given, so the repositories use IdleCiboSdk.
        val repos = CiboTestRepositories(app)
        // offMain stores the account off the main thread before the view model is created.
        offMain { repos.prefs.setAccount(
            AccountResponse(
                42, "ext-42",
                AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", ""),
            )
        ) }
        val viewModel = CiboCustomercareViewModel(app, repos.users())
        // An empty observer keeps the LiveData active, so its value is set and readable here.
        viewModel.email.observeForever { }
        // The account comes from the app's DataStore, read off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        // Each round runs pending main-looper work and sleeps 10 ms for the off-main read. After
        // 5,000 ms the loop stops, and the assertion below fails on a null email.
        while (viewModel.email.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals("erika@example.org", viewModel.email.value)

        viewModel.setJourney("Frankfurt Hauptbahnhof", "Darmstadt Hbf", "J-7")
        val form = Uri.parse(viewModel.getCustomerCareFormURL())
        assertEquals("erika@example.org", form.getQueryParameter("eilo_email"))
        assertEquals("Erika", form.getQueryParameter("eilo_firstname"))
        assertEquals("Mustermann", form.getQueryParameter("eilo_lastname"))
        assertEquals("ms", form.getQueryParameter("eilo_salutation"))
        // The user id is the account id 42 as a string, not the external id "ext-42".
        assertEquals("42", form.getQueryParameter("eilo_userID"))
        assertEquals("Frankfurt Hauptbahnhof", form.getQueryParameter("eilo_start"))
        assertEquals("Darmstadt Hbf", form.getQueryParameter("eilo_end"))
        assertEquals("J-7", form.getQueryParameter("eilo_journey"))

        // With every journey field null the form leaves out eilo_journey but still carries the
        // account's fields.
        viewModel.setJourney(null, null, null)
        val accountOnly = Uri.parse(viewModel.getCustomerCareFormURL())
        assertNull(accountOnly.getQueryParameter("eilo_journey"))
        assertEquals("erika@example.org", accountOnly.getQueryParameter("eilo_email"))
    }
}
