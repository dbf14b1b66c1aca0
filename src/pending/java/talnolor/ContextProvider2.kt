/*
 * Holds an Android Context and exposes it as a ContextAccess.Provider.
 */
package talnolor

import android.content.Context

public class ContextProvider2(
    @JvmField public val context: Context,
) : ContextAccess.Provider
