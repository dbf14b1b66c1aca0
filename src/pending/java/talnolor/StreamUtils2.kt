/*
 * Java sees these top-level functions in a class named StreamUtils. Both getService and
 * requireService return one instance, created lazily on first access.
 */
@file:JvmName("StreamUtils")

package talnolor

import java.io.InputStream
import kotlinx.coroutines.Job
import io.ktor.utils.io.ByteReadChannel

private val serviceInstance = lazy { hg3.i(zs::class.java) }

private val streamLock = Object()

private val serviceLock = Object()

fun getService(): fg3 = requireService()

fun requireService(): fg3 = serviceInstance.value

fun ByteReadChannel.openStream(job: Job? = null): InputStream = ws2(job, this)
