/*
 * Builds internal app URIs that open two contact forms, and reads their values back out of the
 * destination's argument Bundle. Each nested builder has a private Parameters object whose key
 * names are used both to write query parameters and to look them up again, so the two sides stay
 * in step. The Bundle passed to getArguments must have come from a deep link launch; decoding
 * throws IllegalArgumentException on the first missing value.
 */
package com.miravex.rmv30.feature.deeplink

import android.net.Uri
import android.os.Bundle

data object FeatureDeeplink {

    private const val INTERNAL_SCHEME = "rmv-go-internal"
    private const val AUTHORITY = "feature"

    /**
     * Carries five user fields; the path segment chooses the fraud statement form.
     */
    data object ContactFormFraudStatementDeeplinkBuilder {
        fun createDeepLinkUri(
            formOfAddress: String,
            firstName: String,
            lastName: String,
            email: String,
            htUserId: String,
        ): Uri {
            // Local alias only; the constants are compile-time values, so this adds no state.
            val parameters = Parameters
            return Uri.Builder()
                .scheme(INTERNAL_SCHEME)
                .authority(AUTHORITY)
                .appendPath(parameters.CONTACT_FORM_FRAUD_STATEMENT)
                .appendQueryParameter(parameters.FORM_OF_ADDRESS, formOfAddress)
                .appendQueryParameter(parameters.FIRST_NAME, firstName)
                .appendQueryParameter(parameters.LAST_NAME, lastName)
                .appendQueryParameter(parameters.EMAIL, email)
                .appendQueryParameter(parameters.HT_USER_ID, htUserId)
                .build()
        }

        /**
         * Private so callers cannot build keys by hand; renaming a key here changes both the URI
         * written above and the Bundle lookup below at once.
         */
        private data object Parameters {
            const val CONTACT_FORM_FRAUD_STATEMENT = "contactFormFraudStatement"
            const val FORM_OF_ADDRESS = "formOfAddress"
            const val FIRST_NAME = "firstName"
            const val LAST_NAME = "lastName"
            const val EMAIL = "email"
            const val HT_USER_ID = "htUserId"
        }

        /**
         * Both the require check and a missing parameter surface as IllegalArgumentException, so
         * callers catch one type.
         */
        @Throws(IllegalArgumentException::class)
        fun getArguments(arguments: Bundle): ContactFormFraudStatementParameters {
            // Navigation stores the launching deep link intent under this key
            val deepLinkKey = "android-support-nav:controller:deepLinkIntent"
            // Checked before any field is read, so a Bundle that holds every field but was not
            // opened through a deep link is still rejected.
            require(arguments.containsKey(deepLinkKey)) {
                "Missing Key $deepLinkKey"
            }
            // Reads from the same Bundle that carries the deep link key, not from the stored
            // intent itself.
            return arguments.decodeBundle()
        }

        /**
         * Kotlin evaluates named arguments in the order written, so if FIRST_NAME and EMAIL are
         * both absent the message names FIRST_NAME. An empty string is non-null and is accepted as
         * is.
         */
        private fun Bundle.decodeBundle(): ContactFormFraudStatementParameters {
            val parameters = Parameters
            return ContactFormFraudStatementParameters(
                formOfAddress =
                    getString(parameters.FORM_OF_ADDRESS) ?: throw IllegalArgumentException("Missing parameter: FORM_OF_ADDRESS"),
                firstName =
                    getString(parameters.FIRST_NAME) ?: throw IllegalArgumentException("Missing parameter: FIRST_NAME"),
                lastName =
                    getString(parameters.LAST_NAME) ?: throw IllegalArgumentException("Missing parameter: LAST_NAME"),
                email =
                    getString(parameters.EMAIL) ?: throw IllegalArgumentException("Missing parameter: EMAIL"),
                htUserId =
                    getString(parameters.HT_USER_ID) ?: throw IllegalArgumentException("Missing parameter: HT_USER_ID"),
            )
        }

        /**
         * All fields are non-null Strings; timestamps and ids stay as raw text with no parsing.
         */
        data class ContactFormFraudStatementParameters(
            val formOfAddress: String,
            val firstName: String,
            val lastName: String,
            val email: String,
            val htUserId: String,
        )
    }

