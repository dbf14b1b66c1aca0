/*
 * Joins `talnolor.Dispatchers2` to kotlinx.coroutines' Dispatchers: background work runs on Dispatchers.Default,
 * blocking I/O on Dispatchers.IO, UI work on Dispatchers.Main.
 */
package talnolor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object Dispatchers2 {
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** The same dispatcher as a property, as ConnectionRequestSource reads it (`Dispatchers2.io`). */
    @JvmStatic
    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
