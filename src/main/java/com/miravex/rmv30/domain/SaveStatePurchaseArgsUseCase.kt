/*
 * Persists the latest PurchaseArgs as JSON in a file under the app's files directory and keeps the
 * same object in memory. Writes update both, and reads use the cached value first, so only the
 * first read after startup reaches the disk. All file work runs on the injected dispatcher.
 */
package com.miravex.rmv30.domain

import android.content.Context
import com.miravex.rmv30.data.models.products.PurchaseArgs
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import kotlin.io.use

@Singleton
class SaveStatePurchaseArgsUseCase(
    context: Context,
    moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher
) {

    @Inject
    constructor(
        @ApplicationContext context: Context,
        moshi: Moshi
    ) : this(context, moshi, Dispatchers.IO)

    private val stateFile = File(context.filesDir, "purchaseArgsState.json")
    private val adapter = moshi.adapter(PurchaseArgs::class.java)

    /**
     * Set on every write and after the first successful read, so later reads never decode the file
     * again.
     */
    private var cache: PurchaseArgs? = null

    /**
     * Caches the args before writing, so the cache is updated even if the write then fails.
     */
    suspend operator fun invoke(args: PurchaseArgs) = withContext(ioDispatcher) {
        cache = args
        stateFile.sink().buffer().use { out ->
            adapter.toJson(out, args)
        }
    }

    /**
     * A failure to open the file is thrown to the caller; a null decode throws
     * IllegalStateException and leaves the cache empty.
     */
    suspend operator fun invoke() = cache ?: withContext(ioDispatcher) {
        stateFile.source().buffer().use { input ->
            checkNotNull(adapter.fromJson(input)) { "failed to read purchase args state" }
                .also { cache = it }
        }
    }
}
