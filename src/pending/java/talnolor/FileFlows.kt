package talnolor

import java.io.File
import java.io.RandomAccessFile
import kotlin.coroutines.CoroutineContext

/**
 * Allows to read flow of bytes from this file, can read specific part of file from [start] to [endInclusive].
 *
 * By default, creates coroutine on [Dispatchers2.ioContext].
 * @return [ByteSource].
 */
fun File.readBytesFlow(
    start: Long = 0,
    endInclusive: Long = -1,
    coroutineContext: CoroutineContext = Dispatchers2.ioContext()
): ByteSource {
    // The length is read once here. The range checks below compare against this snapshot.
    val fileLength = length()
    return CoroutineLaunchers.launchBoolProducer(
        CoroutinesDefaults.scopeFor(coroutineContext),
        NamedContext("file-reader") + coroutineContext,
        autoFlush = false
    ) {
        // These checks run inside the producer, so a bad range fails the producer rather than this
        // call.
        require(start >= 0) { "start position shouldn't be negative but it is $start" }
        // For a 10-byte file, endInclusive may be at most 9. A value of -1 means read to the end.
        if (endInclusive > fileLength - 1) throw IllegalArgumentException("endInclusive points to the position out of the file: file size = $fileLength, endInclusive = $endInclusive")
        RandomAccessFile(this@readBytesFlow, "r")
            .use {
                val channel = it.channel
                if (start > 0) {
                    channel.position(start)
                }
                // -1 is the sentinel for reading until end of file.
                if (endInclusive == -1L) {
                    byteChannel.writeSuspendSession {
                        while (true) {
                            val buffer = request(1)
                            // A null buffer means the channel is full. Flushing and waiting for
                            // space avoids spinning.
                            if (buffer == null) {
                                byteChannel.flush()
                                awaitFreeSpace(1)
                                continue
                            }
                            val length = channel.readInto(buffer)
                            if (length == -1) {
                                break
                            } else {
                                written(length)
                            }
                        }
                    }
                } else {
                    var size = start
                    byteChannel.readEach { buffer ->
                        // Limit the read so that nothing past endInclusive is read
                        val lengthToRead = endInclusive - size + 1
                        val length: Int = if (lengthToRead < buffer.remaining()) {
                            val oldLimit = buffer.limit()
                            buffer.limit(buffer.position() + lengthToRead.toInt())
                            channel.read(buffer).also {
                                buffer.limit(oldLimit)
                            }
                        } else channel.read(buffer)
                        // At end of file the read returns -1, which must not be added to size.
                        if (length > 0) {
                            size += length
                        }
                        // Keep reading only while not at end of file and endInclusive is not yet
                        // reached.
                        length != -1 && size <= endInclusive
                    }
                }
            }
    }.byteSource
}

/**
 * Allows to write flow of bytes in the file. If file not exist, creates file,
 * otherwise rewrites file.
 *
 * By default, creates coroutine on [Dispatchers2.ioContext].
 * @return [m10] to write the bytes to.
 */
fun File.writeBytesFlow(
    coroutineContext: CoroutineContext = Dispatchers2.ioContext()
): m10 {
    return CoroutineLaunchers.launchProducer(
        he2,
        NamedContext("file-writer") + coroutineContext,
        autoFlush = true,
    ) {
        // Mode "rw" creates the file if it does not exist.
        RandomAccessFile(this@writeBytesFlow, "rw")
            .use { file ->
                val channel = file.channel
                val copied = byteSource.copyChannel(channel)
                // Truncating to the copied count drops leftover bytes of an older, longer file.
                file.setLength(copied)
            }
    }.byteChannel
}
