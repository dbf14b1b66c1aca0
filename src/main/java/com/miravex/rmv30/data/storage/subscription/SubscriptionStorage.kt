/*
 * Repository over the subscription Room table that turns domain Subscription objects into
 * SubscriptionStorageEntity rows and back, forwarding each call to the DAO taken once from the
 * database. Reads filter by type, and optionally by account or id. Writes and deletes go straight
 * through. Every method suspends, so callers need a coroutine scope.
 */
package com.miravex.rmv30.data.storage.subscription

import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionType

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

@Singleton
class SubscriptionStorage @Inject constructor(db: SubscriptionStorageDatabase) {

    private val dao = db.subscriptionDao()

    suspend fun insert(vararg subscriptions: Subscription) {
        // The mapped entities are spread into the vararg insert, where REPLACE overwrites any
        // stored row with the same subscriptionId.
        dao.insert(*subscriptions.map { it.asStorageEntity() }.toTypedArray())
    }

    suspend fun findByTypeAndAccountId(
        type: SubscriptionType,
        accountId: String,
        doIncludeTransferable: Boolean = false
    ): PersistentList<Subscription> {

        // By default transferable subscriptions are left out; passing true returns every row for
        // the type and account.
        val entities: List<SubscriptionStorageEntity> = if (doIncludeTransferable) {
            dao.findByTypeAndAccountId(type, accountId)
        } else {
            dao.findNonTransferableByTypeAndAccountId(type, accountId)
        }
        // The persistent list hands callers an immutable result.
        return entities
            .map { it.asSubscription() }
            .toPersistentList()
    }

    suspend fun findByType(type: SubscriptionType): List<Subscription> {
        return dao.findByType(type)
            .map { it.asSubscription() }
    }

    /**
     * There is no null case here because the DAO declares a non-null entity, so callers should ask
     * only for a type and id pair they expect to be stored.
     */
    suspend fun getByTypeAndId(type: SubscriptionType, id: Long): Subscription {
        return dao.getByTypeAndId(type, id).asSubscription()
    }

    /**
     * Removes every subscription of this type across all accounts.
     */
    suspend fun deleteByType(type: SubscriptionType) {
        dao.deleteByType(type)
    }

    /**
     * Copies the entity columns back into the domain model, with subscriptionId becoming id and
     * type becoming subscriptionType.
     */
    private fun SubscriptionStorageEntity.asSubscription(): Subscription {
        return Subscription(
            id = subscriptionId,
            subscriptionType = type,
            accountId = accountId,
            deviceId = deviceId,
            validFrom = validFrom,
            validUntil = validUntil,
            state = state,
            purchaseDate = purchaseDate,
            utn = utn,
            price = price,
            nextProlongation = nextProlongation,
            isTransferable = isTransferable,
            couponInfo = couponInfo,
            terminatedAt = terminatedAt
        )
    }

    /**
     * Inverse of asSubscription; both mappers list every field by name, so a new field needs a
     * matching entry in each.
     */
    private fun Subscription.asStorageEntity(): SubscriptionStorageEntity {
        return SubscriptionStorageEntity(
            subscriptionId = id,
            type = subscriptionType,
            accountId = accountId,
            deviceId = deviceId,
            validFrom = validFrom,
            validUntil = validUntil,
            state = state,
            purchaseDate = purchaseDate,
            utn = utn,
            price = price,
            nextProlongation = nextProlongation,
            isTransferable = isTransferable,
            couponInfo = couponInfo,
            terminatedAt = terminatedAt
        )
    }
}
