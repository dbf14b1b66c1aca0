/*
 * Stores the message the user types, and on send combines it with the sender details from the
 * deeplink parameters into a fraud statement that is posted through the contact form API. The
 * result goes to a nullable state flow, which is null until a send finishes and then holds Success
 * or a Failure with the error and the response body. Call onMessageEntered before send, because
 * send reads whatever text was stored last.
 */
package com.miravex.rmv.contactform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.rmv.contactform.api.ContactFormAPI
import com.miravex.rmv.contactform.data.FraudStatementDto
import com.miravex.rmv.contactform.data.formOfAddress
import com.miravex.rmv30.feature.deeplink.FeatureDeeplink
import com.miravex.rmv30.util.coroutines.enforceMinimumDuration
import com.miravex.rmv30.util.coroutines.startTime
import com.haroldadmin.cnradapter.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ContactFormViewModel @Inject constructor(
    private val contactFormAPI: ContactFormAPI,
) : ViewModel() {

    /**
     * Null means no send has finished yet; nothing here sets an in-progress value, so observers
     * only ever see a final result.
     */
    private val _sendStatus = MutableStateFlow<ContactFormSendState?>(null)
    internal val sendStatus = _sendStatus.asStateFlow()

    /**
     * Starts empty, so sending before any input posts an empty message.
     */
    private var userMessage = ""

    private fun setUserMessage(value: String) {
        userMessage = value
        Timber.d("Message Entered $userMessage")
    }

    fun onMessageEntered(message: String) {
        setUserMessage(message)
    }

    fun send(args: FeatureDeeplink.ContactFormFraudStatementDeeplinkBuilder.ContactFormFraudStatementParameters) {
        viewModelScope.launch {
            val fraudStatementDto = FraudStatementDto(
                formOfAddress = args.formOfAddress.formOfAddress(),
                firstName = args.firstName,
                lastName = args.lastName,
                email = args.email,
                htUserId = args.htUserId,
                message = userMessage,
            )
            // Taken before the request so the success branch can measure the elapsed time, network
            // time included, from this point.
            val start = startTime()
            val response: NetworkResponse<Unit, String> = contactFormAPI.sendFraudStatementMail(fraudStatementDto)
            when (response) {
                is NetworkResponse.Success -> {
                    // Keep the sending state visible for at least the minimum duration
                    enforceMinimumDuration(start)
                    _sendStatus.update { ContactFormSendState.Success }
                }
                is NetworkResponse.Error -> {
                    Timber.e(response.error, "Send failed ${response.body}")
                    // Failure is published at once, without the minimum-duration wait that the
                    // success branch applies.
                    _sendStatus.update { ContactFormSendState.Failure(
                        error = response.error,
                        message = response.body,
                    ) }
                }
            }
        }
    }
}
