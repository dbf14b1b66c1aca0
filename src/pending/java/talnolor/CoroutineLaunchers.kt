package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job

/**
 * Launches [block] on a newly created channel that is attached to the launched job.
 *
 * @param context to use to create a new coroutine
 * @param block to be invoked to produce channel data
 */
fun CoroutineScope.produce(
    context: CoroutineContext,
    capacity: Boolean,
    block: suspend ChannelScope.() -> Unit,
): ProducerJob = TalnolorChannel(capacity).let { channel ->
    launchWithChannel(context, channel, true, block)
}

/**
 * Launches [block] on the given [channel] without attaching the channel to the launched job.
 *
 * @param context to use to create a new coroutine
 * @param channel to run the block on
 * @param block to be invoked to produce channel data
 */
fun CoroutineScope.actor(
    context: CoroutineContext = EmptyCoroutineContext,
    channel: TalnolorChannel,
    block: suspend ChannelScope.() -> Unit,
): ConsumerJob = launchWithChannel(channel = channel, block = block, attachChannel = false, context = context)


/**
 * Launches [block] on a newly created channel that is attached to the launched job.
 *
 * @param context to use to create a new coroutine
 * @param block to be invoked to produce channel data
 */
fun CoroutineScope.produceBool(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Boolean = false,
    block: suspend ChannelScope.() -> Unit,
): ConsumerJob {
    return TalnolorChannel(capacity).let { channel ->
        launchWithChannel(channel = channel, block = block, attachChannel = true, context = context)
    }
}

fun CoroutineScope.launchWithChannel(
    context: CoroutineContext,
    channel: TalnolorChannel,
    attachChannel: Boolean,
    block: suspend ChannelScope.() -> Unit,
): ChannelJob {
    // Read from the calling scope, not the launched coroutine, so the error policy below follows
    // the caller's dispatcher.
    val dispatcher = coroutineContext[IoDispatcher]
    return launch(context = context) {
        if (attachChannel) {
            // Inside launch the context always holds a Job, hence the assertion.
            channel.attachTo(this.coroutineContext[Job]!!)
        }
        val scope = ChannelScope(this, channel)
        try {
            scope.block()
        } catch (e: Throwable) {
            // With no dispatcher, or the calling-thread one, the failure closes the channel
            // instead of failing the job.
            when {
                // rethrow unless there is no dispatcher or it is the calling-thread one
                dispatcher != Dispatchers.CallingThread && dispatcher != null -> throw e
                else -> {
                    channel.close(e)
                }
            }
        }
    }.apply {
        // Runs on every outcome, so the channel is also cancelled after success, with a null
        // cause.
        invokeOnCompletion { cause ->
            channel.cancel(cause)
        }
    }.let { job ->
        ChannelJob(job, channel)
    }
}
