/*
 * Looks up string resources, plain or formatted, through an injected Resources instance.
 */
package com.miravex.rmv30.util

import android.content.res.Resources
import androidx.annotation.StringRes
import javax.inject.Inject

class StringProvider @Inject constructor(private val resources: Resources) {

    /**
     * Throws Resources.NotFoundException when no string exists for the id.
     */
    @Throws(Resources.NotFoundException::class)
    fun getString(@StringRes id: Int): String {
        return resources.getString(id)
    }

    @Throws(Resources.NotFoundException::class)
    fun getString(@StringRes id: Int, `vararg`: Any): String {
        return resources.getString(id, `vararg`)
    }
}
