/*
 * Downloads a ticket receipt and streams its body into a temporary file. Only after that does it
 * rename the temporary file onto the target, so a failed copy never touches the target.
 */
package com.miravex.rmv30.data.repositories.tickets

import com.miravex.rmv30.util.getOrThrow
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

internal suspend fun TicketsRepository.downloadAndSaveReceipt(
    category: TicketCategory,
    utn: String,
    target: File
) {
    val response = when (category) {
        TicketCategory.CIBO -> coreService.downloadReceipt(utn)
        TicketCategory.OTHER -> getAppropriateDownloadService(utn)
    }
    val body = response.getOrThrow()
    val tempFile = createTempFile()
    try {
        body.use { bod ->
            bod.source().use { source ->
                tempFile.sink().buffer().use { sink ->
                    source.readAll(sink)
                }
            }
        }
    } catch (e: Exception) {
        // Any failure while reading, writing or closing the streams is rethrown as an IOException
        // that keeps the original cause.
        tempFile.delete()
        throw IOException("Failed to write responseBody to temp file", e)
    }

    if (!tempFile.renameTo(target)) {
        tempFile.delete()
        throw IOException("Failed to rename temp file to $target")
    }
}
