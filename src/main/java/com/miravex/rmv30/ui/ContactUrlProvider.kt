/*
 * Looks up a contact URL, passing the string to onSuccess or a Throwable to onError.
 */
package com.miravex.rmv30.ui

interface ContactUrlProvider {
    fun getContactUrl(
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
    )
}
