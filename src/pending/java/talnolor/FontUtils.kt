package talnolor

import android.content.Context
import android.graphics.Typeface

/**
 * Utility class for loading fonts, using [FontLoader].
 */
object FontUtils {

    /**
     * Load a typeface from a [FontResource]-object on the calling thread.
     *
     * @param font    The font as [FontResource]-object
     * @param context A context
     * @return The typeface object
     */
    @JvmStatic
    fun loadTypeface(font: FontResource, context: Context): Typeface? {
        // Runs on the calling thread and blocks it while the font loads.
        return loadTypefaceSync(
            font,
            context
        )
    }

    /**
     * Same as loadTypefaceInBackground.
     */
    @JvmStatic
    suspend fun loadTypefaceSuspend(font: FontResource, context: Context): Typeface? {
        return loadTypefaceInBackground(
            font,
            context
        )
    }

    /**
     * Load a typeface synchronously from a [FontResource]-object.
     * Just calls [FontLoader.loadFont].
     *
     * @param font    The font as [FontResource]-object
     * @param context A context
     * @return The typeface object
     */
    @JvmStatic
    fun loadTypefaceSync(font: FontResource, context: Context): Typeface? {
        return FontLoader.loadFont(context, font)
    }

    /**
     * Load a typeface from a [FontResource]-object on a background dispatcher.
     *
     * @param font    The font as [FontResource]-object
     * @param context A context
     */
    @JvmStatic
    suspend fun loadTypefaceInBackground(font: FontResource, context: Context): Typeface? = withContext(CoroutineDispatchers.background()) {
        // Runs the blocking load on the background dispatcher, so suspending callers do not block
        // their own thread.
        loadTypeface(font, context)
    }
}
