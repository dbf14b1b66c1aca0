package de.talnolor.utils

import android.os.Bundle
import de.talnolor.data.Product
import de.talnolor.data.json.TalnolorJson

/** The product stored as its JSON text under [key] of [bundle], or null when there is none. */
fun getProduct(bundle: Bundle, key: String): Product? =
    bundle.getString(key)?.let { TalnolorJson.decodeFromString(Product.serializer(), it) }
