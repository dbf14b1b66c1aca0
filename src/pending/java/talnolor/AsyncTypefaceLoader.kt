/*
 * Resolves typeface requests whose family is a font list. It matches the fonts by weight and style
 * and tries to settle the request at once. When part of the request must still load, it starts a
 * background load and returns a deferred result. All loads share one supervised scope, and their
 * failures are swallowed.
 */
package talnolor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AsyncTypefaceLoader(
    private val cache: TypefaceAsyncCache = TypefaceAsyncCache(),
    injectedContext: kotlin.coroutines.CoroutineContext = EmptyCoroutineContext,
) {
    /**
     * The SupervisorJob keeps one failed load from cancelling the others. It is parented to the
     * injected Job, if any, so cancelling that Job stops all loads. Because later context elements
     * replace earlier ones, an exception handler in injectedContext overrides the no-op one.
     */
    private var scope =
        CoroutineScope(exceptionHandler + injectedContext + SupervisorJob(injectedContext[Job]))

    fun resolve(
        typefaceRequest: TypefaceLookupRequest,
        platformFontLoader: PlatformTypefaceLoader,
        onAsyncCompletion: (TypefaceLookupRequest) -> Unit,
        createDefaultTypeface: (TypefaceLookupRequest) -> Any
    ): ResolvedTypeface? {
        // Only font-list families are handled, and any other family yields null.
        if (typefaceRequest.fontFamily !is FontListFamily) return null
        val (result, firstResolveResult) = resolveImmediateTypeface(
            fontResolver.match(
                (typefaceRequest.fontFamily as FontListFamily).fonts,
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle
            ),
            typefaceRequest,
            cache,
            platformFontLoader,
            createDefaultTypeface
        )
        // A null first component means nothing is left to load, so the first result is final.
        if (result == null) return ResolvedTypeface.Immediate(firstResolveResult)

        val resolver =
            TypefaceRequestAsyncResolver(
                result,
                firstResolveResult,
                typefaceRequest,
                cache,
                onAsyncCompletion,
                platformFontLoader
            )
        // UNDISPATCHED runs load on the calling thread up to its first suspension before the
        // Deferred is returned.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            resolver.load()
        }

        return ResolvedTypeface.Deferred(resolver)
    }

    companion object {
        private val fontResolver =
            FontListMatcher()

        private val exceptionHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(
                context: kotlin.coroutines.CoroutineContext,
                exception: Throwable
            ) {
                // No-op
            }
        }
    }
}
