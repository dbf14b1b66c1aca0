/*
 * Holds a single mutable name that may be null.
 */
package com.miravex.rmv30.data.models

data class AdditionalHolder(
    var name: String?
)
