/*
 * Persists the app's settings and cached server data in one Preferences DataStore, with a typed
 * key and a getter/setter pair for each value. Plain values are stored directly, enums by their
 * constant name, and structured objects as JSON strings from Moshi adapters, with AuthState using
 * its own JSON form. Reads go through flows mapped from storage.data. Suspend getters take the
 * current snapshot with first(), blocking getters do the same inside runBlocking, and a few
 * getters return the live flow so collectors see every later write. Missing keys fall back to a
 * per-value default such as false, 0, an empty collection, a fresh AuthState or null.
 */
package com.miravex.rmv30.data.storage

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.CiboJourneyResultStatus
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.products.ProductInfo.Product.PassengerType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import talnolor.dataStore

/**
 * Hilt provides a single instance, so every caller shares the same store and the same flows, which
 * are built once when the object is constructed.
 */
@Singleton
class PreferencesStorage @Inject constructor(
    @ApplicationContext context: Context,
    moshi: Moshi,
) {
    /**
     * These strings are the names written to disk, so renaming one leaves earlier data under the
     * old name unread. Each key's value type must also match how its entry is read and written
     * below.
     */
    internal companion object PreferenceKeys {
        val KEY_TICKET_HOLDERS = stringPreferencesKey("ticket_holders")
        val KEY_FAVOURITES = stringPreferencesKey("favourites")
        val KEY_AUTH_STATE = stringPreferencesKey("auth_state")
        val KEY_USER_INFO = stringPreferencesKey("user_info")
        val KEY_ACCOUNT = stringPreferencesKey("account")
        val KEY_LAST_ACCOUNT_ID = intPreferencesKey("lastAccountId")
        val KEY_LOGGED_IN_ONCE = booleanPreferencesKey("loggedInOnce")
        val KEY_RMV_ON_SITE_REGION_ID = stringPreferencesKey("rmvOnSiteRegionId")
        val KEY_ONBOARDED = booleanPreferencesKey("onboarded")
        val KEY_AGREED_TO_TOS = booleanPreferencesKey("agreedToTOS")
        val KEY_BAHN_CARD = stringPreferencesKey("bahnCard")
        val KEY_LAST_SELECTED_PAYMENT_METHOD = stringPreferencesKey("lastSelectedPaymentMethod")
        val KEY_PRIMARY_PASSENGER_TYPE = stringPreferencesKey("primaryPassengerType")

        val KEY_ETICKET_NEWS_DISMISSED = booleanPreferencesKey("eTicketNewsDismissed")

        /**
         * Appends the account id to build a separate key per account. For example, account 42
         * gives ticketPurchaseAgbAcceptedVersion42, so a version accepted for one account does not
         * carry over to another.
         */
        fun getKeyTicketPurchaseAgbAcceptedVersion(accountId: Int) =
            intPreferencesKey("ticketPurchaseAgbAcceptedVersion$accountId")

        val KEY_CIBO_IS_ONBOARDED = booleanPreferencesKey("ciboIsOnboarded")
        val KEY_CIBO_ONBOARDING_HAS_REGISTERED = booleanPreferencesKey("ciboOnboardingHasRegistered")
        val KEY_CIBO_ONBOARDING_HAS_PERMITTED_LOCATION_ACCESS =
            booleanPreferencesKey("ciboOnboardingHasPermittedLocationAccess")
        val KEY_CIBO_ONBOARDING_HAS_PERMITTED_BLUETOOTH_ACCESS =
            booleanPreferencesKey("ciboOnboardingHasPermittedBluetoothAccess")
        val KEY_CIBO_ONBOARDING_HAS_PERMITTED_ACTIVITY_ACCESS =
            booleanPreferencesKey("ciboOnboardingHasPermittedActivityAccess")
        val KEY_CIBO_AUTOMATIC_CHECKOUT_ENABLED = booleanPreferencesKey("ciboAutomaticCheckoutEnabled")
        val KEY_CIBO_AUTOMATIC_CHECKOUT_REMINDER_COUNTER =
            intPreferencesKey("ciboAutomaticCheckoutReminderCounter")
        val KEY_CIBO_JOURNEY_RESULT = stringPreferencesKey("ciboJourneyResult")
        val KEY_CIBO_JOURNEY_RESULT_STATUS = stringPreferencesKey("ciboJourneyResultStatus")
        val KEY_CIBO_CHECKIN_ID = stringPreferencesKey("ciboCheckinId")
        val KEY_CIBO_ENTITLEMENT = stringPreferencesKey("ciboEntitlement")
        val KEY_CIBO_JOURNEY_DETAIL = stringPreferencesKey("ciboJourneyDetail")
        /**
         * Both notification keys hold native string sets rather than JSON, so an edit can add one
         * member without re-encoding the whole set.
         */
        val KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY =
            stringSetPreferencesKey("ciboPriceOptimizationCompletedNotificationShown")
        val KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY =
            stringSetPreferencesKey("ciboPriceOptimizationCorrectedToastNotificationShown")
        val KEY_MOTICS_SCE_ID_KEY = stringPreferencesKey("moticsSceId")
        val KEY_CIBO_TRACKER_ID = stringPreferencesKey("ciboTrackerId")
        val KEY_CIBO_JOURNEY = stringPreferencesKey("ciboJourney")
    }

    /**
     * Every getter and setter below goes through this one store. The flows kept as fields are
     * derived from its data and reused on each read.
     */
    private val storage = context.dataStore

    // Reads a single preference synchronously on the calling thread.
    private fun <T> blockingGet(key: Preferences.Key<T>): T? = runBlocking {
        // first() returns after the first emission, which is the current snapshot, and then stops
        // collecting. The result is null when the key is absent.
        storage.data.map { it[key] }.first()
    }

    // Writes a single preference synchronously; a null value removes the key.
    private fun <T> blockingSet(key: Preferences.Key<T>, value: T?) = runBlocking {
        // edit applies the change as one transaction and returns only after it has been written,
        // so a following blockingGet sees the new value.
        storage.edit {
            if (value != null) {
                it[key] = value
            } else {
                // Removing the entry instead of storing a placeholder lets each getter fall back
                // to its own default.
                it.remove(key)
            }
        }
    }

    /**
     * Ticket holders are kept as one JSON array string, so every update rewrites the whole list.
     */
    internal val ticketHoldersAdapter: JsonAdapter<List<TicketHolder>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TicketHolder::class.java)
    )
    /**
     * An absent key and JSON that decodes to null both end in an empty list, so callers never
     * receive null.
     */
    private val ticketHoldersFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_TICKET_HOLDERS]?.let { ticketHoldersAdapter.fromJson(it) } ?: emptyList()
    }
    suspend fun getTicketHolders(): List<TicketHolder> {
        return ticketHoldersFlow.first()
    }

    /**
     * Replaces the stored list wholesale. Changing one holder therefore means reading the list,
     * modifying it and writing the full list back.
     */
    suspend fun setTicketHolders(data: List<TicketHolder>) {
        storage.edit {
            it[PreferenceKeys.KEY_TICKET_HOLDERS] = ticketHoldersAdapter.toJson(data)
        }
    }

    /**
     * Favourites are a JSON-encoded set inside a string entry, unlike the notification sets
     * further down, which use a native string-set key.
     */
    internal val favouritesAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, String::class.java)
    )
    /**
     * With no entry, or JSON that decodes to null, the result is an empty set.
     */
    private val favouritesFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_FAVOURITES]?.let { favouritesAdapter.fromJson(it) } ?: emptySet()
    }

    suspend fun getFavourites(): Set<String> {
        return favouritesFlow.first()
    }

    suspend fun setFavourites(data: Set<String>) {
        storage.edit {
            it[PreferenceKeys.KEY_FAVOURITES] = favouritesAdapter.toJson(data)
        }
    }

    /**
     * Null with nothing stored: the authorization service then builds a new state from the
     * provider's configuration, and the check-in SDK setup finds no token.
     */
    private val authStateFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_AUTH_STATE]?.let { AuthState.jsonDeserialize(it) }
    }

    suspend fun getAuthState(): AuthState? {
        return authStateFlow.first()
    }

    suspend fun setAuthState(authState: AuthState) {
        storage.edit {
            // The whole state is saved in the JSON form that AuthState.jsonDeserialize reads back
            // in authStateFlow.
            it[PreferenceKeys.KEY_AUTH_STATE] = authState.jsonSerializeString()
        }
    }

    internal val userInfoAdapter = moshi.adapter(UserInfoResponse::class.java)
    /**
     * Decoded again on every read. The result is null when no user info has been saved.
     */
    private val userInfoFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_USER_INFO]?.let { userInfoAdapter.fromJson(it) }
    }

    suspend fun getUserInfo(): UserInfoResponse? {
        return userInfoFlow.first()
    }

    suspend fun setUserInfo(userInfo: UserInfoResponse?) {
        storage.edit {
            it[PreferenceKeys.KEY_USER_INFO] = userInfoAdapter.toJson(userInfo)
        }
    }

    internal val accountAdapter = moshi.adapter(AccountResponse::class.java)
    /**
     * Null when no account has been saved. A stored account stays in place until setAccount
     * overwrites it.
     */
    private val accountFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_ACCOUNT]?.let { accountAdapter.fromJson(it) }
    }

    suspend fun getAccount(): AccountResponse? {
        return accountFlow.first()
    }

    suspend fun setAccount(account: AccountResponse?) {
        storage.edit {
            it[PreferenceKeys.KEY_ACCOUNT] = accountAdapter.toJson(account)
        }
    }

    /**
     * Null until setLastAccountId has been called once.
     */
    private val lastAccountIdFlow = storage.data.map { it[PreferenceKeys.KEY_LAST_ACCOUNT_ID] }
    suspend fun getLastAccountId(): Int? = lastAccountIdFlow.first()

    suspend fun setLastAccountId(accountId: Int) {
        storage.edit {
            it[PreferenceKeys.KEY_LAST_ACCOUNT_ID] = accountId
        }
    }

    /**
     * A missing key reads as false, so a store with nothing written reports that no login has
     * happened yet.
     */
    private val loggedInOnceFlow = storage.data.map { it[PreferenceKeys.KEY_LOGGED_IN_ONCE] ?: false }
    suspend fun hasLoggedInOnce(): Boolean {
        return loggedInOnceFlow.first()
    }

    /**
     * Called without an argument, it records true.
     */
    suspend fun setHasLoggedInOnce(loggedInOnce: Boolean = true) {
        storage.edit {
            it[PreferenceKeys.KEY_LOGGED_IN_ONCE] = loggedInOnce
        }
    }

    /**
     * Blocks the calling thread. It returns 0 when nothing has been stored for this account id.
     */
    fun getTicketPurchaseAgbAcceptedVersion(accountId: Int): Int =
        blockingGet(PreferenceKeys.getKeyTicketPurchaseAgbAcceptedVersion(accountId)) ?: 0

    fun setTicketPurchaseAgbAcceptedVersion(accountId: Int, version: Int) {
        blockingSet(PreferenceKeys.getKeyTicketPurchaseAgbAcceptedVersion(accountId), version)
    }

    private val rmvOnSiteRegionIdFlow = storage.data.map { it[PreferenceKeys.KEY_RMV_ON_SITE_REGION_ID] }
    suspend fun getRMVOnSiteRegionId(): String? = rmvOnSiteRegionIdFlow.first()

    suspend fun setRMVOnSiteRegionId(regionId: String?) {
        storage.edit {
            if (regionId == null) it.remove(PreferenceKeys.KEY_RMV_ON_SITE_REGION_ID) else it[PreferenceKeys.KEY_RMV_ON_SITE_REGION_ID] = regionId
        }
    }

    /**
     * Unlike the suspend getters above, these flags block the calling thread until DataStore
     * delivers a snapshot. An absent key reads as false.
     */
    fun isOnboarded() = blockingGet(PreferenceKeys.KEY_ONBOARDED) ?: false

    fun setOnboarded(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_ONBOARDED, value)
    }

    fun getHasAgreedToTOS() = blockingGet(PreferenceKeys.KEY_AGREED_TO_TOS) ?: false

    fun setHasAgreedToTOS(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_AGREED_TO_TOS, value)
    }

    /**
     * Stored as the enum constant's name and turned back with valueOf. valueOf throws
     * IllegalArgumentException if the stored text matches no constant. An absent key gives NONE.
     */
    fun getBahnCard(): BahnCard =
        blockingGet(PreferenceKeys.KEY_BAHN_CARD)?.let { BahnCard.valueOf(it) } ?: BahnCard.NONE

    fun setBahnCard(value: BahnCard) {
        blockingSet(PreferenceKeys.KEY_BAHN_CARD, value.name)
    }

    fun getLastSelectedPaymentMethod(): PaymentMethod? =
        blockingGet(PreferenceKeys.KEY_LAST_SELECTED_PAYMENT_METHOD)?.let { PaymentMethod.valueOf(it) }

    /**
     * Passing null removes the entry through blockingSet, so the getter returns null again
     * afterwards.
     */
    fun setLastSelectedPaymentMethod(value: PaymentMethod?) {
        blockingSet(PreferenceKeys.KEY_LAST_SELECTED_PAYMENT_METHOD, value?.name)
    }

    /**
     * Same name-based storage as above. An absent key gives ADULT, and an unknown stored name
     * makes valueOf throw.
     */
    fun getPrimaryPassengerType(): PassengerType =
        blockingGet(PreferenceKeys.KEY_PRIMARY_PASSENGER_TYPE)
            ?.let { PassengerType.valueOf(it) } ?: PassengerType.ADULT

    fun setPrimaryPassengerType(value: PassengerType) {
        blockingSet(PreferenceKeys.KEY_PRIMARY_PASSENGER_TYPE, value.name)
    }

    fun isETicketNewsDismissed(): Boolean {
        return blockingGet(PreferenceKeys.KEY_ETICKET_NEWS_DISMISSED) ?: false
    }

    fun setETicketNewsDismissed(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_ETICKET_NEWS_DISMISSED, value)
    }

    // Creates and persists a new check-in id on first access.
    fun getCiboCheckinId(): String {
        val storedId = blockingGet(PreferenceKeys.KEY_CIBO_CHECKIN_ID)
        // The id is generated once and then returned unchanged on later calls, until
        // clearCiboCheckinId removes it. The next call after that creates and stores a new random
        // UUID.
        return storedId ?: run {
            val newId = UUID.randomUUID().toString()
            blockingSet(PreferenceKeys.KEY_CIBO_CHECKIN_ID, newId)
            newId
        }
    }

    /**
     * Removes the key, so the next getCiboCheckinId call generates a fresh id.
     */
    fun clearCiboCheckinId() {
        blockingSet(PreferenceKeys.KEY_CIBO_CHECKIN_ID, null)
    }

    internal val ciboEntitlementResponseAdapter =
        moshi.adapter(CiboEntitlementResponse::class.java)

    /**
     * Reads the current snapshot inside runBlocking and decodes the stored JSON. The result is
     * null when nothing is stored.
     */
    fun getCiboEntitlement(): CiboEntitlementResponse? = runBlocking {
        storage.data.map { preferences ->
            preferences[PreferenceKeys.KEY_CIBO_ENTITLEMENT]?.let { ciboEntitlementResponseAdapter.fromJson(it) }
        }.firstOrNull()
    }

    fun setCiboEntitlement(value: CiboEntitlementResponse?) {
        runBlocking<Unit> {
            storage.edit {
                // A null value is still passed to the adapter and written under the key, rather
                // than removing the entry as blockingSet does.
                it[PreferenceKeys.KEY_CIBO_ENTITLEMENT] = ciboEntitlementResponseAdapter.toJson(value)
            }
        }
    }

    /**
     * This flag and the Cibo onboarding flags below each read as false until they are set.
     */
    fun getCiboIsOnboarded(): Boolean = blockingGet(PreferenceKeys.KEY_CIBO_IS_ONBOARDED) ?: false
    fun setCiboIsOnboarded(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_IS_ONBOARDED, value)
    }

    fun getCiboOnboardingHasRegistered(): Boolean =
        blockingGet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_REGISTERED) ?: false

    fun setCiboOnboardingHasRegistered(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_REGISTERED, value)
    }

    fun getCiboOnboardingHasPermittedLocationAccess(): Boolean =
        blockingGet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_LOCATION_ACCESS) ?: false

    fun setCiboOnboardingHasPermittedLocationAccess(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_LOCATION_ACCESS, value)
    }

    fun getCiboOnboardingHasPermittedBluetoothAccess(): Boolean =
        blockingGet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_BLUETOOTH_ACCESS) ?: false

    fun setCiboOnboardingHasPermittedBluetoothAccess(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_BLUETOOTH_ACCESS, value)
    }

    fun getCiboOnboardingHasPermittedActivityAccess(): Boolean =
        blockingGet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_ACTIVITY_ACCESS) ?: false

    fun setCiboOnboardingHasPermittedActivityAccess(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_ONBOARDING_HAS_PERMITTED_ACTIVITY_ACCESS, value)
    }

    fun isCiboAutomaticCheckoutEnabled(): Boolean =
        blockingGet(PreferenceKeys.KEY_CIBO_AUTOMATIC_CHECKOUT_ENABLED) ?: false

    fun setCiboAutomaticCheckoutEnabled(value: Boolean) {
        blockingSet(PreferenceKeys.KEY_CIBO_AUTOMATIC_CHECKOUT_ENABLED, value)
    }

    /**
     * Starts at 0. No increment is provided here, so a change means reading this value and passing
     * the new one to the setter, as two separate blocking calls.
     */
    fun getCiboAutomaticCheckoutReminderCounter(): Int =
        blockingGet(PreferenceKeys.KEY_CIBO_AUTOMATIC_CHECKOUT_REMINDER_COUNTER) ?: 0

    fun setCiboAutomaticCheckoutReminderCounter(value: Int) {
        blockingSet(PreferenceKeys.KEY_CIBO_AUTOMATIC_CHECKOUT_REMINDER_COUNTER, value)
    }

    internal val ciboJourneyResultAdapter = moshi.adapter(CiboJourneyResult::class.java)
    /**
     * Decodes the stored JSON on each read. The result is null when the key is absent.
     */
    private val ciboJourneyResultFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_CIBO_JOURNEY_RESULT]?.let { ciboJourneyResultAdapter.fromJson(it) }
    }

    fun getCiboJourneyResult(): CiboJourneyResult? = runBlocking {
        ciboJourneyResultFlow.first()
    }

    fun setCiboJourneyResult(ciboJourneyResult: CiboJourneyResult?) {
        runBlocking {
            storage.edit {
                // A null value is serialized through the adapter and stored, not removed from the
                // store.
                it[PreferenceKeys.KEY_CIBO_JOURNEY_RESULT] = ciboJourneyResultAdapter.toJson(ciboJourneyResult)
            }
        }
    }

    /**
     * The setter writes value.name, while reading converts through CiboJourneyResultStatus.from,
     * so the two must agree on the stored text. An absent key gives EMPTY.
     */
    fun getCiboJourneyResultStatus(): CiboJourneyResultStatus =
        blockingGet(PreferenceKeys.KEY_CIBO_JOURNEY_RESULT_STATUS)?.let {
            CiboJourneyResultStatus.from(it)
        } ?: CiboJourneyResultStatus.EMPTY

    fun setCiboJourneyResultStatus(value: CiboJourneyResultStatus) {
        blockingSet(PreferenceKeys.KEY_CIBO_JOURNEY_RESULT_STATUS, value.name)
    }

    /**
     * Journey detail is stored as a CiboBunchDTO encoded in JSON under the ciboJourneyDetail key.
     */
    internal val ciboJourneyDetailAdapter = moshi.adapter(CiboBunchDTO::class.java)
    private val ciboJourneyDetailFlow = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_CIBO_JOURNEY_DETAIL]?.let { ciboJourneyDetailAdapter.fromJson(it) }
    }

    fun getCiboJourneyDetail(): CiboBunchDTO? = runBlocking {
        ciboJourneyDetailFlow.first()
    }

    fun setCiboJourneyDetail(ciboJourneyDetail: CiboBunchDTO?) {
        runBlocking {
            storage.edit {
                // As with the journey result, a null detail is serialized and stored rather than
                // removing the entry.
                it[PreferenceKeys.KEY_CIBO_JOURNEY_DETAIL] = ciboJourneyDetailAdapter.toJson(ciboJourneyDetail)
            }
        }
    }

    suspend fun setCiboPriceOptimizationCompletedNotificationShown(concatenatedTicketId: String) {
        storage.edit {
            // The read and the write happen in the same edit transaction, so adds are applied one
            // after another and none is lost. Adding an id that is already present leaves the set
            // unchanged. For example, {A} plus A stays {A}, while {A} plus B becomes {A, B}.
            val shown = it[PreferenceKeys.KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY] ?: emptySet()
            it[PreferenceKeys.KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY] = shown + concatenatedTicketId
        }
    }

    /**
     * Returns a live flow that emits the full list again after each write, or an empty list when
     * nothing was recorded. The order follows the stored set's iteration.
     */
    fun getAllCiboPriceOptimizationCompletedNotificationsShown(): Flow<List<String>> {
        return storage.data.map {
            it[PreferenceKeys.KEY_CIBO_PRICE_OPTIMIZATION_COMPLETED_NOTIFICATION_SHOWN_KEY]?.toList() ?: emptyList()
        }
    }

    suspend fun setCiboJourneyCorrectedToastNotificationShown(correctedJourneyId: String) {
        storage.edit {
            // Same append-only pattern as the price-optimization set, under its own key. Nothing
            // here removes entries, so the set grows with each new id.
            val shown = it[PreferenceKeys.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY] ?: emptySet()
            it[PreferenceKeys.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY] = shown + correctedJourneyId
        }
    }

    fun getAllCiboJourneyCorrectedToastNotificationShown(): Flow<List<String>> {
        // A live flow whose collectors receive the updated list whenever an id is added.
        return storage.data.map {
            it[PreferenceKeys.KEY_CIBO_JOURNEY_CORRECTED_TOAST_NOTIFICATION_SHOWN_KEY]?.toList() ?: emptyList()
        }
    }

    suspend fun setMoticsSceId(sceId: String) {
        storage.edit {
            // Overwrites any earlier id.
            it[PreferenceKeys.KEY_MOTICS_SCE_ID_KEY] = sceId
        }
    }

    fun getMoticsSceId(): Flow<String?> {
        // Emits null until an id is stored, then emits the current value again after each change
        // to the store.
        return storage.data.map { it[PreferenceKeys.KEY_MOTICS_SCE_ID_KEY] }
    }

    suspend fun storeTrackerId(trackerId: String) {
        storage.edit {
            it[PreferenceKeys.KEY_CIBO_TRACKER_ID] = trackerId
        }
    }

    /**
     * A live flow that emits null again after clearTrackerId removes the entry.
     */
    fun getStoredTrackerId(): Flow<String?> {
        return storage.data.map { it[PreferenceKeys.KEY_CIBO_TRACKER_ID] }
    }

    suspend fun clearTrackerId() {
        storage.edit {
            it.remove(PreferenceKeys.KEY_CIBO_TRACKER_ID)
        }
    }

    internal val ciboJourneyAdapter: JsonAdapter<CiboJourney> = moshi.adapter(
        CiboJourney::class.java
    )

    suspend fun storeCiboJourney(journey: CiboJourney) {
        storage.edit {
            // Replaces any stored journey with the new one, encoded as a single JSON string.
            it[PreferenceKeys.KEY_CIBO_JOURNEY] = ciboJourneyAdapter.toJson(journey)
        }
    }

    /**
     * Each emission decodes the JSON anew, so collectors get a fresh object per change. The value
     * is null when nothing is stored or after clearCiboJourney.
     */
    fun getStoredCiboJourney(): Flow<CiboJourney?> = storage.data.map { preferences ->
        preferences[PreferenceKeys.KEY_CIBO_JOURNEY]?.let { ciboJourneyAdapter.fromJson(it) }
    }

    suspend fun clearCiboJourney() {
        storage.edit {
            // Removing the key makes getStoredCiboJourney emit null to its collectors.
            it.remove(PreferenceKeys.KEY_CIBO_JOURNEY)
        }
    }
}
