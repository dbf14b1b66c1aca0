/*
 * Builds a FontFamilyResolver as a TypefaceResolver backed by a context font loader and the
 * context's resolve interceptors.
 */
package talnolor

import android.content.Context

object RequestConfigFactory {
    fun createConfig(context: Context): FontFamilyResolver {
        return TypefaceResolver(
            ContextFontLoader(context),
            ResolveInterceptors.fromContext(context)
        )
    }
}
