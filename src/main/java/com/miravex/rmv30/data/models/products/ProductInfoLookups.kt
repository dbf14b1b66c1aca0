/*
 * Lookups on the product catalogue that the repositories and ProductInfo call and no other file declares:
 * the GroupId of a catalogue product or group (by its remote group id, UNKNOWN when unknown), `GroupId.of`, index
 * access on ProductInfo by product id or GroupId, and the pick of a language's text.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.util.SupportedLanguage

fun ProductInfo.GroupId.Companion.of(id: String?): ProductInfo.GroupId = fromId(id)

val ProductInfo.Product.groupId: ProductInfo.GroupId
    get() = ProductInfo.GroupId.fromId(additionalAttributes.groupId)

fun ProductInfo.Product.toGroupId(): ProductInfo.GroupId = groupId

fun ProductInfo.Group.toGroupId(): ProductInfo.GroupId = ProductInfo.GroupId.fromId(id)

operator fun ProductInfo.get(productId: String): ProductInfo.Product? = findProduct(productId)

operator fun ProductInfo.get(groupId: ProductInfo.GroupId): ProductInfo.Group? = findGroup(groupId)

fun <T> SupportedLanguage.select(de: T, en: T): T = when (this) {
    SupportedLanguage.DE -> de
    SupportedLanguage.EN -> en
}
