package de.talnolor.android.config

import android.content.Context
import android.os.Bundle

/**
 * Interface for the providers of the RuntimeConfig class. Can be registered to the configuration
 * via RuntimeConfig.registerProvider().
 *
 * Values resolved due to this are not meant to be used for any sensitive data!
 *
 * See RuntimeConfig class for usage info
 * */
interface RuntimeConfigProvider<T> {
    /**
     * Key under which your Implementation of this interface is registered
     * */
    val key: String

    /**
     * Gets the value. See class docs for usage info.
     * @param context Context for retrieving other resources
     * @param bundle Optional bundle to be able to pass args to the provider. Optional, provide null if not
     *          needed in the implementation.
     * @return Value for which this RuntimeConfigProvider was implemented.
     * */
    suspend fun getValue(context: Context, bundle: Bundle? = null): T?
}
