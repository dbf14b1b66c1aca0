/*
 * Models a user's personal data as read-only accessors, plus an Update value that carries the
 * subset of fields a caller may change. Update can be built from a current UserDetails to start
 * from its values. Callers then chain Update's fluent setters, each returning a modified copy, and
 * pass the result to applying to get a new UserDetails. Identity and status data, such as id,
 * account, email, blocked and insolvent flags, communities, referral code and client options, are
 * read-only here because Update has no field for them. In Update, language is the only field that
 * cannot be null.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * User's personal data
 */
public interface UserDetails {

    /**
     * End-user's identifier.
     */
    public fun id(): String

    /**
     * End-user's first name.
     */
    public fun firstName(): String?

    /**
     * End-user's surname(s) or last name(s).
     */
    public fun lastName(): String?

    /**
     * End-user's user account name.
     */
    public fun account(): String?

    /**
     * End-user's date of birth.
     */
    public fun dateOfBirth(): String?

    /**
     * End-user's preferred e-mail address.
     */
    public fun email(): String?

    /**
     * End-user's language code according to https://www.loc.gov/standards/iso639-2/.
     */
    public fun language(): String

    /**
     * End-user's preferred telephone number.
     */
    public fun phone(): String?

    /**
     * End-user's preferred mobile phone number where all notifications are sent to.
     */
    public fun notificationPhone(): String?

    /**
     * Indicates whether the end-user has consented to the latest General Terms and Conditions.
     */
    public fun acceptedGtcs(): AcceptedGtcs?

    /**
     * Indicates whether the end-user has consented to the latest Privacy Policy.
     */
    public fun acceptedPp(): AcceptedPp?

    /**
     * Indicates whether the end-user is blocked.
     */
    public val isBlocked: Boolean

    /**
     * Indicates whether the end-user is insolvent.
     */
    public val isInsolvent: Boolean

    /**
     * Indicates the end-users original community.
     */
    public fun originalCommunity(): String?

    /**
     * Indicates the additional communities the end-user belongs to.
     */
    public fun additionalCommunityIds(): List<CommunityId>?

    /**
     * End-user's preferred e-mail address for exchanging financial data.
     */
    public fun financeEmail(): String?

    /**
     * Referral code of the end-user.
     */
    public fun referralCode(): String?

    /**
     * Indicates that user's email address for sending payment method reminders.
     */
    public fun paymentMethodReminder(): String?

    /**
     * The default [ClassLevel] of the end-user.
     */
    public fun defaultClassLevel(): ClassLevel?

    /**
     * Client options of the end-user.
     * @see com.zalririx.sdk.api.domains.UserClientOption
     */
    public fun clientOptions(): Set<UserClientOption>?

    /**
     * Produces a new [UserDetails] from the [update] applied on `this`.
     */
    public fun applying(update: Update): UserDetails

    /**
     * Changes to apply on a [UserDetails].
     */
    public data class Update(
        public var firstName: String?,
        public var lastName: String?,
        public var phone: String?,
        public var dateOfBirth: String?,
        public var language: String,
        public var financeEmail: String?,
        public var acceptedGtcs: AcceptedGtcs?,
        public var acceptedPp: AcceptedPp?,
        public var notificationPhone: String?,
        public var defaultClassLevel: ClassLevel?
    ) {
        /**
         * Seeds an Update with the ten editable values of an existing UserDetails. For example,
         * Update(details).phone("123") differs from details only in phone. Read-only data such as
         * id or email is not carried over, so it must come from the UserDetails that applying is
         * called on.
         */
        public constructor(userDetails: UserDetails): this(
            firstName = userDetails.firstName(),
            lastName = userDetails.lastName(),
            phone = userDetails.phone(),
            dateOfBirth = userDetails.dateOfBirth(),
            language = userDetails.language(),
            financeEmail = userDetails.financeEmail(),
            acceptedGtcs = userDetails.acceptedGtcs(),
            acceptedPp = userDetails.acceptedPp(),
            notificationPhone = userDetails.notificationPhone(),
            defaultClassLevel = userDetails.defaultClassLevel()
        )

        /**
         * Each setter returns a new Update through the data class copy and leaves the receiver
         * unchanged. In Update(details).firstName("A").lastName("B"), the final value holds both
         * changes and the intermediate is discarded. Passing null stores null in that field.
         */
        public fun firstName(firstName: String?): Update = copy(firstName = firstName)
        public fun lastName(lastName: String?): Update = copy(lastName = lastName)
        public fun phone(phone: String?): Update = copy(phone = phone)
        public fun dateOfBirth(dateOfBirth: String?): Update = copy(dateOfBirth = dateOfBirth)
        /**
         * Takes a non-null String to match the constructor parameter, so language is the one field
         * an Update cannot set to null.
         */
        public fun language(language: String): Update = copy(language = language)
        public fun financeEmail(financeEmail: String?): Update = copy(financeEmail = financeEmail)
        public fun acceptedGtcs(acceptedGtcs: AcceptedGtcs?): Update = copy(acceptedGtcs = acceptedGtcs)
        public fun acceptedPp(acceptedPp: AcceptedPp?): Update = copy(acceptedPp = acceptedPp)
        /**
         * Stored separately from phone, so changing one through Update leaves the other as it was.
         */
        public fun notificationPhone(notificationPhone: String?): Update =
            copy(notificationPhone = notificationPhone)

        /**
         * Like the other setters, this does not mutate the receiver, although every property is a
         * var and can still be reassigned directly.
         */
        public fun defaultClassLevel(defaultClassLevel: ClassLevel?): Update =
            copy(defaultClassLevel = defaultClassLevel)
    }
}
