/*
 * Maps the network AccountResponse and its nested BasicData onto the domain Account and BasicData
 * types, field by field.
 */
@file:JvmName("AccountKt")

package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.core.AccountResponse

fun AccountResponse.toDomain(): Account {
    // A null externalId becomes an empty string, so the domain Account never holds null there.
    return Account(
        id = this.id,
        externalId = this.externalId ?: "",
        basicData = this.basicData.toDomain()
    )
}

/**
 * Copies every field as it is, with no defaults or checks.
 */
fun AccountResponse.BasicData.toDomain(): BasicData {
    return BasicData(
        sex = this.sex,
        firstname = this.firstname,
        lastname = this.lastname,
        dob = this.dob,
        street = this.street,
        postalcode = this.postalcode,
        city = this.city,
        email = this.email,
        mobile = this.mobile
    )
}
