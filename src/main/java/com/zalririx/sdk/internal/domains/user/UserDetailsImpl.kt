/*
 * Holds a user's profile as an immutable kotlinx-serializable value and exposes it through the
 * UserDetails interface with one-line accessors. When decoding, only id and language are required.
 * Every other field falls back to null or false, so payloads without those keys still decode.
 * Instances are never mutated: applying returns a copy with the editable fields replaced.
 */
package com.zalririx.sdk.internal.domains.user

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Elements marked Contextual (CommunityId, UserClientOption) are encoded by serializers looked up
 * in the serializers module at runtime. If that module lacks them, encoding or decoding these
 * lists fails.
 */
@Serializable
internal data class UserDetailsImpl(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val originalCommunity: String? = null,
    val additionalCommunityIds: List<@Contextual CommunityId>? = null,
    val phone: String? = null,
    val notificationPhone: String? = null,
    val dateOfBirth: String? = null,
    val language: String,
    val financeEmail: String? = null,
    val paymentMethodReminder: String? = null,
    val referralCode: String? = null,
    val defaultClassLevel: ClassLevel? = null,
    val account: String? = null,
    val clientOptions: Set<@Contextual UserClientOption>? = null,
    val acceptedGtcs: AcceptedGtcs? = null,
    val acceptedPp: AcceptedPp? = null,
    val email: String? = null,

    val insolvent: Boolean = false,
    val blocked: Boolean = false,
    val archived: Boolean = false,
    val extIds: List<String>? = null,
) :
    UserDetails {

    override fun acceptedGtcs(): AcceptedGtcs? = acceptedGtcs

    override fun acceptedPp(): AcceptedPp? = acceptedPp

    override fun account(): String? = account

    override fun additionalCommunityIds(): List<CommunityId>? = additionalCommunityIds

    override fun clientOptions(): Set<UserClientOption>? = clientOptions

    override fun dateOfBirth(): String? = dateOfBirth

    override fun defaultClassLevel(): ClassLevel? = defaultClassLevel

    override fun email(): String? = email

    override fun financeEmail(): String? = financeEmail

    override fun firstName(): String? = firstName

    override fun id(): String = id

    override fun language(): String = language

    override fun lastName(): String? = lastName

    override fun notificationPhone(): String? = notificationPhone

    override fun originalCommunity(): String? = originalCommunity

    override fun paymentMethodReminder(): String? = paymentMethodReminder

    override fun phone(): String? = phone

    override fun referralCode(): String? = referralCode

    /**
     * The interface's blocked and insolvent flags come from the serialized booleans, which default
     * to false when absent.
     */
    override val isBlocked: Boolean
        get() = blocked

    override val isInsolvent: Boolean
        get() = insolvent

    /**
     * Ten fields are overwritten verbatim from update, nulls included. A stored phone becomes null
     * if update.phone is null, so a null clears a value rather than keeping it. The other fields,
     * such as id, email, account, communities, client options, referral code and status flags,
     * carry over unchanged.
     */
    override fun applying(update: UserDetails.Update): UserDetails {
        return copy(
            firstName = update.firstName,
            lastName = update.lastName,
            phone = update.phone,
            notificationPhone = update.notificationPhone,
            dateOfBirth = update.dateOfBirth,
            language = update.language,
            financeEmail = update.financeEmail,
            defaultClassLevel = update.defaultClassLevel,
            acceptedGtcs = update.acceptedGtcs,
            acceptedPp = update.acceptedPp
        )
    }

    /**
     * Draft holds only a nullable phone and language and is serialized on its own, separate from
     * the full details.
     */
    @Serializable
    internal data class Draft(val phone: String?, val language: String?)
}
