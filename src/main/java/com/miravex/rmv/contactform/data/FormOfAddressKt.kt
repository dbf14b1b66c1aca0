/*
 * Converts text or an integer code to a FormOfAddress: MR in any letter case, or 1, gives MR;
 * every other value gives MS; blank text throws.
 */
@file:JvmName("FormOfAddressKt")

package com.miravex.rmv.contactform.data

fun String.formOfAddress(): FormOfAddress {
    require(!this.isBlank()) { "FormOfAddress is Blank" }
    return if (this.equals("MR", ignoreCase = true)) FormOfAddress.MR else FormOfAddress.MS
}

fun Int.getFormOfAddress(): FormOfAddress = when (this) {
    1 -> FormOfAddress.MR
    else -> FormOfAddress.MS
}
