/*
 * Joins the property-style read and write of the BahnCard that DeutscheBahnRepository makes on PreferencesStorage to
 * its getBahnCard()/setBahnCard(), which Kotlin code can't use as a property.
 */
package com.miravex.rmv30.data.repositories.deutschebahn

import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.storage.PreferencesStorage

internal var PreferencesStorage.bahnCard: BahnCard
    get() = getBahnCard()
    set(value) = setBahnCard(value)
