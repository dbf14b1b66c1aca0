/*
 * Holds the state of the report-issue form: a list of selectable issues, the typed message, and
 * the result of sending. onIssueSelected marks one issue as selected and records it.
 * onMessageEntered stores the text. send builds a ReclamationDto from the issue, the deeplink
 * parameters and the stored message, posts it, and publishes Success or Failure on sendStatus. A
 * message must be entered before send is called, or the DTO carries an empty string.
 */
package com.miravex.rmv.contactform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.rmv.contactform.api.ContactFormAPI
import com.miravex.rmv.contactform.compose.Issue
import com.miravex.rmv.contactform.data.ReclamationDto
import com.miravex.rmv.contactform.data.formOfAddress
import com.miravex.rmv30.feature.deeplink.FeatureDeeplink
import com.haroldadmin.cnradapter.NetworkResponse
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ContactFormReportIssueViewModel @Inject constructor(
    private val contactFormAPI: ContactFormAPI,
) : ViewModel() {
    /**
     * Only onIssueSelected sets this, and it stays null until the first selection. send takes its
     * issue as a parameter and does not read this field.
     */
    internal var selectedIssue: Issue? = null
        private set(value) {
            field = value
            Timber.d("Selected Issue $field")
        }
    /**
     * Starts from the shared list of four issues with none selected.
     */
    private val _issues = MutableStateFlow(customerServiceIssues)
    internal val issues: StateFlow<PersistentList<Issue>> = _issues.asStateFlow()
    /**
     * Null means nothing has been sent yet; no code here sets it back to null.
     */
    private val _sendStatus: MutableStateFlow<ContactFormSendState?> = MutableStateFlow(null)
    internal val sendStatus: StateFlow<ContactFormSendState?> = _sendStatus.asStateFlow()
    /**
     * send reads this when it builds the DTO, so the last text entered before that point is the
     * one that gets sent.
     */
    private var userMessage: String = ""
        set(value) {
            field = value
            Timber.d("Message Entered $field")
        }

    fun onMessageEntered(message: String) {
        userMessage = message
    }

    fun onIssueSelected(issue: Issue) {
        // Rebuilds every issue so that only the one with a matching id is selected. An unknown id
        // leaves all issues unselected, and selectedIssue becomes null.
        val updatedIssues = _issues.value.map { current ->
            if (current.id == issue.id) {
                current.copy(isSelected = true)
            } else {
                current.copy(isSelected = false)
            }
        }
        _issues.update {
            // Assigned inside the update lambda, which may run again if another update races it;
            // each run gives the same value.
            selectedIssue = updatedIssues.firstOrNull { it.isSelected }
            updatedIssues.toPersistentList()
        }
    }

    internal fun send(
        issue: Issue,
        params: FeatureDeeplink.ContactFormReportIssueDeeplinkBuilder.ContactFormReportIssueParameters,
    ) {
        viewModelScope.launch {
            // Throws IllegalArgumentException inside the coroutine for any id outside 0 to 3.
            val issueName: String = issueIdToDtoIssueName(issue)
            val dto = ReclamationDto(
                formOfAddress = params.formOfAddress.formOfAddress(),
                firstName = params.firstName,
                lastName = params.lastName,
                email = params.email,
                issue = issueName,
                htUserId = params.htUserId,
                originStop = params.originStop,
                originTimestamp = params.originTimestamp,
                destinationStop = params.destinationStop,
                destinationTimestamp = params.destinationTimestamp,
                journeyID = params.journeyID,
                message = userMessage,
            )
            // On Success the state becomes Success. Any Error is logged with its body, and its
            // error and body are stored in Failure.
            when (val response = contactFormAPI.sendReclamationMail(dto)) {
                is NetworkResponse.Success -> {
                    _sendStatus.update { ContactFormSendState.Success }
                }

                is NetworkResponse.Error -> {
                    val message = "Send failed ${response.body}"
                    Timber.e(response.error, message)
                    _sendStatus.update { ContactFormSendState.Failure(response.error, response.body) }
                }
            }
        }
    }
}
