/*
 * Holds a Context and exposes it as a ContextProvider.
 */
package talnolor

import android.content.Context

class ContextHolder3(context: Context) : ContextProvider {
    val context: Context = context
}
