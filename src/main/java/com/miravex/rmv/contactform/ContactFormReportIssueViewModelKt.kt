/*
 * Defines the four fixed customer-service issues and maps each issue id to the name the
 * reclamation DTO expects. The ids in both places must stay in step.
 */
@file:JvmName("ContactFormReportIssueViewModelKt")

package com.miravex.rmv.contactform

import com.miravex.rmv.contactform.compose.Issue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

internal val customerServiceIssues: PersistentList<Issue> = persistentListOf(
    Issue(0, R.string.support_issue_destination, false),
    Issue(1, R.string.support_issue_startingpoint, false),
    Issue(2, R.string.support_issue_journey_path, false),
    Issue(3, R.string.support_issue_other, false),
)

/**
 * Looks only at the id, so any Issue with id 0 to 3 maps to a name whatever its text. Any other id
 * throws.
 */
internal fun issueIdToDtoIssueName(issue: Issue): String = when (issue.id) {
    0 -> "WRONG_DESTINATION"
    1 -> "WRONG_STATION"
    2 -> "WRONG_DIRECTION"
    3 -> "OTHER"
    else -> throw IllegalArgumentException("Issue with id ${issue.id} unknown.")
}