    /**
     * Same flow as the fraud statement builder, plus five journey fields that must all be
     * supplied.
     */
    data object ContactFormReportIssueDeeplinkBuilder {
        fun createDeepLinkUri(
            formOfAddress: String,
            firstName: String,
            lastName: String,
            email: String,
            htUserId: String,
            originStop: String,
            originTimestamp: String,
            destinationStop: String,
            destinationTimestamp: String,
            journeyID: String,
        ): Uri {
            val parameters = Parameters
            // Query parameters follow the constructor order, but lookup is by key, so their order
            // in the URI does not affect decoding.
            return Uri.Builder()
                .scheme(INTERNAL_SCHEME)
                .authority(AUTHORITY)
                .appendPath(parameters.CONTACT_FORM_REPORT_ISSUE)
                .appendQueryParameter(parameters.FORM_OF_ADDRESS, formOfAddress)
                .appendQueryParameter(parameters.FIRST_NAME, firstName)
                .appendQueryParameter(parameters.LAST_NAME, lastName)
                .appendQueryParameter(parameters.EMAIL, email)
                .appendQueryParameter(parameters.HT_USER_ID, htUserId)
                .appendQueryParameter(parameters.ORIGIN_STOP, originStop)
                .appendQueryParameter(parameters.ORIGIN_TIMESTAMP, originTimestamp)
                .appendQueryParameter(parameters.DESTINATION_STOP, destinationStop)
                .appendQueryParameter(parameters.DESTINATION_TIMESTAMP, destinationTimestamp)
                .appendQueryParameter(parameters.JOURNEY_ID, journeyID)
                .build()
        }

        /**
         * Redeclares the five user keys with the same strings as the fraud builder's Parameters;
         * each nested object keeps its own copy, so changing one does not change the other.
         */
        private data object Parameters {
            const val CONTACT_FORM_REPORT_ISSUE = "contactFormReportIssue"
            const val FORM_OF_ADDRESS = "formOfAddress"
            const val FIRST_NAME = "firstName"
            const val LAST_NAME = "lastName"
            const val EMAIL = "email"
            const val HT_USER_ID = "htUserId"
            const val ORIGIN_STOP = "originStop"
            const val ORIGIN_TIMESTAMP = "originTimestamp"
            const val DESTINATION_STOP = "destinationStop"
            const val DESTINATION_TIMESTAMP = "destinationTimestamp"
            /**
             * The key's spelling and case must match exactly in both building and lookup, since
             * Bundle keys are case-sensitive.
             */
            const val JOURNEY_ID = "journeyID"
        }

        /**
         * Throws if the deep link key or any of the ten values is missing.
         */
        @Throws(IllegalArgumentException::class)
        fun getArguments(arguments: Bundle): ContactFormReportIssueParameters {
            // Navigation stores the launching deep link intent under this key
            val deepLinkKey = "android-support-nav:controller:deepLinkIntent"
            // Same guard as the fraud form, checked before any value is read.
            require(arguments.containsKey(deepLinkKey)) {
                "Missing Key $deepLinkKey"
            }
            return arguments.decodeBundle()
        }

        private fun Bundle.decodeBundle(): ContactFormReportIssueParameters {
            val parameters = Parameters
            // With ten required values, the first absent one in this order ends decoding, for
            // example a missing ORIGIN_STOP is reported even when JOURNEY_ID is also absent.
            return ContactFormReportIssueParameters(
                formOfAddress =
                    getString(parameters.FORM_OF_ADDRESS) ?: throw IllegalArgumentException("Missing parameter: FORM_OF_ADDRESS"),
                firstName =
                    getString(parameters.FIRST_NAME) ?: throw IllegalArgumentException("Missing parameter: FIRST_NAME"),
                lastName =
                    getString(parameters.LAST_NAME) ?: throw IllegalArgumentException("Missing parameter: LAST_NAME"),
                email =
                    getString(parameters.EMAIL) ?: throw IllegalArgumentException("Missing parameter: EMAIL"),
                htUserId =
                    getString(parameters.HT_USER_ID) ?: throw IllegalArgumentException("Missing parameter: HT_USER_ID"),
                originStop =
                    getString(parameters.ORIGIN_STOP) ?: throw IllegalArgumentException("Missing parameter: ORIGIN_STOP"),
                originTimestamp =
                    getString(parameters.ORIGIN_TIMESTAMP) ?: throw IllegalArgumentException("Missing parameter: ORIGIN_TIMESTAMP"),
                destinationStop =
                    getString(parameters.DESTINATION_STOP) ?: throw IllegalArgumentException("Missing parameter: DESTINATION_STOP"),
                destinationTimestamp =
                    getString(parameters.DESTINATION_TIMESTAMP)
                        ?: throw IllegalArgumentException("Missing parameter: DESTINATION_TIMESTAMP"),
                journeyID = getString(parameters.JOURNEY_ID) ?: throw IllegalArgumentException("Missing parameter: JOURNEY_ID"),
            )
        }

        /**
         * Mirrors the builder's ten inputs one to one, so adding a field means changing the
         * builder, Parameters, decodeBundle and this class together.
         */
        data class ContactFormReportIssueParameters(
            val formOfAddress: String,
            val firstName: String,
            val lastName: String,
            val email: String,
            val htUserId: String,
            val originStop: String,
            val originTimestamp: String,
            val destinationStop: String,
            val destinationTimestamp: String,
            val journeyID: String,
        )
    }
}
