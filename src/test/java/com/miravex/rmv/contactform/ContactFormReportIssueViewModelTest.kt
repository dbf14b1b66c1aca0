/*
 * Sends a journey issue report through ContactFormReportIssueViewModel to a local
 * ContactFormServer under Robolectric, then checks what that server recorded. Each test picks an
 * issue, enters a message and calls send with arguments decoded from a real deep link URI. It then
 * waits for the view model's send status and compares the server's recorded posts. The API comes
 * from ContactFormModule with a fixed access token, so the request goes over HTTP as it does in
 * the app. One test checks a full post; the other checks a refusal whose error text is compared
 * exactly.
 */
package com.miravex.rmv.contactform

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.miravex.rmv.contactform.di.CONTACT_FORM_BASE_URL_PROPERTY
import com.miravex.rmv.contactform.di.ContactFormModule
import com.miravex.rmv.contactform.server.ContactFormServer
import com.miravex.rmv30.auth.AccessTokenService
import com.miravex.rmv30.auth.AuthPackageAuthorizationInterceptor
import com.miravex.rmv30.feature.deeplink.FeatureDeeplink
import com.squareup.moshi.Moshi
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The journey issue report, sent through ContactFormReportIssueViewModel as ContactFormReportIssueFragment does, to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContactFormReportIssueViewModelTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server with no
     * recorded posts.
     */
    private val server = ContactFormServer()
    private lateinit var viewModel: ContactFormReportIssueViewModel

    @Before
    fun setUp() {
        // The base URL property is set before the API is built below and is cleared in tearDown,
        // so the API built here points at this test's server.
        System.setProperty(CONTACT_FORM_BASE_URL_PROPERTY, server.start().baseUrl)
        // This is a fixed token source for the authorization interceptor, so no sign-in is needed.
        val tokens = object : AccessTokenService {
            override suspend fun freshAccessToken() = "token-of-user-4711"
        }
        val api = ContactFormModule().provideContactFormApi(Moshi.Builder().build(), AuthPackageAuthorizationInterceptor(tokens))
        viewModel = ContactFormReportIssueViewModel(api)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(CONTACT_FORM_BASE_URL_PROPERTY)
    }

    @Test
    fun filledIssueReportReachesTheServerWithItsFields() {
        // Index 1 of the offered issues is the one the server receives as WRONG_STATION.
        viewModel.onIssueSelected(viewModel.issues.value[1])
        viewModel.onMessageEntered("The journey started at Konstablerwache, not at the main station.")
        // selectedIssue is non-null here because onIssueSelected ran just before; send takes the
        // issue explicitly, together with the deep link arguments.
        viewModel.send(viewModel.selectedIssue!!, deepLinkArguments(journeyId = "J-2024-0815"))

        assertEquals(ContactFormSendState.Success, awaitSendState())
        // single() fails unless exactly one request was recorded, so a duplicate or retried send
        // also fails the test.
        val post = server.posts().single()
        assertEquals("/api/inout-support", post.path)
        // Each deep link argument arrives under its form field name; for example, the journeyId
        // parameter arrives as journeyID. htUserId is the link's 4712, not anything taken from the
        // token.
        assertEquals(
            mapOf(
                "formOfAddress" to "MR", "firstName" to "Max", "lastName" to "Muster", "email" to "max@example.org",
                "issue" to "WRONG_STATION", "htUserId" to "4712",
                "originStop" to "Frankfurt (Main) Hauptbahnhof", "originTimestamp" to "2024-05-03T07:15:00.000Z",
                "destinationStop" to "Frankfurt (Main) Westbahnhof", "destinationTimestamp" to "2024-05-03T07:31:00.000Z",
                "journeyID" to "J-2024-0815",
                "message" to "The journey started at Konstablerwache, not at the main station.",
            ),
            post.fields,
        )
    }

    @Test
    fun emptyJourneyIdIsRefusedWithItsError() {
        viewModel.onIssueSelected(viewModel.issues.value[3])
        viewModel.onMessageEntered("I was charged twice for the same journey.")
        // An empty journeyId counts as missing; it is not sent as an empty field.
        viewModel.send(viewModel.selectedIssue!!, deepLinkArguments(journeyId = ""))

        // The cast fails the test if the send ended in Success instead.
        val state = awaitSendState() as ContactFormSendState.Failure
        // The error text is compared exactly, so rewording it breaks this test.
        assertEquals("journeyID is required", state.message)
        assertTrue(server.posts().isEmpty())
    }

    /** The arguments as ContactFormReportIssueFragment reads them from the deep link that opened it. */
    private fun deepLinkArguments(journeyId: String): FeatureDeeplink.ContactFormReportIssueDeeplinkBuilder.ContactFormReportIssueParameters {
        // The URI comes from the app's own deep link builder and is read back through
        // getArguments, so a change on either side shows up here. The ten values are positional.
        val uri = FeatureDeeplink.ContactFormReportIssueDeeplinkBuilder.createDeepLinkUri(
            "MR", "Max", "Muster", "max@example.org", "4712",
            "Frankfurt (Main) Hauptbahnhof", "2024-05-03T07:15:00.000Z",
            "Frankfurt (Main) Westbahnhof", "2024-05-03T07:31:00.000Z", journeyId,
        )
        return FeatureDeeplink.ContactFormReportIssueDeeplinkBuilder.getArguments(navigationArguments(uri))
    }

    /** What Navigation hands a destination opened by a deep link: its query parameters and the deep link intent. */
    private fun navigationArguments(uri: Uri) = Bundle().apply {
        // Each query parameter becomes a string entry under its own name.
        uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
        // The intent is stored under the key androidx Navigation uses for the intent that opened a
        // destination.
        putParcelable("android-support-nav:controller:deepLinkIntent", Intent(Intent.ACTION_VIEW, uri))
    }

    private fun awaitSendState(): ContactFormSendState {
        // Polls for up to 10 s of wall-clock time. Each round advances the main looper's clock by
        // 100 ms, running whatever is due on it, then sleeps 10 ms so work on other threads can
        // progress.
        val until = System.currentTimeMillis() + 10_000
        while (viewModel.sendStatus.value == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // If the status is still null at the deadline, this throws IllegalStateException with the
        // given message instead of returning.
        return checkNotNull(viewModel.sendStatus.value) { "no answer from the send" }
    }
}
