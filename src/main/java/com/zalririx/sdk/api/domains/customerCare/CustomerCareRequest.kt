/*
 * Models the requests a user can send to customer care as a closed set of variants that all carry
 * an email, a free-text comment and string-keyed partner data. Each variant is a data class with a
 * hand-written hashCode that folds its properties together with the multiplier 31 in a fixed
 * order.
 */
package com.zalririx.sdk.api.domains.customerCare

import com.zalririx.sdk.api.domains.user.Email

/**
 * Because the interface is sealed, its implementations are fixed at compile time, so a when over a
 * request can be exhaustive without an else branch.
 */
sealed interface CustomerCareRequest {
    val email: Email
    val partnerData: Map<String, String>
    val comment: String

    data class JourneyRelated(
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String>,
        val subject: String,
        val journeyId: String

        ) : CustomerCareRequest {
        /**
         * Covers every constructor property, the same ones the generated equals compares, so
         * adding or removing a property means updating this sum too.
         */
        override fun hashCode(): Int {
            var result = 31 * email.hashCode() + comment.hashCode()
            result = 31 * result + partnerData.hashCode()
            result = 31 * result + subject.hashCode()
            result = 31 * result + journeyId.hashCode()
            return result
        }
    }

    data class Generic(
        override val email: Email,
        override val comment: String,
        override val partnerData: Map<String, String>,
        val subject: String,
        ) : CustomerCareRequest {
        override fun hashCode(): Int {
            var result = 31 * email.hashCode() + comment.hashCode()
            result = 31 * result + partnerData.hashCode()
            result = 31 * result + subject.hashCode()
            return result
        }
    }

    data class ForgottenCheckout(
        override val email: Email,
        override val partnerData: Map<String, String>,
        override val comment: String,
        val journeyId: String,
        val stationIdsToKeep: List<String>
    ) : CustomerCareRequest {
        /**
         * Unlike the other variants, this one folds partnerData before comment, matching its own
         * constructor order. The list hash of stationIdsToKeep depends on element order.
         */
        override fun hashCode(): Int {
            var result = 31 * email.hashCode() + partnerData.hashCode()
            result = 31 * result + comment.hashCode()
            result = 31 * result + journeyId.hashCode()
            result = 31 * result + stationIdsToKeep.hashCode()
            return result
        }
    }
}
