/*
 * Sends the fraud statement form through ContactFormViewModel to a local ContactFormServer and
 * checks the recorded request, under Robolectric. The form has no issue choice: the message is set
 * on the view model, and everything else comes from deep link arguments decoded from a real URI.
 * Each test starts its own server, points the base URL property at it before building the API, and
 * clears both afterwards. One test checks a complete post to the fraud endpoint; the other checks
 * that a missing message is refused with its error text.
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

/** The fraud statement form, sent through ContactFormViewModel as ContactFormFragment does, to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContactFormViewModelTest {
    /**
     * JUnit 4 creates a new instance for each test, so the recorded posts never carry over between
     * tests.
     */
    private val server = ContactFormServer()
    private lateinit var viewModel: ContactFormViewModel

    @Before
    fun setUp() {
        // The property must be set before provideContactFormApi runs below, which is why it comes
        // first in setUp.
        System.setProperty(CONTACT_FORM_BASE_URL_PROPERTY, server.start().baseUrl)
        val tokens = object : AccessTokenService {
            override suspend fun freshAccessToken() = "token-of-user-4711"
        }
        // The interceptor draws its token from the fixed service above, so no account or sign-in
        // is involved.
        val api = ContactFormModule().provideContactFormApi(Moshi.Builder().build(), AuthPackageAuthorizationInterceptor(tokens))
        viewModel = ContactFormViewModel(api)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(CONTACT_FORM_BASE_URL_PROPERTY)
    }

    @Test
    fun filledFraudStatementReachesTheServerWithItsFields() {
        viewModel.onMessageEntered("Somebody else checked in with my account on 3 May.")
        // send takes only the deep link arguments; the message comes from the state set by
        // onMessageEntered.
        viewModel.send(deepLinkArguments())

        assertEquals(ContactFormSendState.Success, awaitSendState())
        val post = server.posts().single()
        // The fraud form posts to its own path, separate from the issue report's.
        assertEquals("/api/inout-fraud", post.path)
        // Only the five deep link values and the message are expected; there are no journey or
        // issue fields, and any extra field fails the comparison.
        assertEquals(
            mapOf(
                "formOfAddress" to "MS", "firstName" to "Erika", "lastName" to "Muster",
                "email" to "erika@example.org", "htUserId" to "4711",
                "message" to "Somebody else checked in with my account on 3 May.",
            ),
            post.fields,
        )
    }

    @Test
    fun emptyMessageIsRefusedWithItsError() {
        // No message was entered, so the send fails on the empty message.
        viewModel.send(deepLinkArguments())

        val state = awaitSendState() as ContactFormSendState.Failure
        assertEquals("message is required", state.message)
        // The server recorded nothing for the refused send.
        assertTrue(server.posts().isEmpty())
    }

    /** The arguments as ContactFormFragment reads them from the deep link that opened it. */
    private fun deepLinkArguments(): FeatureDeeplink.ContactFormFraudStatementDeeplinkBuilder.ContactFormFraudStatementParameters {
        // Five positional values: form of address, first name, last name, email and user id.
        val uri = FeatureDeeplink.ContactFormFraudStatementDeeplinkBuilder
            .createDeepLinkUri("MS", "Erika", "Muster", "erika@example.org", "4711")
        return FeatureDeeplink.ContactFormFraudStatementDeeplinkBuilder.getArguments(navigationArguments(uri))
    }

    /** What Navigation hands a destination opened by a deep link: its query parameters and the deep link intent. */
    private fun navigationArguments(uri: Uri) = Bundle().apply {
        uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
        // The opening intent goes under the key androidx Navigation uses for it, beside the query
        // parameters.
        putParcelable("android-support-nav:controller:deepLinkIntent", Intent(Intent.ACTION_VIEW, uri))
    }

    private fun awaitSendState(): ContactFormSendState {
        // Each round advances the main looper by 100 ms, then sleeps 10 ms so the network call on
        // other threads can finish; the loop gives up after 10 s.
        val until = System.currentTimeMillis() + 10_000
        while (viewModel.sendStatus.value == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Throws IllegalStateException with this text if no status arrived in time.
        return checkNotNull(viewModel.sendStatus.value) { "no answer from the send" }
    }
}
