/*
 * Turns a font family, weight, style and synthesis into a typeface result looked up through
 * typefaceRequestCache. Each request goes to the font-list adapter first and then to the platform
 * adapter. If both return null, an IllegalStateException is thrown. typefaceLoader calls
 * resolveTypeface, so any request the adapters resolve through it also goes through the cache and
 * can throw the same exception.
 */
package talnolor

import androidx.compose.ui.text.font.FontFamily

internal class TypefaceResolver(
    val platformFontLoader: fm4,
    private val platformResolveInterceptor: om4 = om4.a.a(),
    private val typefaceRequestCache: um6 = u52.b(),
    private val fontListFontFamilyTypefaceAdapter: a62 =
        a62(
            u52.a()
        ),
    private val platformFamilyTypefaceAdapter: em4 = em4()
) : FontFamily.b {

    // Resolves the request again with the font family cleared
    private val typefaceLoader: (tm6) -> Any = {
        resolveTypeface(tm6.b(it, null, null, 0, 0, null, 30, null)).value
    }

    override fun b(
        fontFamily: FontFamily?,
        fontWeight: androidx.compose.ui.text.font.FontWeight,
        fontStyle: Int,
        fontSynthesis: Int
    ): sx5<Any> {
        // Every field passes through platformResolveInterceptor before the request is built, and
        // platformFontLoader.c() is stored in the request too.
        val request =
            tm6(
                platformResolveInterceptor.b(fontFamily),
                platformResolveInterceptor.d(fontWeight),
                platformResolveInterceptor.a(fontStyle),
                platformResolveInterceptor.c(fontSynthesis),
                platformFontLoader.c(),
                null,
            )
        return resolveTypeface(request)
    }

    private fun resolveTypeface(typefaceRequest: tm6): sx5<Any> {
        // Both adapters receive the same request, font loader, onAsyncCompletion callback and
        // typefaceLoader.
        return typefaceRequestCache.c(typefaceRequest) { onAsyncCompletion ->
            val familyAdapterResult = fontListFontFamilyTypefaceAdapter.a(
                typefaceRequest,
                platformFontLoader,
                onAsyncCompletion,
                typefaceLoader,
            )

            // The platform adapter is consulted only when the font-list adapter returns null.
            familyAdapterResult ?: run {

                platformFamilyTypefaceAdapter.a(
                    typefaceRequest,
                    platformFontLoader,
                    onAsyncCompletion,
                    typefaceLoader,
                ) ?: throw IllegalStateException("Could not load font")
            }
        }
    }
}
