/*
 * Stores and loads subscriptions through one DAO taken from the given database, converting between
 * the domain model and the storage entity at this boundary. Writes convert each model to an entity
 * before a single batch insert, and reads convert entities back. The conversions do not carry
 * everything: coupon info is always stored as null, and two model fields always come back as null.
 */
package talnolor

import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase

class SubscriptionStorageRepository(db: SubscriptionStorageDatabase) {
    private val dao = db.subscriptionDao()

    /**
     * The two bare nulls are positional arguments between nextProlongation and isTransferable, so
     * their meaning follows Subscription's parameter order.
     */
    private fun SubscriptionStorageEntity.toModel(): Subscription =
        Subscription(
            id = subscriptionId,
            subscriptionType = type,
            accountId = accountId,
            deviceId = deviceId,
            validFrom = validFrom,
            validUntil = validUntil,
            terminatedAt = terminatedAt,
            state = state,
            purchaseDate = purchaseDate,
            utn = utn,
            price = price,
            nextProlongation = nextProlongation,
            null,
            null,
            isTransferable = isTransferable
        )

    private fun Subscription.toEntity(): SubscriptionStorageEntity =
        SubscriptionStorageEntity(
            subscriptionId = id,
            type = subscriptionType,
            accountId = accountId,
            deviceId = deviceId,
            validFrom = validFrom,
            validUntil = validUntil,
            terminatedAt = terminatedAt,
            state = state,
            purchaseDate = purchaseDate,
            utn = utn,
            price = price,
            nextProlongation = nextProlongation,
            isTransferable = isTransferable,
            couponInfo = null
        )

    suspend fun insertAll(subscriptions: Array<Subscription>) {
        // The spread passes every converted entity to one DAO call as varargs; an empty array
        // makes a call with no entities.
        dao.insert(*subscriptions.map { it.toEntity() }.toTypedArray())
    }

    suspend fun deleteByType(type: SubscriptionType) {
        dao.deleteByType(type)
    }

    /**
     * activeOnly picks the query that keeps the transferable rows (other devices' subscriptions).
     * accountId is passed through unchanged.
     */
    suspend fun loadSubscriptions(
        type: SubscriptionType,
        accountId: String,
        activeOnly: Boolean,
    ): List<Subscription> =
        (if (activeOnly) {
            // With activeOnly true, the broader type-and-account query is used, with no
            // transferable filter in its name.
            dao.findByTypeAndAccountId(type, accountId)
        } else {
            // With activeOnly false, the query named for non-transferable rows is used instead.
            dao.findNonTransferableByTypeAndAccountId(type, accountId)
        }).map { it.toModel() }

    /**
     * The DAO result is converted directly, with no fallback here if nothing matches.
     */
    suspend fun loadSubscription(type: SubscriptionType, id: Long): Subscription =
        dao.getByTypeAndId(type, id).toModel()
}
