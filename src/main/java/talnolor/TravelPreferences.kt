/*
 * Keeps app settings and cached session data in one Preferences DataStore taken from the context.
 * Ticket holders, favourites, user info and account are stored as Moshi JSON strings, the auth
 * state as its own JSON string, and enum values by their name. Suspend readers return the first
 * value of flows mapped from the store's data, while the plain getters and setters go through
 * readPreference and writePreference, which block the calling thread. Writing null to a nullable
 * entry removes its key, so later reads fall back to their defaults.
 */
package talnolor

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.products.ProductInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class TravelPreferences(context: Context, moshi: Moshi) {
    /**
     * Every flow and write below uses this one store, so all entries share one file and one
     * snapshot.
     */
    private val dataStore = context.getPrefs()

    /**
     * The parameterized type is needed because generic arguments are erased at runtime; without it
     * Moshi could not build TicketHolder elements.
     */
    private val ticketHoldersAdapter: JsonAdapter<List<TicketHolder>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TicketHolder::class.java))
    private val favouritesAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java))
    private val userInfoAdapter = moshi.adapter(UserInfoResponse::class.java)
    private val accountAdapter = moshi.adapter(AccountResponse::class.java)

    private val ticketHoldersFlow: Flow<List<TicketHolder>?> =
        dataStore.data.map {
            // A missing key and a null parse result both become an empty list through orEmpty, so
            // this flow emits a list, not null, despite its nullable type.
            it[ticketHoldersKey]?.let { s -> ticketHoldersAdapter.fromJson(s) }.orEmpty()
        }

    private val favouritesFlow: Flow<Set<String>?> =
        dataStore.data.map {
            it[favouritesKey]?.let { s -> favouritesAdapter.fromJson(s) }.orEmpty()
        }

    private val authStateFlow: Flow<net.openid.appauth.AuthState?> =
        dataStore.data.map { it[authStateKey]?.let { s -> net.openid.appauth.AuthState.jsonDeserialize(s) } }

    private val userInfoFlow: Flow<UserInfoResponse?> =
        dataStore.data.map { it[userInfoKey]?.let { s -> userInfoAdapter.fromJson(s) } }

    private val accountFlow: Flow<AccountResponse?> =
        dataStore.data.map { it[accountKey]?.let { s -> accountAdapter.fromJson(s) } }

    /**
     * An unset id reads as 0.
     */
    private val lastAccountIdFlow = dataStore.data.map { it[lastAccountIdKey] ?: 0 }

    private val loggedInOnceFlow = dataStore.data.map { it[loggedInOnceKey] ?: false }

    /**
     * Null while the id was never set or after setRmvOnSiteRegionId(null) removed it.
     */
    private val rmvOnSiteRegionIdFlow = dataStore.data.map { it[rmvOnSiteRegionIdKey] }

    /**
     * Each version has its own key, e.g. version 3 reads "ticketPurchaseAgbAcceptedVersion3"; an
     * unset version returns 0.
     */
    fun getTicketPurchaseAgbAcceptedVersion(version: Int) =
        readPreference(getTicketPurchaseAgbAcceptedVersionKey(version)) as? Int ?: 0

    /**
     * first() suspends until the store delivers its current snapshot and returns one value rather
     * than a subscription.
     */
    suspend fun readUserInfo() = userInfoFlow.first()

    suspend fun readLoggedInOnce() = loggedInOnceFlow.first()

    fun isETicketNewsDismissed() = readPreference(eTicketNewsDismissedKey) as? Boolean ?: false

    fun isOnboarded() = readPreference(onboardedKey) as? Boolean ?: false

    suspend fun readAccount() = accountFlow.first()

    suspend fun readAuthState() = authStateFlow.first()

    suspend fun readFavourites() = favouritesFlow.first()

    suspend fun readLastAccountId() = lastAccountIdFlow.first()

    suspend fun readRmvOnSiteRegionId() = rmvOnSiteRegionIdFlow.first()

    /**
     * The stored name is turned back with valueOf, which throws IllegalArgumentException for a
     * name the enum lacks; an unset key gives NONE.
     */
    fun getBahnCard() = readPreference(bahnCardKey).let {
        if (it != null) BahnCard.valueOf(it) else BahnCard.NONE
    }

    suspend fun readTicketHolders() = ticketHoldersFlow.first()

    fun isAgreedToTos() = readPreference(agreedToTosKey) as? Boolean ?: false

    /**
     * Returns null when no method has been stored or it was cleared with null.
     */
    fun getLastSelectedPaymentMethod() = readPreference(lastSelectedPaymentMethodKey)
        ?.let { PaymentMethod.valueOf(it) }

    /**
     * Falls back to ADULT when nothing is stored.
     */
    fun getPrimaryPassengerType() = readPreference(primaryPassengerTypeKey)
        ?.let { ProductInfo.Product.PassengerType.valueOf(it) } ?: ProductInfo.Product.PassengerType.ADULT

    suspend fun saveAccount(response: AccountResponse?) {
        // A null response removes the key, so readAccount then returns null.
        dataStore.edit { e -> response?.let { e[accountKey] = accountAdapter.toJson(response) } ?: e.remove(accountKey) }
    }

    suspend fun saveAuthState(authState: net.openid.appauth.AuthState?) {
        dataStore.edit { e -> authState?.let { e[authStateKey] = authState.jsonSerializeString() } ?: e.remove(authStateKey) }
    }

    fun setBahnCard(value: BahnCard) {
        writePreference(bahnCardKey, value.name)
    }

    fun setETicketNewsDismissed(value: Boolean) {
        writePreference(eTicketNewsDismissedKey, value)
    }

    /**
     * Replaces the whole stored set; an empty set is stored as an empty JSON array and reads back
     * empty.
     */
    suspend fun saveFavourites(favourites: Set<String>) {
        dataStore.edit { e -> e[favouritesKey] = favouritesAdapter.toJson(favourites) }
    }

    fun setAgreedToTos(value: Boolean) {
        writePreference(agreedToTosKey, value)
    }

    /**
     * Called without an argument it records true.
     */
    suspend fun setLoggedInOnce(loggedIn: Boolean = true) {
        dataStore.edit { e -> e[loggedInOnceKey] = loggedIn }
    }

    suspend fun setLastAccountId(id: Int) {
        dataStore.edit { e -> e[lastAccountIdKey] = id }
    }

    /**
     * Passing null clears the stored method, since writePreference removes the key for null.
     */
    fun setLastSelectedPaymentMethod(method: PaymentMethod?) {
        writePreference(lastSelectedPaymentMethodKey, method?.name)
    }

    fun setOnboarded(value: Boolean) {
        writePreference(onboardedKey, value)
    }

    fun setPrimaryPassengerType(value: ProductInfo.Product.PassengerType) {
        writePreference(primaryPassengerTypeKey, value.name)
    }

    suspend fun setRmvOnSiteRegionId(value: String?) {
        dataStore.edit { e -> value?.let { e[rmvOnSiteRegionIdKey] = it } ?: e.remove(rmvOnSiteRegionIdKey) }
    }

    suspend fun saveTicketHolders(ticketHolders: List<TicketHolder>) {
        dataStore.edit { e -> e[ticketHoldersKey] = ticketHoldersAdapter.toJson(ticketHolders) }
    }

    /**
     * The version picks the key and the value is stored under it, matching
     * getTicketPurchaseAgbAcceptedVersion for the same version.
     */
    fun setTicketPurchaseAgbAcceptedVersion(version: Int, value: Int) {
        writePreference(getTicketPurchaseAgbAcceptedVersionKey(version), value)
    }

    suspend fun saveUserInfo(response: UserInfoResponse?) {
        dataStore.edit {
            it.apply {
                // The let yields Unit for a non-null response, so the elvis branch runs only when
                // response is null and removes the key.
                response?.let { res -> this[userInfoKey] = userInfoAdapter.toJson(res) }
                    ?: remove(userInfoKey)
            }
        }
    }

    // Blocks the calling thread until the current value has been read.
    fun <T> readPreference(key: Preferences.Key<T>): T? = runBlocking {
        // Maps the snapshot to this key's value and takes the first emission, giving null when the
        // key is absent.
        dataStore.data.map { it[key] }.first()
    }

    // Blocks the calling thread; a null value removes the key.
    fun <T> writePreference(key: Preferences.Key<T>, value: T?) = runBlocking {
        dataStore.edit {
            // The let returns Unit after a write, so remove runs only for a null value.
            value?.let { v -> it[key] = v } ?: it.remove(key)
        }
    }

    /**
     * These names are the stored identifiers; renaming one leaves values already saved under the
     * old name unreachable.
     */
    private companion object {
        val ticketHoldersKey = stringPreferencesKey("ticket_holders")
        val favouritesKey = stringPreferencesKey("favourites")
        val authStateKey = stringPreferencesKey("auth_state")
        val userInfoKey = stringPreferencesKey("user_info")
        val accountKey = stringPreferencesKey("account")
        val lastAccountIdKey = intPreferencesKey("lastAccountId")
        val loggedInOnceKey = booleanPreferencesKey("loggedInOnce")
        val rmvOnSiteRegionIdKey = stringPreferencesKey("rmvOnSiteRegionId")
        val onboardedKey = booleanPreferencesKey("onboarded")
        val agreedToTosKey = booleanPreferencesKey("agreedToTOS")
        val bahnCardKey = stringPreferencesKey("bahnCard")
        val lastSelectedPaymentMethodKey = stringPreferencesKey("lastSelectedPaymentMethod")
        val primaryPassengerTypeKey = stringPreferencesKey("primaryPassengerType")
        val eTicketNewsDismissedKey = booleanPreferencesKey("eTicketNewsDismissed")
        /**
         * A new key object is built on each call, but preference keys compare by name, so the same
         * version always reaches the same entry.
         */
        fun getTicketPurchaseAgbAcceptedVersionKey(version: Int) =
            intPreferencesKey("ticketPurchaseAgbAcceptedVersion$version")
    }
}
